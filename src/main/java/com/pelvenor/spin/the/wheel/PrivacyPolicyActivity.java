/*
 * Web page screen. The title comes from the "name" extra and the page from the "webpage" extra,
 * shown in a WebView with JavaScript turned on. Back first walks the view's own history and leaves
 * the screen only when there is none. The VPN check runs in onCreate and onResume.
 */
package com.pelvenor.spin.the.wheel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvenor.spin.the.wheel.utils.AppUtils;

/**
 * Shows the web page of the "webpage" extra under the title of the "name" extra (privacy policy,
 * about us). Links open inside the same view.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    void setupToolbar(String title) {
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_webpage);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String name = getIntent().getStringExtra("name");
        // A missing name gives an empty title.
        setupToolbar(name == null ? "" : name);
        webView = findViewById(R.id.webview);
        // A default WebViewClient loads tapped links in this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String page = getIntent().getStringExtra("webpage");
        // Without the extra nothing is loaded and the view stays blank.
        if (page != null) {
            webView.loadUrl(page);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null when onCreate returned early on the VPN check. The null test lets Back
        // still close the screen then.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
