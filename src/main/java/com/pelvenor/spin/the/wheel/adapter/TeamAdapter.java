/*
 * Binds FriendInfo entries to team rows showing a name, a join date, a round avatar and a border
 * colour taken from the member's active flag. On each bind, usable icon text is loaded through
 * Glide with a placeholder. Otherwise, any Glide request on the view is cleared and the default
 * image is set. Both the avatar and the border are set on every bind, so a recycled row does not
 * keep the previous member's picture or border.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.FriendInfo;
import com.pelvenor.spin.the.wheel.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamHolder> {
    private List<FriendInfo> items;
    /**
     * Passed to Glide.with for both loading and clearing avatars.
     */
    Context context;

    public TeamAdapter(Context context, List<FriendInfo> items) {
        this.items = items;
        this.context = context;
    }

    public class TeamHolder extends RecyclerView.ViewHolder {

        public TextView userText;
        public TextView fromDateText;
        CircleImageView avatarImage;


        public TeamHolder(View v) {
            super(v);
            userText = v.findViewById(R.id.tv_user);
            fromDateText = v.findViewById(R.id.tv_from_date);
            avatarImage = v.findViewById(R.id.iv_profile);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull TeamHolder holder, int position) {

        FriendInfo friendInfo = items.get(position);
        holder.userText.setText(friendInfo.getName());
        holder.fromDateText.setText("" + AppUtils.formatDateDashed(friendInfo.getCreated()));
        // Also skips the literal text "null". Without a usable icon no Glide load is made and the
        // row shows the layout's own image, not a recycled row's avatar.
        if (friendInfo.getIcon() != null && !friendInfo.getIcon().isEmpty() && !friendInfo.getIcon().equals("null") && !(friendInfo.getIcon().equalsIgnoreCase(""))) {
            // The icon text is used as the load source as it stands, and ic_user shows while the
            // request is in progress.
            Glide.with(context).load("" + friendInfo.getIcon()).placeholder(R.drawable.ic_user).into(holder.avatarImage);
        } else {
            // Clearing first cancels a load that a recycled holder may still be running, which
            // could otherwise replace the default image when it finished.
            Glide.with(context).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.drawable.ic_user);
        }
        // "0" and "1" each get their own border colour. Any other non-empty value except "null"
        // gets a third colour. A missing value shows no border colour.
        if (friendInfo.getIsActive()!=null && !friendInfo.getIsActive().isEmpty() && !friendInfo.getIsActive().equals("null")){
            if (friendInfo.getIsActive().equalsIgnoreCase("0")) {
                holder.avatarImage.setBorderColor(Color.parseColor("#083ba1"));
            } else if (friendInfo.getIsActive().equalsIgnoreCase("1")) {
                holder.avatarImage.setBorderColor(Color.parseColor("#00a651"));
            }else {
                holder.avatarImage.setBorderColor(Color.parseColor("#d61d04"));
            }
        } else {
            // Setting the border to transparent, rather than skipping the call, stops a border
            // colour from a recycled row from being left behind.
            holder.avatarImage.setBorderColor(Color.TRANSPARENT);
        }

    }

    @NonNull
    @Override
    public TeamHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_team, parent, false);
        return new TeamHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
