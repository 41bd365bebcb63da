/*
 * Reusable full-screen message popup with a title, a message and left and right buttons, all in
 * one inflated layout. The show methods and setTaskAdHint fill title and message from caller
 * strings or string resources, then bind both buttons. The left button dismisses in every case but
 * showLoginPrompt, and the right button runs the caller's listener in every case but
 * showConfirmOnly. Every one of them reads contentView5, so createContentView must have run first.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

public final class MessageDialog extends BasePopup {

    public View contentView5;

    public MessageDialog(Context context, boolean needInterceptBack) {
        super(context, -1, -1);
        // When set, the window takes no focus and each touch on it first passes through
        // PopupTouchInterceptor.
        if (needInterceptBack) {
            popupWindow.setFocusable(false);
            this.popupWindow.setTouchInterceptor(new PopupTouchInterceptor());
        }
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.contentView5 = inflater.inflate(2131493024, null);
        return this.contentView5;
    }

    /**
     * These setters replace whatever listener a show method bound to the same button, so they must
     * be called after it to take effect.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        this.contentView5.findViewById(2131296842).setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.contentView5.findViewById(2131297339).setOnClickListener(listener);
    }

    /**
     * Title and message both come from the caller; left dismisses and right runs the given
     * listener.
     */
    public final void showDetails(String message, String titleText, View.OnClickListener listener) {
        TextView contentText = this.contentView5.findViewById(2131297859);
        contentText.setText(message);
        TextView titleView = this.contentView5.findViewById(R.id.title);
        titleView.setText(titleText);
        this.contentView5.findViewById(2131296842).setOnClickListener(new DismissClickListener(this));
        this.contentView5.findViewById(2131297339).setOnClickListener(listener);
    }

    /**
     * The message comes from a string resource and the title from the caller; buttons are bound as
     * in showDetails.
     */
    public final void showWithRightButton(String titleText, View.OnClickListener listener) {
        TextView contentText = this.contentView5.findViewById(2131297859);
        androidx.activity.result.a.t(2131823377, contentText);
        TextView titleView = this.contentView5.findViewById(R.id.title);
        titleView.setText(titleText);
        this.contentView5.findViewById(2131296842).setOnClickListener(new DismissClickListener(this));
        this.contentView5.findViewById(2131297339).setOnClickListener(listener);
    }

    /**
     * Both buttons only dismiss, so no caller action runs.
     */
    public final void showConfirmOnly() {
        TextView contentText = this.contentView5.findViewById(2131297859);
        androidx.activity.result.a.t(2131823299, contentText);
        TextView titleView = this.contentView5.findViewById(R.id.title);
        androidx.activity.result.a.t(2131823379, titleView);
        this.contentView5.findViewById(2131296842).setOnClickListener(new DismissClickListener(this));
        this.contentView5.findViewById(2131297339).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * The left button logs the user out through LogoutClickListener instead of just dismissing,
     * while the right button runs the caller's listener.
     */
    public final void showLoginPrompt(View.OnClickListener listener) {
        TextView contentText = this.contentView5.findViewById(2131297859);
        androidx.activity.result.a.t(2131823307, contentText);
        TextView titleView = this.contentView5.findViewById(R.id.title);
        androidx.activity.result.a.t(2131823366, titleView);
        this.contentView5.findViewById(2131297339).setOnClickListener(listener);
        this.contentView5.findViewById(2131296842).setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * Title and message both come from string resources; left dismisses and right runs the given
     * listener.
     */
    public void setTaskAdHint(View.OnClickListener listener) {
        TextView contentText = this.contentView5.findViewById(2131297859);
        androidx.activity.result.a.t(2131823511, contentText);
        TextView titleView = this.contentView5.findViewById(R.id.title);
        androidx.activity.result.a.t(2131823331, titleView);
        this.contentView5.findViewById(2131296842).setOnClickListener(new DismissClickListener(this));
        this.contentView5.findViewById(2131297339).setOnClickListener(listener);
    }
}
