/*
 * Finishes the held BrightnessSettingActivity on any message it handles, whatever its what or
 * content, on the Looper of the thread that built it.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class SettingsActivityHandler extends Handler {
  final BrightnessSettingActivity settingsActivity;

  SettingsActivityHandler(BrightnessSettingActivity settingsActivity) {
      super();
      this.settingsActivity = settingsActivity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    this.settingsActivity.finish();
  }
}
