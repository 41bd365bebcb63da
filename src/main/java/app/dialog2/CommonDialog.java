/*
 * Builds a modal dialog from a fixed shell layout: a title, an icon, two buttons and a stub that
 * can inflate a content layout supplied by the caller. Callers set message, iconRes and callback
 * before showing the dialog. onCreate looks up the views, inflates the content and then calls
 * updateViews. show calls updateViews again, so values changed after creation still appear. The
 * positive button goes to SettingConfirmListener and the negative button to DismissClickListener;
 * both read callback from this dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.tools.R;

public class CommonDialog extends Dialog {
    public TextView titleView;
    public String message;
    public View contentView;
    public int contentLayoutRes;
    public ImageView iconView;
    /**
     * The value -1 means no icon, and updateViews then hides the image view.
     */
    public int iconRes = -1;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Both button listeners read this when clicked, and neither does anything while it is null.
     */
    public ActionCallback callback;

    public CommonDialog(Context context, int contentLayoutRes) {
        super(context, R.style.custom_dialog);
        this.contentLayoutRes = contentLayoutRes;
    }

    public final void updateViews() {
        if (this.titleView != null) {
            // A null or empty message hides the title instead of leaving blank space.
            if (!TextUtils.isEmpty(this.message)) {
                this.titleView.setText(this.message);
                this.titleView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
        }

        if (this.positiveButton != null) {
            // TextUtils.isEmpty(null) is true, so the fixed default label is the one set.
            if (!TextUtils.isEmpty(null)) {
                this.positiveButton.setText(null);
            } else {
                this.positiveButton.setText("确定");
            }
        }

        if (this.negativeButton != null) {
            if (!TextUtils.isEmpty(null)) {
                this.negativeButton.setText(null);
            } else {
                this.negativeButton.setText("取消");
            }
        }

        if (this.iconView != null) {
            if (this.iconRes != -1) {
                this.iconView.setImageResource(this.iconRes);
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common_layout);
        // Together with the empty onBackPressed, this leaves the button listeners as the only way
        // the dialog closes.
        this.setCanceledOnTouchOutside(false);
        this.negativeButton = (Button) this.findViewById(R.id.negative);
        this.positiveButton = (Button) this.findViewById(R.id.positive);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.iconView = (ImageView) this.findViewById(R.id.image);
        // Zero or a negative id skips inflation and leaves contentView null, so subclasses that
        // use contentView must pass a positive layout id.
        if (this.contentLayoutRes > 0) {
            ViewStub stub = (ViewStub) this.findViewById(R.id.content_panel);
            stub.setLayoutResource(this.contentLayoutRes);
            this.contentView = stub.inflate();
        }

        // This runs after all the lookups so that the null checks in updateViews see the real
        // views.
        this.updateViews();
        this.positiveButton.setOnClickListener(new SettingConfirmListener(this));
        this.negativeButton.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // Fields are applied again here because onCreate runs only once, on the first show.
        this.updateViews();
    }

    // The back key does not close this dialog
    @Override
    public final void onBackPressed() {
    }

    public interface ActionCallback {
    }
}
