/*
 * Lays out one tappable scratch box per LabeledRange. After an interstitial ad, it opens
 * ScratchOpenActivity for the tapped box and closes the current screen. The ad is requested when
 * the adapter is created. A tap records the position and calls showInterstitialAd, and onAdClosed
 * reads that position to fill the extras. Rows show no item data; the list only sets the count and
 * supplies the box number and coin label when the ad closes.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.LabeledRange;
import com.pelvenor.spin.the.wheel.scratchbox.ScratchOpenActivity;
import com.pelvenor.spin.the.wheel.utils.AdClosedListener;
import com.pelvenor.spin.the.wheel.utils.AdDisplayHelper;
import com.pelvenor.spin.the.wheel.utils.FacebookAdManager;

import java.util.List;

public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.ScratchCardHolder> implements AdClosedListener {
    private List<LabeledRange> items;
    Context context;
    int selectedPosition;
    String userBoxId;
    InterstitialAd interstitialAd;

    public ScratchCardAdapter(Context context, List<LabeledRange> items, String userBoxID) {
        this.items = items;
        this.context = context;
        this.userBoxId = userBoxID;
        // Requires an Activity context, both for this cast and for the finish call in onAdClosed.
        interstitialAd = FacebookAdManager.loadInterstitialAd((Activity) context, this);

    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();

        } else {
            AdDisplayHelper.showInterstitialAd(this);
        }

    }

    public class ScratchCardHolder extends RecyclerView.ViewHolder {
        LinearLayout boxLayout;

        public ScratchCardHolder(View v) {
            super(v);

            boxLayout = v.findViewById(R.id.card_main);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull ScratchCardHolder holder, int position) {
        holder.boxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                showInterstitialAd();
            }
        });

    }

    @NonNull
    @Override
    public ScratchCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scratch_card_box, parent, false);
        return new ScratchCardHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(context, ScratchOpenActivity.class);
        intent.putExtra("user_box_id", userBoxId);
        // The box number is the range's end value turned into a string, while the coin extra is
        // the label as it stands.
        intent.putExtra("box_no", "" + items.get(selectedPosition).getEnd());
        intent.putExtra("box_coin", items.get(selectedPosition).getLabel());
        // The current Activity is finished right after the next one starts, so going back does not
        // return to this box list.
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
