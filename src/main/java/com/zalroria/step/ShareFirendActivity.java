/*
 * Shows the signed-in user's invite code and lets them copy it to the clipboard or share it as a
 * generated image card. onCreate closes the screen when there is no current user, reads the
 * share_app extra, shows the stored code or a placeholder, and starts a fetch whose result reaches
 * codeListener. The copy and share buttons read the code again at click time; if it is still empty
 * they fetch again and show a toast. Sharing decodes a background resource, has
 * drawInviteCardOnBitmap paint the card layers in a fixed order, writes a PNG to the external
 * cache and sends a FileProvider URI through a chooser.
 */
package com.zalroria.step;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.log.StepUtils;
import logging.LogUtils;
import account.CoinRecordListener;
import account.UserManager;
import app.health.AppUtils;

/**
 * Activity for sharing the invitation code to friends.
 */
public class ShareFirendActivity extends BaseActivity {

    public static final int defaultValue = 0x0;
    /**
     * Assigned in onCreate only after the user check passes; codeListener writes the fetched code
     * into it.
     */
    public TextView inviteCodeView;
    /**
     * Read from the share_app extra; when true, both the copy and the share buttons call
     * UserManager.onShareApp after their action.
     */
    public boolean shareApp = false;

    /** Shows the code the fetch started in onCreate brings (request 1010). */
    public final CoinRecordListener codeListener = new CoinRecordListener() {
        // Stays registered after the first callback and is removed only in onDestroy, so later
        // 1010 updates also refresh the view.
        @Override
        public void onUserUpdated(int code, User user) {
            // A callback with an empty code leaves the placeholder text in place rather than
            // blanking the view.
            if (code == 1010 && !TextUtils.isEmpty(user.getInviteCode())) {
                inviteCodeView.setText(user.getInviteCode());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in onCreate so the listener, which touches this activity's
        // view, is not kept after destruction; it runs even when the code was already present and
        // nothing was added.
        UserManager.getInstance().removeListener(this.codeListener);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Top padding equal to the status bar height keeps the layout's content below the status
        // bar.
        findViewById(R.id.layout_contain).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView)findViewById(androidx.loader.R.id.title)).setText(getResources().getString(R.string.share));
        ((TextView)findViewById(androidx.loader.R.id.title)).setTextColor(0xff000000);
        findViewById(R.id.backLayout).setOnClickListener(v -> finish());

        // Without a logged-in user there is no code to show, so the screen closes before any view
        // or listener is set up.
        final User user = UserManager.getInstance().currentUser;
        if (null == user) {
            finish();
            return;
        }
        // Missing extra or intent both leave shareApp false.
        if (getIntent() != null)
            shareApp = getIntent().getBooleanExtra("share_app", false);
        inviteCodeView = findViewById(R.id.invite_code);
        ((TextView) findViewById(R.id.inviter_code)).setText(getResources().getString(R.string.inviter_code) + ":");
        String inviteCode = UserManager.getInstance().getInviteCode(this, user);
        // The listener is added before the fetch starts so a quick response is not missed.
        if (TextUtils.isEmpty(inviteCode)) {
            UserManager.getInstance().addListener(this.codeListener);
            UserManager.getInstance().fetchInviteCode(this, true);
        }
        // The placeholder stays until codeListener receives a non-empty code.
        inviteCodeView.setText(TextUtils.isEmpty(inviteCode) ? "获取中" : inviteCode);
        findViewById(R.id.copy).setOnClickListener(v -> {
            // The copy handler reads the current user again at click time and does nothing if
            // there is none.
            User user1 = UserManager.getInstance().currentUser;
            if (null == user1)
                return;
            // Reads the code at click time, so a code fetched after onCreate is used even if the
            // screen still showed the placeholder.
            String inviteCode1 = UserManager.getInstance().getInviteCode(this, user1);
            if (TextUtils.isEmpty(inviteCode1)) {
                // Each click with no code starts another fetch and tells the user to retry;
                // nothing is copied and onShareApp is not called.
                UserManager.getInstance().fetchInviteCode(ShareFirendActivity.this, true);
                Toast.makeText(ShareFirendActivity.this, "邀请码获取中，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any clipboard failure is only logged; the handler then continues, so onShareApp
            // still runs when shareApp is set.
            try {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText("Label", inviteCode1);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            }
            if (shareApp)
                UserManager.getInstance().onShareApp(this);
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            final Context applicationContext = getApplicationContext();
            // The current user, not the one captured at creation: a fetched code comes with a new User.
            final String inviteCode1 = UserManager.getInstance().getInviteCode(this, UserManager.getInstance().currentUser);
            // Same empty-code handling as the copy button: fetch again, toast, and stop before
            // building any image.
            if (TextUtils.isEmpty(inviteCode1)) {
                UserManager.getInstance().fetchInviteCode(ShareFirendActivity.this, true);
                Toast.makeText(ShareFirendActivity.this, "邀请码获取中，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            Bitmap shareBg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_share);
            int inviteCodeOffset = shareBg.getHeight() / 2;
            // The card is drawn only when the decoded background has non-zero width and height;
            // drawInviteCardOnBitmap recycles shareBg, so shareBg must not be used after this
            // line.
            Bitmap bitmap = shareBg.getWidth() != 0 && shareBg.getHeight() != 0 && inviteCode1 != null ? drawInviteCardOnBitmap(shareBg, inviteCode1) : null;

            // 存储到外部缓存目录
            File cacheDir = new File(getExternalCacheDir(), "images");
            // Ignores whether the directory was created; an existing directory is fine.
            cacheDir.mkdirs();
            // Fixed file name, so each share overwrites the previous image.
            File imageFile = new File(cacheDir, "邀请好友.png");
            // Try-with-resources closes the stream; on IOException the handler returns without
            // opening the chooser. PNG is lossless, so the quality value 100 has no effect.
            try (final FileOutputStream stream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // 获取 URI
            Uri imageUri = FileProvider.getUriForFile(
                    this,
                    "com.zalroria.step.fileprovider",
                    imageFile
            );

            // 分享 Intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the app picked in the chooser read the content URI without a storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时权限
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "我在微步运动发起今日步数挑战，下载后 24 小时内填写邀请码 "
                            + inviteCode1
                            + "，一起走路拿奖励：https://a.app.qq.com/o/simple.jsp?pkgname=com.zalroria.step");
            shareIntent.setType("image/*");

            // onShareApp runs as soon as the chooser is launched, not after the user actually
            // finishes sharing.
            startActivity(Intent.createChooser(shareIntent, "分享给好友"));
            if (shareApp)
                UserManager.getInstance().onShareApp(this);

            // Recycling is possible here because the image now lives in the file and receivers
            // read it through the URI, not from this bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        });
    }

    /**
     * 在背景图上绘制邀请卡片，绘制完成后回收背景图。
     *
     * @param backgroundBitmap 背景底图
     * @param inviteCode 当前用户邀请码
     * @return 最终分享图
     */
    private Bitmap drawInviteCardOnBitmap(Bitmap backgroundBitmap, String inviteCode) {
        // Output has the background's size, and every later drawing step scales by these two
        // values, so the layout keeps its proportions at any resolution.
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Copies the background into a new mutable ARGB_8888 bitmap, so the decoded one can be
        // recycled at the end.
        canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), basePaint);

        drawGreenBackground(canvas, width, height);

        // Order matters because each layer paints over the earlier ones; the card rectangle and
        // the code panel returned here position the layers that follow.
        RectF cardRect = drawInviteCard(canvas, width, height);
        drawInviteHero(canvas, cardRect, width, height);
        RectF panel = drawInviteCodePanel(canvas, cardRect, width, height, inviteCode);
        drawInviteSteps(canvas, cardRect, panel, width, height);
        drawDownloadAction(canvas, cardRect, width, height);

        if (!backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        return result;
    }

    /**
     * 绘制纵向渐变背景、曲线和圆点装饰。
     */
    private void drawGreenBackground(Canvas canvas, int width, int height) {
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setShader(new LinearGradient(
                0,
                0,
                0,
                height,
                parseHexColor("#F0FFF6"),
                parseHexColor("#E6F7FF"),
                Shader.TileMode.CLAMP
        ));
        // The gradient rectangle covers the whole canvas, drawn over the copied background.
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        float lineWidth = width * 0.012f;
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(parseHexColor("#7AD7BF"));
        linePaint.setAlpha(95);
        Path path = new Path();
        // The curve starts at -0.1 times the width and ends at 1.1 times the width, beyond both
        // edges, so it crosses the full image with no visible ends.
        path.moveTo(-width * 0.10f, height * 0.85f);
        path.cubicTo(width * 0.20f, height * 0.55f, width * 0.48f, height * 1.02f, width * 1.10f, height * 0.28f);
        canvas.drawPath(path, linePaint);

        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(parseHexColor("#FF8A3D"));
        for (int i = 0; i < 7; i++) {
            // Seven dots span x from 0.11w to 0.89w; odd indices sit 0.035h higher, giving a
            // zigzag. For width 1080 the x values are 118.8, 259.2, up to 961.2.
            float x = width * (0.11f + i * 0.13f);
            float y = height * (0.78f - (i % 2) * 0.035f);
            canvas.drawCircle(x, y, width * 0.009f, dotPaint);
        }
    }

    /**
     * 绘制邀请卡主体、顶部渐变头部和装饰图形。
     *
     * @return 邀请卡矩形区域
     */
    private RectF drawInviteCard(Canvas canvas, int width, int height) {
        // For a 1080x1920 image: margin 81, top 105.6, bottom 1814.4, corner radius 59.4, so the
        // card is centered horizontally at width/2.
        float margin = width * 0.075f;
        float cardTop = height * 0.055f;
        float cardBottom = height * 0.945f;
        float radius = width * 0.055f;
        RectF cardRect = new RectF(margin, cardTop, width - margin, cardBottom);

        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(parseHexColor("#F8FFFC"));
        shadowPaint.setShadowLayer(width * 0.035f, 0, height * 0.018f, parseHexColor("#260B3D2E"));
        // The shadow layer draws a soft shadow offset downward under the rounded card; the second
        // fill at the next step repaints the card face on top.
        canvas.drawRoundRect(cardRect, radius, radius, shadowPaint);

        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(parseHexColor("#FBFFFC"));
        canvas.drawRoundRect(cardRect, radius, radius, whitePaint);

        // 顶部深绿到绿色渐变的头部区域，下边缘补成直角
        RectF header = new RectF(cardRect.left, cardRect.top, cardRect.right, cardRect.top + height * 0.380f);
        Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setShader(new LinearGradient(
                header.left,
                header.top,
                header.right,
                header.bottom,
                parseHexColor("#035C4B"),
                parseHexColor("#17A673"),
                Shader.TileMode.CLAMP
        ));
        canvas.drawRoundRect(header, radius, radius, headerPaint);
        // A band exactly one radius tall covers the two rounded bottom corners of the header,
        // leaving its lower edge straight where it meets the card body.
        canvas.drawRect(header.left, header.bottom - radius, header.right, header.bottom, headerPaint);

        Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(width * 0.012f);
        shapePaint.setColor(parseHexColor("#5EE0A7"));
        shapePaint.setAlpha(120);
        // 头部右下方的装饰圆环
        canvas.drawCircle(header.right - width * 0.16f, header.bottom - height * 0.12f, width * 0.17f, shapePaint);

        Paint modulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        modulePaint.setColor(parseHexColor("#E8FFF3"));
        modulePaint.setAlpha(210);

        for (int i = 0; i < 4; i++) {
            // Each of the four ovals moves 0.04w right and 0.045h down; for i=0 the left edge is
            // header.right-0.25w, for i=3 header.right-0.13w.
            float left = header.right - width * (0.25f - i * 0.04f);
            float top = header.top + height * (0.10f + i * 0.045f);
            canvas.drawOval(new RectF(left, top, left + width * 0.035f, top + height * 0.032f), modulePaint);
        }

        return cardRect;
    }

    /**
     * 绘制品牌文字、挑战标题、说明文案和奖励标签。
     */
    private void drawInviteHero(Canvas canvas, RectF cardRect, int width, int height) {
        Paint brandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brandPaint.setTextAlign(Paint.Align.LEFT);
        brandPaint.setColor(parseHexColor("#D8FFF0"));
        brandPaint.setTextSize(width * 0.032f);
        brandPaint.setFakeBoldText(true);
        // Text y values are baselines, each placed as a fraction of the height below the card top.
        canvas.drawText("微步运动 STEP CHALLENGE", cardRect.left + width * 0.065f, cardRect.top + height * 0.070f, brandPaint);

        Paint headlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headlinePaint.setTextAlign(Paint.Align.LEFT);
        headlinePaint.setColor(Color.WHITE);
        headlinePaint.setTextSize(width * 0.079f);
        headlinePaint.setFakeBoldText(true);
        canvas.drawText("今天一起", cardRect.left + width * 0.060f, cardRect.top + height * 0.160f, headlinePaint);
        // The second headline line sits 0.085h below the first.
        canvas.drawText("走满 6000 步", cardRect.left + width * 0.060f, cardRect.top + height * 0.245f, headlinePaint);

        Paint subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subTitlePaint.setTextAlign(Paint.Align.LEFT);
        subTitlePaint.setColor(parseHexColor("#BDF7D8"));
        subTitlePaint.setTextSize(width * 0.034f);
        canvas.drawText("好友填码后，双方都能获得金币奖励", cardRect.left + width * 0.065f, cardRect.top + height * 0.310f, subTitlePaint);

        // For width 1080 with card right 999, the badge spans x 734.4 to 928.8, leaving 0.065w
        // between it and the card edge.
        float badgeLeft = cardRect.right - width * 0.245f;
        float badgeTop = cardRect.top + height * 0.086f;
        RectF rewardBadge = new RectF(
                badgeLeft,
                badgeTop,
                badgeLeft + width * 0.18f,
                badgeTop + height * 0.078f
        );
        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(parseHexColor("#FFF2C7"));
        canvas.drawRoundRect(rewardBadge, width * 0.028f, width * 0.028f, badgePaint);

        Paint badgeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeLabelPaint.setTextAlign(Paint.Align.CENTER);
        badgeLabelPaint.setColor(parseHexColor("#8A4B00"));
        badgeLabelPaint.setTextSize(width * 0.022f);
        badgeLabelPaint.setFakeBoldText(true);
        // The label baseline sits near the badge top and the value baseline near its bottom, both
        // centered on the badge's middle x.
        canvas.drawText("双方奖励", rewardBadge.centerX(), rewardBadge.top + height * 0.028f, badgeLabelPaint);

        Paint badgeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeValuePaint.setTextAlign(Paint.Align.CENTER);
        badgeValuePaint.setColor(parseHexColor("#E15200"));
        badgeValuePaint.setTextSize(width * 0.032f);
        badgeValuePaint.setFakeBoldText(true);
        canvas.drawText("320 金币", rewardBadge.centerX(), rewardBadge.bottom - height * 0.018f, badgeValuePaint);
    }

    /**
     * 绘制邀请码面板、复制按钮和有效期提示。
     *
     * @return 邀请码面板矩形区域
     */
    private RectF drawInviteCodePanel(Canvas canvas, RectF cardRect, int width, int height, String inviteCode) {
        // 面板紧接在顶部头部区域之下
        float headerBottom = cardRect.top + height * 0.380f;
        // headerBottom repeats the 0.380 height factor used for the header in drawInviteCard; the
        // two must change together or the panel will overlap or drift from the header. For
        // 1080x1920 the panel spans y 902.4 to 1257.6.
        RectF panel = new RectF(
                cardRect.left + width * 0.065f,
                headerBottom + height * 0.035f,
                cardRect.right - width * 0.065f,
                headerBottom + height * 0.22f
        );

        Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        panelPaint.setColor(parseHexColor("#FFF3DF"));
        panelPaint.setShadowLayer(width * 0.012f, 0, height * 0.006f, parseHexColor("#18D97706"));
        // Radius is 0.45 of the card's corner factor 0.055, so changing the card radius factor
        // means updating this one too.
        float panelRadius = width * 0.055f * 0.45f;
        canvas.drawRoundRect(panel, panelRadius, panelRadius, panelPaint);

        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(parseHexColor("#9B4B00"));
        labelPaint.setTextSize(width * 0.030f);
        labelPaint.setFakeBoldText(true);
        canvas.drawText("填写我的邀请码", panel.left + width * 0.045f, panel.top + height * 0.055f, labelPaint);

        Paint codePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        codePaint.setTextAlign(Paint.Align.LEFT);
        codePaint.setColor(parseHexColor("#DC4C00"));
        codePaint.setTextSize(width * 0.105f);
        codePaint.setFakeBoldText(true);
        // Code text is drawn at a fixed size with no width check, so a long code can run past the
        // panel.
        canvas.drawText(inviteCode, panel.left + width * 0.040f, panel.bottom - height * 0.042f, codePaint);

        float copyLeft = panel.right - width * 0.210f;
        float copyTop = panel.top + height * 0.050f;
        // Height is taken from width, not height, so the button keeps its aspect ratio on tall
        // images.
        RectF copyButton = new RectF(
                copyLeft,
                copyTop,
                copyLeft + width * 0.16f,
                copyTop + width * 0.065f
        );
        Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setColor(parseHexColor("#FFE3C2"));
        canvas.drawRoundRect(copyButton, width * 0.020f, width * 0.020f, buttonPaint);

        Paint buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        buttonTextPaint.setColor(parseHexColor("#A64B00"));
        buttonTextPaint.setTextSize(width * 0.026f);
        buttonTextPaint.setFakeBoldText(true);
        // drawText places text on its baseline, so adding 0.35 of the text size to the center y
        // roughly centers the glyphs vertically.
        canvas.drawText("复制给好友", copyButton.centerX(), copyButton.centerY() + buttonTextPaint.getTextSize() * 0.35f, buttonTextPaint);

        Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(parseHexColor("#718096"));
        hintPaint.setTextSize(width * 0.027f);
        // Centered on the full image width; the card has equal side margins, so this is also the
        // card's center.
        canvas.drawText("新用户下载 24 小时内填写有效", width / 2f, panel.bottom + height * 0.043f, hintPaint);

        return panel;
    }

    /**
     * 绘制“发给好友、下载填写、一起领奖”三个步骤。
     */
    private void drawInviteSteps(Canvas canvas, RectF cardRect, RectF panel, int width, int height) {
        // Steps start 0.075h below the panel, so they move with it.
        float top = panel.bottom + height * 0.075f;
        float stepWidth = width * 0.22f;
        float gap = width * 0.045f;
        float startX = cardRect.left + width * 0.060f;

        String[] order = {"1", "2", "3"};
        String[] title = {"发给好友", "下载填写", "一起领奖"};
        int[] colors = {parseHexColor("#0E8F70"), parseHexColor("#FF7A1A"), parseHexColor("#2563EB")};
        for (int i = 0; i < 3; i++) {
            Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(colors[i]);
            dotPaint.setAlpha(245);
            // Centers are spaced one step width plus gap apart: for width 1080 with card left 81,
            // startX is 145.8 and the centers are 264.6, 550.8 and 837.
            float centerX = startX + i * (stepWidth + gap) + stepWidth / 2f;
            canvas.drawCircle(centerX, top + height * 0.035f, width * 0.033f, dotPaint);

            Paint orderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            orderPaint.setTextAlign(Paint.Align.CENTER);
            orderPaint.setColor(Color.WHITE);
            orderPaint.setTextSize(width * 0.030f);
            orderPaint.setFakeBoldText(true);
            // The step number is centered in its circle using the same baseline offset of 0.35
            // times the text size.
            canvas.drawText(order[i], centerX, top + height * 0.035f + orderPaint.getTextSize() * 0.35f, orderPaint);

            Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.setColor(parseHexColor("#172B25"));
            titlePaint.setTextSize(width * 0.028f);
            titlePaint.setFakeBoldText(true);
            canvas.drawText(title[i], centerX, top + height * 0.098f, titlePaint);
        }
    }

    /**
     * 绘制底部下载按钮和填码说明。
     */
    private void drawDownloadAction(Canvas canvas, RectF cardRect, int width, int height) {
        // For a 1080x1920 image with card bottom 1814.4, the button spans y 1526.4 to 1703.04,
        // leaving room for the help line below it.
        RectF button = new RectF(
                cardRect.left + width * 0.070f,
                cardRect.bottom - height * 0.150f,
                cardRect.right - width * 0.070f,
                cardRect.bottom - height * 0.058f
        );
        Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setShader(new LinearGradient(
                button.left,
                button.top,
                button.right,
                button.bottom,
                parseHexColor("#FF7A1A"),
                parseHexColor("#FFB020"),
                Shader.TileMode.CLAMP
        ));
        // Radius is 0.38 of the card's corner factor, tied to the 0.055 used for the card.
        float buttonRadius = width * 0.055f * 0.38f;
        canvas.drawRoundRect(button, buttonRadius, buttonRadius, buttonPaint);

        Paint buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        buttonTextPaint.setColor(Color.WHITE);
        buttonTextPaint.setFakeBoldText(true);
        buttonTextPaint.setTextSize(width * 0.038f);
        canvas.drawText("应用市场搜索「微步运动」下载", width / 2f, button.centerY() + buttonTextPaint.getTextSize() * 0.34f, buttonTextPaint);

        Paint helpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        helpPaint.setTextAlign(Paint.Align.CENTER);
        helpPaint.setColor(parseHexColor("#6B7280"));
        helpPaint.setTextSize(width * 0.024f);
        // The baseline 0.025h above the card bottom puts this line between the button and the
        // card's lower edge.
        canvas.drawText("下载后进入 我的 > 填写邀请码", width / 2f, cardRect.bottom - height * 0.025f, helpPaint);
    }

    /**
     * 将颜色字符串转换为颜色值。
     */
    private int parseHexColor(String hex) {
        // Returns StepUtils.parseColor's value unchanged; every color used in the card drawing
        // goes through here.
        int color = StepUtils.parseColor(hex);
        return color;
    }

}
