package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;

/**
 * The theme runs inside the locker host: opens the host when it is installed, and otherwise
 * offers it from the market. As an activity (enabled by ComponentControlReceiver once no locker
 * is left) it shows that offer.
 */
public class GOScreenLockInstallDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog offer = showInstallDialog(this);
		if (offer == null) {
			finish();
			return;
		}
		offer.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
	}

	/** Opens the locker, or offers it; returns the offer shown, null when the locker opened. */
	public static AlertDialog showInstallDialog(final Activity activity) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(LauncherAdHelper.LOCKER_PACKAGE);
		if (LauncherAdHelper.isLockerInstalled(activity) && launch != null) {
			activity.startActivity(launch);
			return null;
		}
		return new AlertDialog.Builder(activity).setTitle(R.string.install_dialog_title)
				.setMessage(R.string.install_dialog_message)
				.setPositiveButton(R.string.install_dialog_get, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IntentUtils.openInMarket(activity, "market://details?id=" + LauncherAdHelper.LOCKER_PACKAGE);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
