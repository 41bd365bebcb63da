// Stand-in for the ad SDK's test tool feedback page (com.bytedance.tools.ui, not served by any
// registry). It keeps only what the app's feedback helpers (app.feedback) touch: the text that
// shows the feedback id (a_4), the submit progress (c, stopped by a()) and the busy flag (d).
package com.bytedance.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FeedBackActivity extends Activity {
    public TextView a_4;
    public Progress c;
    public boolean d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.c = new Progress(this);
        this.a_4 = new TextView(this);
        root.addView(this.c);
        root.addView(this.a_4);
        setContentView(root);
    }

    /** Spinner shown while a feedback is being sent. */
    public static class Progress extends ProgressBar {
        public Progress(Context context) {
            super(context);
        }

        /** Stops the spinner. */
        public void a() {
            setIndeterminate(false);
        }
    }
}
