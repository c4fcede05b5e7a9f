/*
 * Server-unreachable screen on the shared maintenance layout, with its title, message and button
 * text set in code. Its one button starts LoginActivity and finishes this screen, so the login
 * flow runs again from the start. The VPN check runs in onCreate and in onResume.
 */
package com.pelvenor.spin.the.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvenor.spin.the.wheel.utils.AppUtils;

/**
 * Opened by ServerRequest, in a new cleared task, when a request fails. "Try Again" starts the
 * app again from the login screen.
 */
public class ServerMaintanceScreen extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a hit, returning before setContentView leaves only the blocked dialog, with no button
        // to retry from.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.activity_maintenance);
        ((TextView) findViewById(R.id.tv_title)).setText("Server Not Reachable");
        ((TextView) findViewById(R.id.tv_message)).setText("The server could not be reached or is under maintenance. Please try again later.");
        Button retryButton = findViewById(R.id.btn_action);
        retryButton.setText("Try Again");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish after startActivity removes this screen, so Back from login does
                // not come back here.
                startActivity(new Intent(ServerMaintanceScreen.this, LoginActivity.class));
                finish();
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
