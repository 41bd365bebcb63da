/*
 * Displays one legal or disclosure text, chosen by the integer extra "type". Types 1, 3 and 4 show
 * a WebView and hide the scroll view: type 1 loads a bundled HTML asset, and types 3 and 4 load
 * remote pages. Type 2 does the reverse and fills the text view from a bundled text asset. Any
 * other value, including the default 0 when the intent or the extra is absent, only sets up the
 * title bar and the back button.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.view.OverScrollView;

import app.health.AppUtils;

public class YSXYActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ysxy);

        // A top padding equal to the status bar height keeps the title bar clear of the status
        // bar.
        findViewById(R.id.title_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web);
        OverScrollView scrollView = findViewById(R.id.contentscroll);
        int type = 0;
        if (getIntent() != null)
            type = getIntent().getIntExtra("type", 0);

        TextView contentTextView = findViewById(com.google.android.material.R.id.content);
        TextView titleTextView = findViewById(androidx.loader.R.id.title);
        if (type == 1)
        {
            titleTextView.setText(getResources().getString(R.string.yszc));
            if ("vivo".equals(AppUtils.getChannel(this)))
            {
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                webView.loadUrl("file:///android_asset/privacy_wbyd.html");
                contentTextView.setText(AppUtils.readAssetText(this,"user_eye_ys.txt"));
            }
            else
            {
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                webView.loadUrl("file:///android_asset/privacy_wbyd.html");
                contentTextView.setText(AppUtils.readAssetText(this,"user_eye_ys.txt"));
            }
        }
        else if( type == 2)
        {
            titleTextView.setText(getResources().getString(R.string.yhxy));

            webView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            // One specific distribution channel gets its own agreement text file; every other
            // channel, including a null channel, uses the general file.
            if ("vivo".equals(AppUtils.getChannel(this)))
                contentTextView.setText(AppUtils.readAssetText(this,"user_eye_xy_vivo.txt"));
            else
                contentTextView.setText(AppUtils.readAssetText(this,"user_eye_xy.txt"));
        }
        else if (type == 3)
        {
            titleTextView.setText(getResources().getString(R.string.third_party_list));
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // Unlike types 1 and 2, this content is fetched over the network, so it depends on
            // connectivity and on the remote page being available.
            webView.loadUrl("https://www.service.example/pay-service/private/list_collect.html");
        }
        else if (type == 4)
        {
            titleTextView.setText(getResources().getString(R.string.third_party_sdk));
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            webView.loadUrl("https://www.service.example/pay-service/private/list_share.html");
        }
    }
}
