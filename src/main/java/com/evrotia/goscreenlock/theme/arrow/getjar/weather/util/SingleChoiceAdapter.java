/*
 * Builds the rows of a single-choice dialog from the AlertDialogBuilder's items and marks the row
 * whose index equals checkedItem. Both values are read on every call, so changing checkedItem and
 * redrawing the list moves the mark.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

/**
 * The adapter class for loading the single-choice items.
 */
final class SingleChoiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    // The dialog instance whose items are shown.
    final AlertDialogBuilder dialog;

    public SingleChoiceAdapter(AlertDialogBuilder dialog, DialogHostActivity activity) {
        super();
        this.dialog = dialog;
        inflater = activity.getLayoutInflater();
    }

    public final int getCount() {
        return this.dialog.items.length;
    }

    public final Object getItem(int position) {
        // Rows have no backing objects or ids: getItem gives null and every id is 0.
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.weather_dialog_single_choice_item, null);
        }

        TextView text = convertView.findViewById(R.id.single_item_text);
        RadioButton radioButton = convertView.findViewById(R.id.single_item_ratiobutton);
        text.setText(this.dialog.items[position]);

        // Both branches set the button because a recycled row may still carry the check from its
        // earlier position. For example, with checkedItem 2, a view reused from row 2 for row 5 is
        // unchecked here.
        if (position == this.dialog.checkedItem) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }

        return convertView;
    }
}
