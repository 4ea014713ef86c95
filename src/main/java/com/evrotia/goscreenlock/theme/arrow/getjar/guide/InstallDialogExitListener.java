/*
 * Click handler that opens the install dialog for the given ViewPageActivity and then finishes
 * that activity; the dialog call comes first, while the activity is still running.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.GOScreenLockInstallDialog;

	final class InstallDialogExitListener implements View.OnClickListener {
		final ViewPageActivity activity;

		InstallDialogExitListener(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			GOScreenLockInstallDialog.showInstallDialog(activity);
			activity.finish();
		}
	}
