/*
 * Shows the contact screen and, when its text is tapped, builds a prefilled support email and
 * hands it to an email chooser. The email carries the saved config JSON values and device
 * identifiers. Both onCreateView and onResume check for an active VPN through AppUtils. When that
 * check is positive in onCreateView, the blocked dialog is shown and no view is returned, so the
 * click listener is never set up. The config is parsed from preferences on every send, not once at
 * creation.
 */
package com.pelvenor.spin.the.wheel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelvenor.spin.the.wheel.MainActivity;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ConfigResponse;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

public class ContactUsFragment extends Fragment {

    /**
     * Filled from the saved login JSON each time sendSupportEmail runs; nothing else in this class
     * reads it.
     */
    ConfigResponse userConfig;

    public void sendSupportEmail() {

        Gson gson = new Gson();
        // Parses the preference string stored under PrefKeys.dataLoginKey into ConfigResponse; the
        // code and record id appended below come from its data section.
        userConfig = gson.fromJson(AppUtils.getStringPref(getActivity(), PrefKeys.dataLoginKey), ConfigResponse.class);
        String body = getString(R.string.app_name) + " - Win Free Diamond problem is \n\n";
        // Each identifier is appended as its own labelled line, so the body reads as a header, a
        // blank line, then one line per value.
        body = body + "User Limp Bost Ser ID :" + Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        body = body + "\nCoin Lgonel Bser SFID :" + AppUtils.getGsfId(getActivity());
        body = body + "\nSpin LbSerial Text :" + AppUtils.getSerialNumber();
        body = body + "\nSpin LbRF Text :" + userConfig.getData().getCode();
        body = body + "\nSpin Lb Text :" + userConfig.getData().getRecordId();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Contact Us Help");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n\nType From Here");
        // The message/rfc822 type steers the chooser toward email apps rather than every app that
        // accepts a plain send.
        emailIntent.setType("message/rfc822");

        // If no activity can handle the chooser, startActivity throws, and the catch turns that
        // into a short toast instead of a crash.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The VPN check runs before inflating; returning null leaves the fragment without a view,
        // so none of the setup below happens.
        if (AppUtils.isVpnActive(getActivity())) {
            AppUtils.showBlockedDialog(getActivity(), getResources().getString(R.string.msg_alert_root_vpn));
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden and the title goes on the host's action bar, which
        // needs the host to be MainActivity or the cast throws.
        toolbar.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setActionBarTitle("Contact Us");
        TextView textView = rootView.findViewById(R.id.txt_contactus);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSupportEmail();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so a VPN switched on after the view was built still brings
        // up the dialog, but the view is left in place.
        if (AppUtils.isVpnActive(getActivity())) {
            AppUtils.showBlockedDialog(getActivity(), getResources().getString(R.string.msg_alert_root_vpn));
        }
    }
}
