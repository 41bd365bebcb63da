// Stand-in for the ad SDK's test tool page (com.bytedance.tools.ui.webview, not served by any
// registry) with the details of one ad network (extra "adn_name"). The stand-in has no web page.
package com.bytedance.tools.ui.webview;

import android.app.Activity;

public class MediationAdnDetailActivity extends Activity {
}
