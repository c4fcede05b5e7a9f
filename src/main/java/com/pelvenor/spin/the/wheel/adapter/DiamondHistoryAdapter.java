/*
 * Shows a user's diamond history records as cards with the date, amount, diamond kind and
 * leaderboard status, and turns a tap into an interstitial ad followed by a details screen. The
 * constructor starts loading the ad straight away and passes this adapter as the close listener. A
 * tap stores the row's position in selectedPosition, then either shows the loaded ad or hands this
 * adapter to AdDisplayHelper. onAdClosed later reads that field to open
 * DiamondHistoryDetailsActivity with the index, so the field has to be set before any ad is shown.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.UserRecord;
import com.pelvenor.spin.the.wheel.mycoin.DiamondHistoryDetailsActivity;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.AppUtils;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.util.List;

public class DiamondHistoryAdapter extends RecyclerView.Adapter<DiamondHistoryAdapter.DiamondHistoryHolder> implements AdClosedListener {
    private List<UserRecord> items;
    /**
     * Loaded once, at construction. It can still be null or not yet loaded when a row is tapped,
     * which is why the click handler checks both.
     */
    InterstitialAd interstitialAd;
    int selectedPosition;
    Context context;

    public DiamondHistoryAdapter(Context context, List<UserRecord> items) {
        this.items = items;
        this.context = context;
        loadAd(context);
    }

    private void loadAd(Context context) {
        // The cast needs the adapter to be built with an Activity context; any other Context type
        // throws ClassCastException here.
        interstitialAd = FacebookAdManager.loadInterstitialAd((Activity) context, this);

    }


    public class DiamondHistoryHolder extends RecyclerView.ViewHolder {

        public TextView typeText, colorText;
        public TextView paymentText, dateText;
        ImageView typeIcon, rsSymbolIcon;
        public TextView statusText;
        CardView cardView;

        public DiamondHistoryHolder(View v) {
            super(v);
            typeText = v.findViewById(R.id.tv_type);


            colorText = v.findViewById(R.id.tv_color);
            paymentText = v.findViewById(R.id.tv_payment);
            dateText = v.findViewById(R.id.tv_date);
            typeIcon = v.findViewById(R.id.iv_type);
            rsSymbolIcon = v.findViewById(R.id.imgv_rs_symbol);

            statusText = v.findViewById(R.id.tv_status);


            cardView = v.findViewById(R.id.cardView);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final DiamondHistoryHolder holder, final int position) {
        UserRecord record = items.get(position);
        holder.dateText.setText("" + AppUtils.formatDateDashed(record.getTodayDate()));
        holder.paymentText.setText("" + items.get(position).getDiamond());
        // Only types "1" and "2" set the label and icon; for any other type, these two views are
        // left as they are.
        if (record.getType().equalsIgnoreCase("1")) {
            holder.typeText.setText("White Diamond");
            holder.typeIcon.setImageResource(R.drawable.ic_diamond_white);
        } else if (record.getType().equalsIgnoreCase("2")) {
            holder.typeText.setText("Pink Diamond");
            holder.typeIcon.setImageResource(R.drawable.ic_diamond_pink);
        }
            /*
             * 0 = pending 1 = added into leaderboard 2 = rejected
             * */
        if (record.getStatus().equalsIgnoreCase("0")) {
            // Each handled status puts the same colour on the status text and on the colorText
            // strip, so the two always match.
            holder.statusText.setText("Leaderboard Request");
            holder.statusText.setTextColor(Color.parseColor("#469BDB"));
            holder.colorText.setBackgroundColor(Color.parseColor("#469BDB"));
        } else if (record.getStatus().equalsIgnoreCase("1")) {
            holder.statusText.setText("Added to Leaderboard");
            holder.statusText.setTextColor(Color.parseColor("#00a651"));
            holder.colorText.setBackgroundColor(Color.parseColor("#00a651"));
        } else if (record.getStatus().equalsIgnoreCase("2")) {
            holder.statusText.setText("Rejected");
            holder.statusText.setTextColor(Color.parseColor("#d61d04"));
            holder.colorText.setBackgroundColor(Color.parseColor("#d61d04"));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when this row was bound is saved before the ad call,
                // because the details screen opens only later, from onAdClosed.
                selectedPosition = position;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    AdDisplayHelper.showInterstitialAd(DiamondHistoryAdapter.this);
                }
            }
        });
    }


    @NonNull
    @Override
    public DiamondHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diamond_history, parent, false);
        return new DiamondHistoryHolder(v);
    }

    @Override
    public void onAdClosed() {
        // The extra carries a list position, not a record identifier.
        Intent intent = new Intent(context, DiamondHistoryDetailsActivity.class);
        intent.putExtra(PrefKeys.indexKey, selectedPosition);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
