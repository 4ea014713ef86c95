/*
 * Click handler that opens the install dialog again for the given ViewPageActivity and, unlike the
 * exit and finish listeners, leaves the activity running.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.GOScreenLockInstallDialog;

	final class InstallDialogRetryListener implements View.OnClickListener {
		final ViewPageActivity activity;

		InstallDialogRetryListener(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			GOScreenLockInstallDialog.showInstallDialog(activity);
		}
	}
