/*
 * Contact screen whose contact text, when tapped, opens an email chooser. The message is prefilled
 * with the app name, the Android ID, and the GSF ID and serial number from AppUtils. onCreate and
 * onResume both run the VPN check. When the check hits in onCreate, the blocked dialog is shown
 * and the method returns before the layout is set, so no view field is filled. The toolbar's home
 * button closes the screen.
 */
package com.pelvenor.spin.the.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvenor.spin.the.wheel.utils.AppUtils;

/**
 * Contact screen opened from the login screen's help link. It shows the contact content of
 * ContactUsFragment (its layout, with the toolbar shown for Back). No user is signed in here, so
 * the support email carries the device identifiers only, not the refer and user codes.
 */
public class ContactUsActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Builds the body as label and value pairs, then ends it with text that leaves room for the
     * user's own message. Any exception from starting the chooser becomes a short toast instead of
     * a crash.
     */
    public void sendSupportEmail() {
        String body = getString(R.string.app_name) + " Login problem is \n\n";
        body = body + "Limp Bost Ser ID :" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        body = body + "\nLGonel Bser SFID :" + AppUtils.getGsfId(this);
        body = body + "\nLBSerial Text :" + AppUtils.getSerialNumber();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Contact Us Help");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n\nType From Here");
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (Exception e) {
            Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so the screen stays empty behind the dialog and
        // toolbar is never set.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
            return;
        }
        setContentView(R.layout.fragment_contactus);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        TextView contactText = findViewById(R.id.txt_contactus);
        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSupportEmail();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the super call still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again each time the screen returns to the foreground, so a VPN switched on while
        // the screen was in the background is also caught.
        if (AppUtils.isVpnActive(this)) {
            AppUtils.showBlockedDialog(this, getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
