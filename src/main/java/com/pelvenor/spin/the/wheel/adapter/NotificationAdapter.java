/*
 * Binds Notification entries to rows that show a title, a message and a reformatted date.
 * RecyclerView inflates each row in onCreateViewHolder and fills it in onBindViewHolder, which
 * passes the raw date through formatDate. The list is stored by reference with no copy, so changes
 * to it appear only after the adapter is notified.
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
import com.pelvenor.spin.the.wheel.model.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    private List<Notification> items;
    Context context;

    public NotificationAdapter(Context context, List<Notification> items) {
        this.items = items;
        this.context = context;
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {

        public TextView titleText, dateText, messageText;

        public NotificationHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_title);
            dateText = v.findViewById(R.id.tv_date);
            messageText = v.findViewById(R.id.tv_message);

        }
    }
    /**
     * Reads the text as year-month-day and writes it as day, short month name in the default
     * locale, and year. When parsing fails, it prints the stack trace and returns an empty string,
     * so a bad date never stops the row from binding.
     */
    public String formatDate(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            newDate = spf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        spf = new SimpleDateFormat("dd-MMM-yyyy");
        date = spf.format(newDate);
        return date;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        Notification notification = items.get(position);
        // The "" + concatenation turns a null message or title into the text "null".
        holder.messageText.setText("" + notification.getMessage());
        holder.titleText.setText("" + notification.getTitle());
        // getTodayDate is read in yyyy-MM-dd form; a date in another form shows as empty.
        holder.dateText.setText("" + formatDate(notification.getTodayDate()));
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
