/*
 * A popup that lets the user pick one body measurement on a ruler and shows the value with its
 * unit. createContentView inflates the layout and binds the title, value label, ruler and buttons.
 * setupRuler uses those fields, so it must run after createContentView. It wires the caller's
 * confirm listener and, after a 100 ms delay, sets the ruler's range for the given type and writes
 * the starting value. Each later scroll stores the value in selectedValue and refreshes the label.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.view.Rulerview;

public final class BodyDialog extends BasePopup {
    public View confirmButton;
    public Rulerview ruler;
    /**
     * Written only by the scroll listener set in setupRuler, so its value depends on the ruler
     * reporting a change.
     */
    public float selectedValue;
    public TextView titleView;
    public TextView valueView;

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(2131493031, null);
        this.titleView = view.findViewById(R.id.title);
        this.valueView = view.findViewById(2131296814);
        this.ruler = view.findViewById(2131297535);
        // The cancel view only dismisses the popup; the confirm view's listener is supplied later
        // through setupRuler.
        view.findViewById(2131296842).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BodyDialog.this.dismiss();
            }
        });
        this.confirmButton = view.findViewById(2131296431);
        return view;
    }

    public final void setupRuler(String title, final int type, View.OnClickListener listener) {
        this.confirmButton.setOnClickListener(listener);
        this.titleView.setText(title);
        // The runnable is posted 100 ms later on the calling thread's Looper, and the ruler keeps
        // its previous range until then. A type outside 1 to 8 leaves the range unchanged but
        // still writes the label.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                int i = type;
                if (i == 1) {
                    BodyDialog.this.ruler.setRange(165.0f, 20.0f, 260.0f, 0.1f);
                } else if (i == 2) {
                    BodyDialog.this.ruler.setRange(55.0f, 5.0f, 300.0f, 0.1f);
                } else if (i == 3) {
                    BodyDialog.this.ruler.setRange(80.0f, 10.0f, 200.0f, 0.1f);
                } else if (i == 4) {
                    BodyDialog.this.ruler.setRange(65.0f, 10.0f, 200.0f, 0.1f);
                } else if (i == 5) {
                    BodyDialog.this.ruler.setRange(80.0f, 10.0f, 200.0f, 0.1f);
                } else if (i == 6) {
                    BodyDialog.this.ruler.setRange(30.0f, 10.0f, 100.0f, 0.1f);
                } else if (i == 7) {
                    BodyDialog.this.ruler.setRange(40.0f, 10.0f, 100.0f, 0.1f);
                } else if (i == 8) {
                    BodyDialog.this.ruler.setRange(30.0f, 10.0f, 100.0f, 0.1f);
                }
                // The label is the float value followed by the unit for this type, e.g. 165.0 plus
                // the unit for type 1.
                BodyDialog.this.valueView.setText(BodyDialog.this.ruler.getmSelectorValue() + BodyRecordModel.getUnit(type));
            }
        }, 100);
        this.ruler.setOnValueChangeListener(new Rulerview.ScrollListener() {
            @Override
            public final void onValueChanged(float value) {
                BodyDialog.this.selectedValue = value;
                BodyDialog.this.valueView.setText(value + BodyRecordModel.getUnit(type));
            }
        });
    }

    @Override
    public final void onDismissed() {
    }

    public BodyDialog(Context context) {
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT in Android layout params.
        super(context, -1, -2);
    }
}
