/*
 * Shows the promoted apps in a three-column grid. Cells come from the static apps list that
 * MainActivity.loadMoreApps clears and refills in the background. The adapter reads that list
 * directly for every count and bind, and nothing here notifies it when the list changes. Tapping a
 * cell opens that app's link with ACTION_VIEW.
 */
package com.pelvenor.spin.the.wheel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvenor.spin.the.wheel.ads.MoreAppItem;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    AppsAdapter adapter;
    Context context;
    Toolbar toolbar;
    /**
     * A shared static list that outlives any single activity. MainActivity writes to it and this
     * adapter reads it by position.
     */
    public static ArrayList<MoreAppItem> apps = new ArrayList<MoreAppItem>();
    int screenWidth,screenHeight;
    CardView cardView;

    /**
     * Wires the custom back icon to onBackPressed and sets the title text inside the toolbar
     * layout.
     */
    void setToolbarTitle(String title){

        ImageView cancelImage = findViewById(R.id.ic_back);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_moreapps);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        cardView = findViewById(R.id.lv_card_view);
        recyclerView = findViewById(R.id.recyclerview_main_list);
        recyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the field can hold this three-column
        // grid.
        layoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppsAdapter(this);
        recyclerView.setAdapter(adapter);
        setToolbarTitle("More Apps (Ad)");
    }

    public  class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
        Context context;

        public AppsAdapter(Context mContext) {
            this.context = mContext;
        }

        @Override
        public AppViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dataview, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // Reads the item at this position from the static list on each bind. Glide loads the
            // icon URL using the adapter's context.
            holder.nameText.setText(apps.get(position).getTitle());
            Glide.with(this.context)
                    .load(apps.get(position).getIconUrl())
                    .into(holder.iconView);

        }



        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            ImageView iconView;

            public AppViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tv_appname);
                iconView = itemView.findViewById(R.id.iv_app);

                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Uses the adapter position at click time to choose the app. startActivity belongs
                // to the enclosing MoreAppsActivity, because the holder and the adapter are inner
                // classes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink()));
                startActivity(intent);
            }
        }
    }

}
