// Stand-in for the ad SDK's test tool page (com.bytedance.tools.ui.webview, not served by any
// registry) that shows the ad loaded for one mediation ad unit. The stand-in has no web page: it
// only offers the four ad containers the tool's handlers fill. Field names are the ones the
// app's handlers use.
package com.bytedance.tools.ui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ad.mediation.MediationAdLoader;
import app.model.AdSlot2;
import app.page.PageHost;

public class MediationRitDetailActivity extends Activity implements PageHost {
    /** The loaded ad being tested. */
    public static MediationAdLoader i;
    /** The ad source it was loaded for. */
    public static AdSlot2 j;

    /** Containers: e splash, f banner, g feed, h draw feed. */
    public FrameLayout e;
    public FrameLayout f;
    public FrameLayout g;
    public FrameLayout h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.e = new FrameLayout(this);
        this.f = new FrameLayout(this);
        this.g = new FrameLayout(this);
        this.h = new FrameLayout(this);
        root.addView(this.e);
        root.addView(this.f);
        root.addView(this.g);
        root.addView(this.h);
        setContentView(root);
    }
}
