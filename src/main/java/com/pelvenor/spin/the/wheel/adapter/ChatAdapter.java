/*
 * Binds a list of QuizAnswer entries to chat-style rows, each showing a question on the left and,
 * on the right, either its answer or its answer state, with a date on each side. The constructor
 * only stores the list and the context. RecyclerView calls onCreateViewHolder to inflate the row
 * layout and then onBindViewHolder for each position, which reformats both dates through
 * formatDate. The list is held by reference with no copy, so whoever changes it must notify the
 * adapter for rows to update.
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

import com.pelvenor.spin.the.wheel.R;
import com.pelvenor.spin.the.wheel.model.QuizAnswer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {
    private List<QuizAnswer> items;
    /**
     * Used in onBindViewHolder to resolve the colour resource for answered entries.
     */
    Context context;

    public ChatAdapter(Context context, List<QuizAnswer> items) {
        this.items = items;
        this.context = context;
    }

    public class ChatHolder extends RecyclerView.ViewHolder {

        public TextView leftDateText, leftChatText;
        public TextView rightDateText, rightChatText;

        public ChatHolder(View v) {
            super(v);
            leftDateText = v.findViewById(R.id.tv_left_date);
            leftChatText = v.findViewById(R.id.tv_left_chat);

            rightDateText = v.findViewById(R.id.tv_right_date);
            rightChatText = v.findViewById(R.id.tv_right_chat);

        }
    }
    /**
     * Parses the text as year-month-day and writes it back as day, short month name and year, with
     * the month name taken from the device's default locale. Text that does not begin with a date
     * in that form makes parse throw. The method then returns an empty string, so a bad date never
     * stops the row from binding.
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
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        QuizAnswer chat = items.get(position);
       // Empty dates skip formatting, because formatting needs a parsed date, and show nothing.
       if (!chat.getQuestionDate().equalsIgnoreCase("")){
           holder.leftDateText.setText(formatDate(chat.getQuestionDate()));
       } else {
           holder.leftDateText.setText("");
       }
        if (!chat.getAnswerDate().equalsIgnoreCase("")){
            holder.rightDateText.setText(formatDate(chat.getAnswerDate()));
        } else {
            holder.rightDateText.setText("");
        }
        // Concatenating with "" turns a null question into the text "null" instead of throwing.
        holder.leftChatText.setText("" + chat.getQuestion());

        // Status "1" shows the answer in the layout's text colour, "0" pending and "2" rejected
        // each in their own colour.
        if (chat.getStatus().equalsIgnoreCase("1")) {
            holder.rightChatText.setText("" + chat.getAnswer());
            holder.rightChatText.setTextColor(context.getResources().getColor(R.color.text_dark));
        } else if (chat.getStatus().equalsIgnoreCase("0")) {
            holder.rightChatText.setText("Pending........");
            holder.rightChatText.setTextColor(Color.parseColor("#083ba1"));
        } else if (chat.getStatus().equalsIgnoreCase("2")) {
            holder.rightChatText.setText("Rejected...");
            holder.rightChatText.setTextColor(Color.parseColor("#d61d04"));
        }

    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chathelp, parent, false);
        return new ChatHolder(v);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
