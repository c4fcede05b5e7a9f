/*
 * Binds CoinBalance entries to ranked leaderboard rows showing the name, balance, rank and join
 * date. The type given to the constructor applies to every row. Type 1 shows the white diamond
 * icon. Any other value shows the pink icon and also reveals a converted total, which is computed
 * from the balance text the row displays. The rank is the list position plus one, so the list must
 * already be in ranking order.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.CoinBalance;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardHolder> {
    private List<CoinBalance> items;
    Context context;
    /**
     * Chooses the icon and whether the converted total appears; it is set only in the constructor.
     */
    int type;

    public LeaderboardAdapter(Context context, List<CoinBalance> items, int type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }



    public class LeaderboardHolder extends RecyclerView.ViewHolder {

        public TextView userText, balanceText;
        public TextView numberText, joinDateText;
        LinearLayout convertLayout;
        TextView totalDiamondText;
        ImageView leaderIcon;

        public LeaderboardHolder(View v) {
            super(v);
            userText = v.findViewById(R.id.tv_user);
            balanceText = v.findViewById(R.id.tv_balance);
            numberText = v.findViewById(R.id.tv_number);
            convertLayout = v.findViewById(R.id.lnr_convert);
            leaderIcon = v.findViewById(R.id.iv_leader);
            totalDiamondText = v.findViewById(R.id.tv_total_dimaond);
            joinDateText = v.findViewById(R.id.tv_joindate);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardHolder holder, int position) {
        CoinBalance leaderboard = items.get(position);
        holder.userText.setText(leaderboard.getName());
        // Removes every ".00" in the balance text, so "250.00" shows as "250", while "250.50" is
        // left unchanged.
        holder.balanceText.setText("" + leaderboard.getTotalCoinBalance().replace(".00", ""));
        holder.numberText.setText("" + (position + 1));
        holder.joinDateText.setText("Join Date : " + AppUtils.formatDateReadable(leaderboard.getTodayDate()));
        if (type==1){
            holder.leaderIcon.setImageResource(R.drawable.ic_diamond_white);
        }else {
            // The code below parses the displayed balance; balance text that is not a number makes
            // Double.parseDouble throw NumberFormatException while the row binds.
            holder.leaderIcon.setImageResource(R.drawable.ic_diamond_pink);
            // Parses the text just set on balanceText as a decimal, so "12.00" shows as 1200 and
            // "12.50" as 1250.
            int total     =   (int) Math.round(Double.parseDouble(holder.balanceText.getText().toString())*100);
            holder.convertLayout.setVisibility(View.VISIBLE);
            holder.totalDiamondText.setText("  "+total);
        }

    }

    @NonNull
    @Override
    public LeaderboardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialeader_board, parent, false);
        return new LeaderboardHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
