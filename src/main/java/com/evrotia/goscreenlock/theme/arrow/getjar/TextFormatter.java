package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a date with the locker host's date pattern, or the system's long date without one.
 */
public final class TextFormatter {
	public static CharSequence format(String pattern, Date date, Context context) {
		if (TextUtils.isEmpty(pattern)) {
			return DateFormat.getLongDateFormat(context).format(date);
		}
		return DateFormat.format(pattern, date);
	}
}
