/*
 * Handler that calls ViewPageActivity.rollPage on its activity for each message with code 4, the
 * code PeriodicMessageTask sends; it ignores any other code.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.os.Handler;
import android.os.Message;

	final class ViewPageHandler extends Handler {
		final ViewPageActivity activity;

		ViewPageHandler(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				ViewPageActivity.rollPage(activity);
				break;
			}
		}
	}
