/*
 * Builds the rows of a multi-choice dialog from the AlertDialogBuilder's items and checkedItems
 * arrays. Both arrays are read on every call, so the rows follow later changes to them. Each row
 * pairs an item's text with a check box set from the entry at the same index.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

// The adapter class to return the multi-choice list.
final class MultiChoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    // The dialog instance whose items are shown.
    final AlertDialogBuilder dialog;

    DialogHostActivity activity;

    public MultiChoiceAdapter(AlertDialogBuilder dialog, DialogHostActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public final int getCount() {
        // The row count is items.length. checkedItems must be at least that long, or getView fails
        // with an index error.
        return this.dialog.items.length;
    }

    /**
     * Rows have no backing objects or ids: getItem gives null and every id is 0.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.weather_dialog_multi_choice_item,
                    null);
        }
        TextView text = convertView.findViewById(R.id.multi_item_text);
        CheckBox checkBox = convertView.findViewById(R.id.multi_item_checkbox);
        text.setText(this.dialog.items[position]);
        checkBox.setChecked(this.dialog.checkedItems[position]);

        return convertView;
    }
}
