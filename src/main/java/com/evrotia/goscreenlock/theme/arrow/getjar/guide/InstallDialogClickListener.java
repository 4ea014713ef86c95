/*
 * Click handler that opens the install dialog for the ViewPageActivity it was built with; the
 * activity stays open, unlike with the exit and finish listeners.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.GOScreenLockInstallDialog;

	final class InstallDialogClickListener implements View.OnClickListener {
		final ViewPageActivity activity;

		InstallDialogClickListener(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			GOScreenLockInstallDialog.showInstallDialog(activity);
		}
	}
