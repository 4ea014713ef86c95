package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;

/**
 * An activity that shows the weather dialogs' choice lists.
 */
public class DialogHostActivity extends Activity {
}
