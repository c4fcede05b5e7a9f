/*
 * Binds CoinBalance entries to top-player rows with the name, balance, rank and formatted join
 * date. The rank is the list position plus one, so the list must be supplied already sorted.
 * Unlike the leaderboard rows, the balance text is shown exactly as the model returns it.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.CoinBalance;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import java.util.List;

public class TopPlayerAdapter extends RecyclerView.Adapter<TopPlayerAdapter.TopPlayerHolder> {
    private List<CoinBalance> items;
    Context context;

    public TopPlayerAdapter(Context context, List<CoinBalance> items) {
        this.items = items;
        this.context = context;
    }

    public class TopPlayerHolder extends RecyclerView.ViewHolder {

        public TextView userText, balanceText;
        public TextView numberText,joinDateText;


        public TopPlayerHolder(View v) {
            super(v);
            userText = v.findViewById(R.id.tv_user);
            balanceText = v.findViewById(R.id.tv_balance);
            numberText = v.findViewById(R.id.tv_number);
            joinDateText = v.findViewById(R.id.tv_joindate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TopPlayerHolder holder, int position) {
        CoinBalance leaderboard = items.get(position);
        holder.userText.setText(leaderboard.getName());
        // The "" + concatenation makes a null balance show as "null" instead of throwing.
        holder.balanceText.setText("" + leaderboard.getTotalCoinBalance());
        holder.numberText.setText("" + (position + 1));
        holder.joinDateText.setText("Join Date : " + AppUtils.formatDateReadable(leaderboard.getTodayDate()));

    }

    @NonNull
    @Override
    public TopPlayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, so the row takes
        // that context's theme.
        View v = LayoutInflater.from(context).inflate(R.layout.item_topplayer, parent, false);
        return new TopPlayerHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
