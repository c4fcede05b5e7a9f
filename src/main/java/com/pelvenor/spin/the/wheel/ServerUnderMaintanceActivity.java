/*
 * Maintenance notice on the shared maintenance layout, with texts set in code. The "link" extra,
 * when present and not blank, is opened by the button through the system. The VPN check runs in
 * onCreate and in onResume.
 */
package com.pelvenor.spin.the.wheel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvenor.spin.the.wheel.utils.AppUtils;

/**
 * Opened by LoginActivity when the config's server status is not "1". The button opens the
 * maintenance link of the "link" extra; without a link it is hidden.
 */
public class ServerUnderMaintanceActivity extends AppCompatActivity {

    /**
     * Null or blank means there is no link. The button is then hidden, so its click handler, which
     * trims and parses this value, runs only when a non-blank string is present.
     */
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_maintenance);
        link = getIntent().getStringExtra("link");
        ((TextView) findViewById(R.id.tv_title)).setText("Under Maintenance");
        ((TextView) findViewById(R.id.tv_message)).setText("The server is under maintenance. Please come back later.");
        Button linkButton = findViewById(R.id.btn_action);
        linkButton.setText("More Info");
        if (link == null || link.trim().isEmpty()) {
            linkButton.setVisibility(View.GONE);
        }
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed URI lets the system choose the app that opens it,
                // for example a browser for an http link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
