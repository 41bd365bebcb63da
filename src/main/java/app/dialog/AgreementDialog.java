/*
 * Builds a popup with two highlighted text links and ok and cancel buttons. Tapping a link opens
 * YSXYActivity with a "type" extra of 1 or 2. createContentView inflates the layout, colors part
 * of each link's text with one shared span, attaches the link listeners and stores the ok and
 * cancel views. setOkListener and setCancelListener read those stored fields, so they need
 * createContentView to have run first.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.log.StepUtils;

import com.zalroria.step.YSXYActivity;

public final class AgreementDialog extends BasePopup {

    public View cancelButton;
    public View okButton;

    public AgreementDialog(Context context) {
        super(context, -2, -2);
        // Back key presses on the content view go to BackKeyDismissListener, and the window takes
        // no focus and ignores outside touches.
        this.contentView.setOnKeyListener(new BackKeyDismissListener(this));
        popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        View contentView = inflater.inflate(2131493022, null);
        SpannableString stringSpan = new SpannableString(context.getResources().getString(2131820902));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(StepUtils.parseColor("#0099EE"));
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The color covers characters 3 through 6,
        // because the end index 7 is exclusive. The string must be at least 7 characters long, or
        // setSpan throws.
        stringSpan.setSpan(colorSpan, 3, 7, 17);
        ((TextView) contentView.findViewById(2131297041)).setText(stringSpan);
        // Each view's text and its listener are set on separate lines. This view shows the second
        // string and opens type 1, while the view holding the first string opens type 2.
        contentView.findViewById(2131297042).setOnClickListener(new UserAgreementListener(context));
        stringSpan = new SpannableString(context.getResources().getString(2131820903));
        // The same span object is applied again here, covering characters 1 through 4 of the
        // second string.
        stringSpan.setSpan(colorSpan, 1, 5, 17);
        ((TextView) contentView.findViewById(2131297042)).setText(stringSpan);
        contentView.findViewById(2131297041).setOnClickListener(new PrivacyPolicyListener(context));
        this.okButton = contentView.findViewById(2131297339);
        this.cancelButton = contentView.findViewById(2131296643);
        return contentView;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        this.okButton.setOnClickListener(listener);
    }

    /**
     * Starts YSXYActivity from the stored context with extra "type" set to 1;
     * PrivacyPolicyListener below does the same with 2.
     */
    public static final class UserAgreementListener implements View.OnClickListener {
        public final Context context;

        public UserAgreementListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(this.context, YSXYActivity.class);
            intent.putExtra("type", 1);
            this.context.startActivity(intent);
        }
    }

    public static final class PrivacyPolicyListener implements View.OnClickListener {
        public final Context context;

        public PrivacyPolicyListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(this.context, YSXYActivity.class);
            intent.putExtra("type", 2);
            this.context.startActivity(intent);
        }
    }
}
