/*
 * Loads a single express ad for a slot and later renders it into a container, reporting each stage
 * to an AdEventListener as an event name plus optional ErrorInfo. doLoad resets the state for a
 * new request and builds interactionListener, whose onRenderSuccess swaps the rendered view into
 * container. isAvailable and showAd depend on expressAd, which doLoad clears and which stays null
 * until the loaded ad is stored. The native-ad helpers reuse the activity and container of the
 * same holder.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.tools.R;

import java.util.List;
import java.util.UUID;

import app.model.AdSlot2;

/**
 * Test loader for template (express) feed and banner ads: loads one ad through
 * ExpressAdLoadListener and, when shown, renders it into the given container. It also lays out
 * self-rendered native ads for NativeAdBannerListener.
 */
public class AdHolder extends MediationAdLoader {
    public Activity activity;
    public ViewGroup container;
    public AdSlot2 slot;
    public String adId;
    public String requestId;
    public AdEventListener listener;
    public TTNativeExpressAd expressAd;
    public TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /** The views of one native ad layout. */
    public static class ViewHolder {
        public TextView title;
        public TextView source;
        public TextView description;
        public ImageView mainImage;
        public ImageView icon;
        public ImageView dislike;
        public Button creativeButton;
    }

    public static class SmallPicHolder extends ViewHolder {
    }

    public static class LargePicHolder extends ViewHolder {
    }

    public static class VerticalPicHolder extends ViewHolder {
    }

    public static class GroupPicHolder extends ViewHolder {
        public ImageView secondImage;
        public ImageView thirdImage;
    }

    @Override
    public String getAdType() {
        // Empty string before any doLoad, afterwards the slot's media id.
        return this.slot == null ? "" : this.slot.getMediaId();
    }

    @Override
    public String getSlotId() {
        return this.adId;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        // null until an express ad is stored.
        return this.expressAd == null ? null : this.expressAd.getMediationManager().getShowEcpm();
    }

    @Override
    public boolean isAvailable() {
        return this.expressAd != null;
    }

    @Override
    public void doLoad(Activity context, AdSlot2 slot, int mediationSlotType, AdEventListener listener) {
        this.activity = context;
        this.slot = slot;
        this.adId = slot.getCodeId();
        this.listener = listener;
        this.expressAd = null;
        // A new UUID per load, so events from separate loads carry different request ids.
        this.requestId = UUID.randomUUID().toString();
        this.interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                notifyEvent("onAdClick", null);
            }

            @Override
            public void onAdShow(View view, int type) {
                notifyEvent("onAdShow", null);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                notifyEvent("onRenderFail", new ErrorInfo(code, message));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Without a container the rendered view is not placed, yet onRenderSuccess is
                // still reported.
                if (AdHolder.this.container != null) {
                    AdHolder.this.container.removeAllViews();
                    AdHolder.this.container.addView(view);
                }
                notifyEvent("onRenderSuccess", null);
            }
        };
        // The accepted width is the screen width in dp: 1080 px at density 3.0 gives 360; the
        // height is passed as 0.
        float density = context.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(context.getResources().getDisplayMetrics().widthPixels / density, 0)
                .build();
        // The load result goes to an ExpressAdLoadListener that is given this holder.
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new ExpressAdLoadListener(this));
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // The container must be set before render, because onRenderSuccess reads it; with no ad
        // loaded it is only stored and nothing renders.
        this.container = container;
        if (this.expressAd != null) {
            this.expressAd.render();
        }
    }

    private void notifyEvent(String event, ErrorInfo error) {
        // With no listener the event is dropped.
        if (this.listener != null) {
            this.listener.onAdEvent(event, error);
        }
    }

    /**
     * Fills a native ad layout: texts, the button label, the icon and the pictures (loaded with
     * Glide). The dislike view removes the ad from its container and reports "onAdClosed".
     */
    public void bindAdView(View view, ViewHolder holder, IMediationNativeAdInfo ad, MediationViewBinder binder) {
        setText(holder.title, ad.getTitle());
        setText(holder.description, ad.getDescription());
        setText(holder.source, ad.getSource());
        setText(holder.creativeButton, ad.getActionText());
        loadImage(holder.icon, ad.getIconUrl());
        List<String> images = ad.getImageList();
        // The three-picture path needs a GroupPicHolder and at least three image URLs; otherwise
        // only mainImage gets the single image URL and the extra views keep their earlier content.
        if (holder instanceof GroupPicHolder && images != null && images.size() >= 3) {
            loadImage(holder.mainImage, images.get(0));
            loadImage(((GroupPicHolder) holder).secondImage, images.get(1));
            loadImage(((GroupPicHolder) holder).thirdImage, images.get(2));
        } else {
            loadImage(holder.mainImage, ad.getImageUrl());
        }
        // The close clears the whole container, not only this view; if showAd never set a
        // container it only reports onAdClosed.
        if (holder.dislike != null) {
            holder.dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdHolder.this.container != null) {
                        AdHolder.this.container.removeAllViews();
                    }
                    notifyEvent("onAdClosed", null);
                }
            });
        }
    }

    /**
     * Lays out a video native ad (modes 5 and 15): the large-picture layout with the video's
     * cover picture.
     */
    public View createAdView(IMediationNativeAdInfo ad) {
        // Reads the activity stored by doLoad, so doLoad must run first. A null parent with
        // attachToRoot false returns the unattached root view.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.ttt_listitem_ad_large_pic, null, false);
        LargePicHolder holder = new LargePicHolder();
        holder.title = view.findViewById(R.id.tv_listitem_ad_title);
        holder.description = view.findViewById(R.id.tv_listitem_ad_desc);
        holder.source = view.findViewById(R.id.tv_listitem_ad_source);
        holder.mainImage = view.findViewById(R.id.iv_listitem_image);
        holder.icon = view.findViewById(R.id.iv_listitem_icon);
        holder.dislike = view.findViewById(R.id.iv_listitem_dislike);
        holder.creativeButton = view.findViewById(R.id.btn_listitem_creative);
        // The binder names the same view ids the holder was filled from, plus the logo layout.
        MediationViewBinder binder = new MediationViewBinder.Builder(R.layout.ttt_listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon).build();
        bindAdView(view, holder, ad, binder);
        return view;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            // A null text becomes empty, so the view does not keep text from an earlier ad.
            view.setText(text == null ? "" : text);
        }
    }

    private void loadImage(ImageView view, String url) {
        // A null or empty url leaves the view unchanged; the Glide request is tied to the stored
        // activity.
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(this.activity).load(url).into(view);
        }
    }
}
