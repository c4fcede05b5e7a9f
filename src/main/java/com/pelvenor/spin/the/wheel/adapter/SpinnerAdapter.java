/*
 * Feeds country names to a spinner-style view, with one inflated row per Country showing its name.
 * Only getCount and getView carry data. Because getItem always returns null and getItemId always
 * returns 0, a selection has to be mapped back to items through its index.
 */
package com.pelvenor.spin.the.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.customview.CustomTextView;
import com.pelvenor.spin.the.wheel.model.Country;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    ArrayList<Country> items;
    Context context;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, ArrayList<Country> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call with no parent, so layout parameters on the row
        // file's root element are not applied.
        view = inflater.inflate(R.layout.item_spinnar, null);
        CustomTextView textView = view.findViewById(R.id.ftv_name);
        textView.setText(items.get(i).getName());

        return view;
    }
}
