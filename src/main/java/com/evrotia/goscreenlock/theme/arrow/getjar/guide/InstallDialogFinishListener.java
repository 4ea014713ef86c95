/*
 * Click handler that shows the install dialog, passing the given ViewPageActivity, and then closes
 * that activity; it does the same as the exit listener.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.GOScreenLockInstallDialog;

	final class InstallDialogFinishListener implements View.OnClickListener {
		final ViewPageActivity activity;

		InstallDialogFinishListener(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			GOScreenLockInstallDialog.showInstallDialog(activity);
			activity.finish();
		}
	}
