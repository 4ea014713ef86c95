package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;

/**
 * The weather screens' dialogs: the app's title, and the rows the choice adapters show.
 */
final class AlertDialogBuilder extends AlertDialog.Builder {
	CharSequence[] items;
	boolean[] checkedItems;
	int checkedItem = -1;

	AlertDialogBuilder(Context context) {
		super(context);
	}

	/** The default style: the app's icon and name as title. */
	AlertDialogBuilder init() {
		setIcon(R.drawable.icon);
		setTitle(R.string.app_name);
		return this;
	}

	@Override
	public AlertDialogBuilder setMessage(CharSequence message) {
		super.setMessage(message);
		return this;
	}

	@Override
	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		super.setPositiveButton(textId, listener);
		return this;
	}

	AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		super.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}
}
