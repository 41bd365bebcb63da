/*
 * Shows a full-screen translucent dialog built from popup_layout with a title and message, a
 * spring animation and a two-pulse vibration, and can close itself after 2500 ms. The dialog and
 * listener fields are shared between show and dismiss. Each call to show replaces both, and
 * dismiss closes the current dialog and then calls the listener.
 */
package app.health;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalroria.step.R;

/**
 * 自定义弹窗工具类
 */
public final class PopupDialog {
    public Context context;
    public Dialog dialog;
    public DismissListener listener;


    public PopupDialog(Context context) {
        this.context = context;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * 隐藏弹窗
     */
    public final void dismiss() {
        // The listener fires only when this method closes a dialog that is still showing, so
        // repeated calls notify it at most once per shown dialog.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * 显示自定义弹窗
     *
     * @param title             弹窗标题
     * @param message           弹窗内容
     * @param dismissListener   关闭监听器
     * @param isAuto            是否在2.5秒后自动关闭
     */
    public final void show(String title, String message, DismissListener dismissListener, boolean isAuto) {
        this.listener = dismissListener;

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.popup_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        TextView titleView = (TextView) view.findViewById(R.id.popup_title);
        TextView messageView = (TextView) view.findViewById(R.id.popPopupMessage);
        
        // A null title or message leaves whatever text the layout already holds.
        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
        
        view.findViewById(R.id.popupCloseButton).setOnClickListener(clickView ->
                dismiss());
        // A tap anywhere on the root view dismisses the popup, not only a tap on the close button.
        view.setOnClickListener(view1 -> dismiss());
        Animation androidMaterialSpringAnimation = AnimationUtils.loadAnimation(
                context, R.anim.android_material_spring);
        view.findViewById(R.id.popup_title).getRootView().startAnimation(
                androidMaterialSpringAnimation);
        VibratorHelper.vibrate(context, 2);
        dialog.show();
        if (isAuto) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Captures this call's dialog so the delayed task closes nothing if a later show has
            // replaced the field by then.
            final Dialog shown = dialog;
            handler.postDelayed(() -> {
                if (dialog == shown) {
                    dismiss();
                }
            }, 2500);
        }
    }
}
