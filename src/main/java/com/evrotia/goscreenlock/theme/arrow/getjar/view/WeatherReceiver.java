package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDb;

import java.util.Locale;

/**
 * Relays weather broadcasts to the root view as a Bundle with the same keys, plus "unit" set to
 * "°".
 */
final class WeatherReceiver extends BroadcastReceiver
{
  final RootView view;

  WeatherReceiver(RootView paramRootView)
  {
    this.view = paramRootView;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Broadcasts with any other action are ignored.
    if ("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter".equals(paramIntent.getAction()))
    {
      boolean success = paramIntent.getExtras().getBoolean("issucced");
      String message = paramIntent.getExtras().getString("msg");
      String cityName = paramIntent.getExtras().getString("cityname");
      int type = paramIntent.getExtras().getInt("type");
      float current = paramIntent.getExtras().getFloat("curr");
      float high = paramIntent.getExtras().getFloat("high");
      float low = paramIntent.getExtras().getFloat("low");
      // Mode 2 always converts. Mode 0 converts unless the default locale language is "en". Any
      // other value forwards the temperatures as received.
      int mode = WeatherDb.getTempUnit(this.view.getContext());
      // Convert the temperatures unless the English default applies.
      if ((mode == 2) || ((mode == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))))
      {
        current = TemperatureConverter.convert(current);
        high = TemperatureConverter.convert(high);
        low = TemperatureConverter.convert(low);
      }
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("issucced", success);
      localBundle.putString("msg", message);
      localBundle.putString("cityname", cityName);
      localBundle.putInt("type", type);
      localBundle.putFloat("curr", current);
      localBundle.putFloat("high", high);
      localBundle.putFloat("low", low);
      localBundle.putString("unit", "°");
      // The key is spelled "preivew" on both the read and the write; renaming only one side drops
      // the bytes. The key is copied only when present.
      byte[] arrayOfByte = paramIntent.getExtras().getByteArray("preivew");
      if (arrayOfByte != null)
        localBundle.putByteArray("preivew", arrayOfByte);
      // Failed updates are never forwarded, so the view keeps showing its previous data.
      if (success)
        this.view.forwardBundle(localBundle);
    }
  }
}
