/*
 * Clicking the view opens a modal list dialog built from the entries array, and the clicked row's
 * position goes through setSelection before the listener is told. The selection is stored only as
 * selectedIndex into entries, so the text and getSelectedItem always agree with the last choice.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * A text view that works as a drop-down: a click opens a list of its entries (android:entries in the
 * layout); the chosen one is shown as its text and handed to the listener by index. The list closes on a
 * choice only.
 */
public class SpinnerTextView extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private CharSequence[] entries = new CharSequence[0];
    private int selectedIndex = -1;
    private OnItemSelectedListener listener;

    public SpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:entries from the layout; when it is absent, entries stays an empty array
        // and the dialog shows no rows.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        if (a.getTextArray(0) != null) {
            entries = a.getTextArray(0);
        }
        a.recycle();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The text of the chosen entry, "" while none is chosen. */
    public String getSelectedItem() {
        // selectedIndex is -1 or a position in entries; any other value set through setSelection
        // fails here.
        return selectedIndex >= 0 ? entries[selectedIndex].toString() : "";
    }

    /** Chooses the entry at {@code index}; -1 clears the choice so the hint shows. */
    public void setSelection(int index) {
        selectedIndex = index;
        // The index must be -1 or within entries, or the array lookup throws before the text
        // changes.
        setText(index >= 0 ? entries[index] : "");
    }

    @Override
    public boolean performClick() {
        // The super call still runs any OnClickListener and the accessibility click event before
        // the dialog opens.
        super.performClick();
        new AlertDialog.Builder(getContext())
                .setItems(entries, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row's position in entries, so it can be stored as the index
                        // directly.
                        setSelection(which);
                        if (listener != null) {
                            listener.onItemSelected(which);
                        }
                    }
                })
                .setCancelable(false)
                .show();
        return true;
    }
}
