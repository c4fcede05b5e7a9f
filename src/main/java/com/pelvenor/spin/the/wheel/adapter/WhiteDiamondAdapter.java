/*
 * Binds ValueRange entries to cards showing each offer's diamond and coin amounts. The constructor
 * requests an interstitial ad. When that ad is not ready, showInterstitialAd asks
 * FacebookAdManager to reload it and hands this adapter to AdDisplayHelper. After the close
 * callback opens the details screen, it reloads the same ad object so that the next tap can show
 * one.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.ValueRange;
import com.pelvenor.spin.the.wheel.mycoin.WhiteDiamondDetailsActivity;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;
import com.pelvenor.spin.the.wheel.utils.PrefKeys;

import java.util.List;

/**
 * Rows list white diamond offers. Tapping a row shows an interstitial, and the details screen opens only
 * once the ad closes, through onAdClosed.
 */
public class WhiteDiamondAdapter extends RecyclerView.Adapter<WhiteDiamondAdapter.RedeemBoxHolder> implements AdClosedListener {
    private List<ValueRange> boxes;
    Context context;
    /**
     * Starts at -1 until a row is tapped. onAdClosed passes whatever value this holds, so a close
     * callback before any tap would send -1.
     */
    int selectedPosition = -1;

    InterstitialAd interstitialAd;

    public WhiteDiamondAdapter(Context context, List<ValueRange> boxes) {
        this.boxes = boxes;
        this.context = context;
        // Needs an Activity context; any other Context type fails this cast with
        // ClassCastException.
        interstitialAd = FacebookAdManager.loadInterstitialAd((Activity) context, this);

    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();


        }
        else {
            FacebookAdManager.reloadInterstitialAd(interstitialAd, this);
            AdDisplayHelper.showInterstitialAd(this);
        }

    }

    public class RedeemBoxHolder extends RecyclerView.ViewHolder {

        public TextView priceText, coinText;
        CardView cardView;

        public RedeemBoxHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_price);
            coinText = itemView.findViewById(R.id.tv_coin);
            cardView = itemView.findViewById(R.id.card_main);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RedeemBoxHolder holder, final int position) {
        ValueRange valueRange = boxes.get(position);
        holder.priceText.setText("  " + valueRange.getDiamond());
        holder.coinText.setText("  " + valueRange.getCoin());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is saved before the ad call, because the
                // details screen opens later, from onAdClosed.
                selectedPosition = position;
                showInterstitialAd();

            }
        });

    }


    @NonNull
    @Override
    public RedeemBoxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_redeem_box_item, parent, false);
        return new RedeemBoxHolder(v);
    }

    @Override
    public void onAdClosed() {

        Intent intent = new Intent(context, WhiteDiamondDetailsActivity.class);
        intent.putExtra(PrefKeys.indexKey, selectedPosition);
        context.startActivity(intent);
        // Reloading after the details screen starts lets a later tap find a fresh ad; the field
        // still refers to the same InterstitialAd object.
        FacebookAdManager.reloadInterstitialAd(interstitialAd, this);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }
}
