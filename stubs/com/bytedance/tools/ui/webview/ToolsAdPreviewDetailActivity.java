// Stand-in for the ad SDK's test tool page (com.bytedance.tools.ui.webview, not served by any
// registry) that previews the ad of one ad unit (extras "rit_id", "useMediation"). The stand-in
// has no web page.
package com.bytedance.tools.ui.webview;

import android.app.Activity;

public class ToolsAdPreviewDetailActivity extends Activity {
}
