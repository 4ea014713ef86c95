/*
 * Click handler that launches the PreviewTheme activity from the given ViewPageActivity, with
 * FLAG_ACTIVITY_NEW_TASK so it may start in a separate task; the calling activity is not finished.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.arrow.getjar.PreviewTheme;

	final class PreviewThemeClickListener implements View.OnClickListener {
		final ViewPageActivity activity;

		PreviewThemeClickListener(ViewPageActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {			
			Intent intent = new Intent(activity, PreviewTheme.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
