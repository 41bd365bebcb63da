/*
 * Builds centered progress dialogs from the activity_loading layout with a rotating progress bar.
 * Both factories inflate the layout, start the animation, block every key including back, and size
 * the window from the screen width. The GPS variant also shows a hint text and uses a taller
 * height ratio. Callers must dismiss the returned dialog themselves, because touches outside the
 * dialog and key presses are ignored.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroria.step.R;

import app.health.AppUtils;

/**
 * 加载对话框封装类，需要手动关闭
 * 使用工厂方法创建不同场景的加载对话框
 */
public final class LoadingDialog extends Dialog {
    /** 构造函数
     * @param context 上下文
     */
    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param theme   主题样式
     */
    public LoadingDialog(Context context, int theme) {
        super(context, R.style.LoadingDialog);
    }

    /** 创建标准加载弹窗
     * @param context 上下文
     * @return 加载弹窗
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);

        // 加载布局
        loadingDialog.setContentView(R.layout.activity_loading);
        // Outside touches are ignored, and with the key listener below, neither tapping outside
        // nor pressing back closes the dialog.
        loadingDialog.setCanceledOnTouchOutside(false);

        // 添加动画
        ProgressBar progressBar = loadingDialog.findViewById(R.id.progress_bar);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        // setContentView must run before this lookup, otherwise findViewById finds no progress
        // bar.
        progressBar.startAnimation(animation);

        // 禁用返回键
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true marks the event as handled, so back never reaches the dialog's
                // cancel handling.
                return true;
            }
        });

        // 调整尺寸
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 40% of the screen and height is 80% of that width. On a 1080-pixel-wide screen
        // this gives 432 by 345, since 345.6 is truncated to int.
        lp.width  = (int) (AppUtils.getScreenWidth(context) * 0.4);
        lp.height = (int) (lp.width * 0.8);
        window.setAttributes(lp);

        return loadingDialog;
    }

    /** 创建 GPS 定位加载提示弹窗
     * @param context 上下文
     * @return GPS 弹窗
     */
    public static LoadingDialog createGpsDialog(Context context) {
        LoadingDialog gpsDialog = new LoadingDialog(context, R.style.LoadingDialog);

        gpsDialog.setContentView(R.layout.activity_loading);
        gpsDialog.setCanceledOnTouchOutside(false);

        // 加载动画
        ProgressBar progressBar = gpsDialog.findViewById(R.id.progress_bar);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        progressBar.startAnimation(animation);

        // GPS 文字提示
        TextView message = gpsDialog.findViewById(R.id.loading_hint_text);
        message.setText("正在获取 GPS 定位，首次定位可能较慢，请稍候");
        message.setVisibility(View.VISIBLE);

        // 禁用返回键
        gpsDialog.setOnKeyListener(new BlockingKeyListener());

        // 尺寸
        Window window = gpsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width   = (int)(AppUtils.getScreenWidth(context) * 0.4);
        // The GPS variant uses a 0.9 ratio instead of 0.8; for example, 432 wide gives 388 high
        // after 388.8 is truncated.
        lp.height  = (int)(lp.width * 0.9);
        window.setAttributes(lp);

        return gpsDialog;
    }
}
