/*
 * Builds the view that is shown when a self-rendered native ad is used as a banner. The one
 * callback picks a layout by the ad's image mode and collects that layout's child views into the
 * matching AdHolder view-holder. It describes the same view ids to the SDK through a
 * MediationViewBinder, then hands view, holder, ad and binder to adHolder.bindAdView. Modes 5 and
 * 15 skip inflation and take their view from adHolder.createAdView; for every other handled mode
 * the holder's activity is the inflater context.
 */
package ad.mediation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.tools.R;

/**
 * 自渲染 创建 与 绑定
 */
public final class NativeAdBannerListener extends MediationNativeToBannerListener {
    /**
     * Shared ad state; its activity is the inflation context, and its bindAdView and createAdView
     * methods finish or build each view.
     */
    public final AdHolder adHolder;

    public NativeAdBannerListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    /**
     * Returns the root view to show, or null when the image mode is none of 2, 3, 4, 5, 15 or 16,
     * since bannerView starts null and no branch assigns it.
     */
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo mNativeAd) {
        // 小图模式
        View bannerView = null;
        if (mNativeAd.getAdImageMode() == 2) {
            // Inflated with a null parent and attachToRoot false, so the view is not yet attached
            // anywhere; the caller decides where it goes.
            bannerView = LayoutInflater.from(adHolder.activity).inflate(R.layout.ttt_listitem_ad_small_pic, null, false);
            // Each holder field is looked up in the view just inflated; an id absent from that
            // layout would leave the field null.
            AdHolder.SmallPicHolder holder = new AdHolder.SmallPicHolder();
            holder.title = bannerView.findViewById(R.id.tv_listitem_ad_title);
            holder.source = bannerView.findViewById(R.id.tv_listitem_ad_source);
            holder.description = bannerView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mainImage = bannerView.findViewById(R.id.iv_listitem_image);
            holder.icon = bannerView.findViewById(R.id.iv_listitem_icon);
            holder.dislike = bannerView.findViewById(R.id.iv_listitem_dislike);
            holder.creativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
            // The binder repeats the same layout and ids so the SDK can find the title, source,
            // description, image, logo, button and icon views itself; these ids must stay in step
            // with the holder lookups above and with the layout file.
            MediationViewBinder viewBinder = new MediationViewBinder.Builder(R.layout.ttt_listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon).build();
            // Binding comes only after both the holder and the binder are filled, since bindAdView
            // receives all four together.
            adHolder.bindAdView(bannerView, holder, mNativeAd, viewBinder);
            if (mNativeAd.getImageUrl() != null) {
                mNativeAd.getImageUrl();
            }
        } else if (mNativeAd.getAdImageMode() == 3) {
            // 大图模式
            bannerView = LayoutInflater.from(adHolder.activity).inflate(R.layout.ttt_listitem_ad_large_pic, null, false);

            // The large-image holder takes the same seven views as the small-image case, from a
            // different layout.
            AdHolder.LargePicHolder holder = new AdHolder.LargePicHolder();
            holder.title = bannerView.findViewById(R.id.tv_listitem_ad_title);
            holder.description = bannerView.findViewById(R.id.tv_listitem_ad_desc);
            holder.source = bannerView.findViewById(R.id.tv_listitem_ad_source);
            holder.mainImage = bannerView.findViewById(R.id.iv_listitem_image);
            holder.icon = bannerView.findViewById(R.id.iv_listitem_icon);
            holder.dislike = bannerView.findViewById(R.id.iv_listitem_dislike);
            holder.creativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout adLogo = bannerView.findViewById(R.id.tt_ad_logo);
            // Same ids as the small-image binder; only the layout resource differs.
            MediationViewBinder viewBinder = new MediationViewBinder.Builder(R.layout.ttt_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon).build();
            adHolder.bindAdView(bannerView, holder, mNativeAd, viewBinder);
            if (mNativeAd.getImageUrl() != null) {
                mNativeAd.getImageUrl();
            }

        } else if (mNativeAd.getAdImageMode() == 4) {
            // 组图模式
            bannerView = LayoutInflater.from(adHolder.activity).inflate(R.layout.ttt_listitem_ad_group_pic, null, false);
            // The group-image holder adds second and third image views to the usual set.
            AdHolder.GroupPicHolder holder = new AdHolder.GroupPicHolder();
            holder.title = bannerView.findViewById(R.id.tv_listitem_ad_title);
            holder.source = bannerView.findViewById(R.id.tv_listitem_ad_source);
            holder.description = bannerView.findViewById(R.id.tv_listitem_ad_desc);
            // The group layout has no plain iv_listitem_image, so image1 fills the main-image
            // slot.
            holder.mainImage = bannerView.findViewById(R.id.iv_listitem_image1);
            holder.secondImage = bannerView.findViewById(R.id.iv_listitem_image2);
            holder.thirdImage = bannerView.findViewById(R.id.iv_listitem_image3);
            holder.icon = bannerView.findViewById(R.id.iv_listitem_icon);
            holder.dislike = bannerView.findViewById(R.id.iv_listitem_dislike);
            holder.creativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout adLogo = bannerView.findViewById(R.id.tt_ad_logo);
            // iv_listitem_image1 is passed as both mainImageId and groupImage1Id, so the first
            // group picture also serves as the main image.
            MediationViewBinder viewBinder = new MediationViewBinder.Builder(R.layout.ttt_listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
            adHolder.bindAdView(bannerView, holder, mNativeAd, viewBinder);
            // Requiring at least 3 entries keeps get(0), get(1) and get(2) in range; a list of 2
            // images skips this block entirely.
            if (mNativeAd.getImageList() != null && mNativeAd.getImageList().size() >= 3) {
                String imgUrl1 = mNativeAd.getImageList().get(0);
                String imgUrl2 = mNativeAd.getImageList().get(1);
                String imgUrl3 = mNativeAd.getImageList().get(2);
                if (imgUrl1 != null) {
                    mNativeAd.getImageUrl();
                }
                if (imgUrl2 != null) {
                    mNativeAd.getImageUrl();
                }
                if (imgUrl3 != null) {
                    mNativeAd.getImageUrl();
                }
            }
        } else if (mNativeAd.getAdImageMode() == 5) {
            // Mode 5 inflates nothing here; the whole view comes from adHolder.createAdView, and
            // no binder is built in this class.
            bannerView = adHolder.createAdView(mNativeAd);
        } else if (mNativeAd.getAdImageMode() == 16) {
            // 竖图模式
            bannerView = LayoutInflater.from(adHolder.activity).inflate(R.layout.ttt_listitem_ad_vertical_pic, null, false);
            // The vertical-image holder matches the small and large holders field for field.
            AdHolder.VerticalPicHolder holder = new AdHolder.VerticalPicHolder();
            holder.title = bannerView.findViewById(R.id.tv_listitem_ad_title);
            holder.source = bannerView.findViewById(R.id.tv_listitem_ad_source);
            holder.description = bannerView.findViewById(R.id.tv_listitem_ad_desc);
            holder.mainImage = bannerView.findViewById(R.id.iv_listitem_image);
            holder.icon = bannerView.findViewById(R.id.iv_listitem_icon);
            holder.dislike = bannerView.findViewById(R.id.iv_listitem_dislike);
            holder.creativeButton = bannerView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout adLogo = bannerView.findViewById(R.id.tt_ad_logo);
            // The ids match the other single-image binders; only the builder order differs, and
            // each setter stands alone.
            MediationViewBinder viewBinder = new MediationViewBinder.Builder(R.layout.ttt_listitem_ad_vertical_pic)
                    //标题
                    .titleId(R.id.tv_listitem_ad_title)
                    //描述
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    //广告图片
                    .mainImageId(R.id.iv_listitem_image)
                    // 广告图标
                    .iconImageId(R.id.iv_listitem_icon)
                    // 点击布局
                    .callToActionId(R.id.btn_listitem_creative)
                    //广告来源
                    .sourceId(R.id.tv_listitem_ad_source)
                    // 广告标识-ad
                    .logoLayoutId(R.id.tt_ad_logo).build();
            adHolder.bindAdView(bannerView, holder, mNativeAd, viewBinder);
            if (mNativeAd.getImageUrl() != null) {
                mNativeAd.getImageUrl();
            }

        } else if (mNativeAd.getAdImageMode() == 15) {
            // Mode 15 shares the createAdView path with mode 5.
            bannerView = adHolder.createAdView(mNativeAd);
        }
        // Null for any unmatched mode, so the caller receives no view in that case.
        return bannerView;
    }


}
