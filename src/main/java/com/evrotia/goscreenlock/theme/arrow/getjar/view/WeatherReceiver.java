/*
 * Turns the weather broadcast into a Bundle for its RootView. Values are read from the intent
 * extras, the temperatures are converted according to the stored unit setting, the preview bytes
 * are copied when present, and the bundle is forwarded only when the fetch succeeded.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDb;

import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver
{
  final RootView view;

  WeatherReceiver(RootView view)
  {
    this.view = view;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("com.evrotia.goscreenlock.theme.arrow.getjar.weatherdfilter".equals(intent.getAction()))
    {
      boolean success = intent.getExtras().getBoolean("issucced");
      String message = intent.getExtras().getString("msg");
      String cityName = intent.getExtras().getString("cityname");
      int type = intent.getExtras().getInt("type");
      float current = intent.getExtras().getFloat("curr");
      float high = intent.getExtras().getFloat("high");
      float low = intent.getExtras().getFloat("low");
      // Mode 2 always converts. Mode 0 converts unless the language is English, for example a
      // French locale converts. Any other mode keeps the values as received.
      int mode = WeatherDb.getTempUnit(this.view.getContext());
      // Convert the temperatures unless the English default applies.
      if ((mode == 2) || ((mode == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))))
      {
        current = TemperatureConverter.convert(current);
        high = TemperatureConverter.convert(high);
        low = TemperatureConverter.convert(low);
      }
      Bundle bundle = new Bundle();
      bundle.putBoolean("issucced", success);
      bundle.putString("msg", message);
      bundle.putString("cityname", cityName);
      bundle.putInt("type", type);
      bundle.putFloat("curr", current);
      bundle.putFloat("high", high);
      bundle.putFloat("low", low);
      // The unit is the same for converted and unconverted values.
      bundle.putString("unit", "°");
      byte[] preview = intent.getExtras().getByteArray("preivew");
      // The byte array is copied under the same key only when the intent carries it.
      if (preview != null)
        bundle.putByteArray("preivew", preview);
      // A failed result is built but dropped.
      if (success)
        this.view.forwardBundle(bundle);
    }
  }
}
