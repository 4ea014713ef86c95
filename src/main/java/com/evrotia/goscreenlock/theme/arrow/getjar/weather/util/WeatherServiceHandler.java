/*
 * Runs the service's refresh cycle on the handler's thread. Message 512 starts a location search
 * and stores the time, and 256 fetches weather for the saved current city. Message 4 delivers a
 * located city and fetches its weather if the data is missing, over an hour old, for another city,
 * or forced. Message 13 delivers fetched weather, which is saved, sent out through
 * sendWeatherResult and followed by a new hourly timer. Error codes are reported only while a
 * request is pending, and every message that reaches the end lowers pendingRequests by one.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

import java.util.Timer;

/**
 * The handler for refreshing the weather information.
 */
final class WeatherServiceHandler extends Handler {

    final WeatherService service;

    WeatherServiceHandler(WeatherService service) {
        super();
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (512 == msg.what) {
            if (this.service.loader != null) {
                // The time is stored when the search starts, not when weather arrives, so
                // ReflushReceiver's 15-minute check measures from the last search.
                this.service.loader.refresh();
                Context context = this.service;
                long currentTimeMillis = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put(MyProvider.fieldNames[2], "" + currentTimeMillis);
                context.getContentResolver().insert(MyProvider.myProviderUri, values);
            }
            // Messages 256 and 512 return before the final decrement, so the request they were
            // sent for stays pending until a later message ends it.
            return;
        } else if (256 == msg.what) {
            if (this.service.loader != null && this.service.currentCity != null) {
                this.service.loader.fetchWeather(this.service.currentCity);
            }
            return;
        }
        switch (msg.what) {
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                // Refreshes started by the timer do not raise the counter, so their failures are
                // not reported. The code is sent as text, for example "5".
                if (this.service.pendingRequests > 0) {
                    this.service.sendWeatherResult(false, msg.what + "", null, 0, 0.0F, 0.0F, 0.0F, null);
                }
                break;
            case 4:
                this.service.currentCity = (CityInfo) msg.obj;
                // For example, data built 30 minutes ago for the same id, with no force, skips the
                // fetch. Data 61 minutes old, a different id or a force flag fetches. The id
                // comparison ignores case.
                if (this.service.currentCity != null
                        && (this.service.weatherData == null
                                || System.currentTimeMillis() - this.service.weatherData.getmBuildTime() > 60 * 60
                                        * 1000
                                || !this.service.currentCity.getCityId().equalsIgnoreCase(
                                        this.service.weatherData.getmCityId())
                                || this.service.forceRefresh)) {
                    this.service.forceRefresh = false;
                    if (this.service.weatherData == null) {
                        this.service.weatherData = new WeatherDataBean();
                    }
                    // Id and name are written before the fetch, so the next message 4 compares
                    // against the city being fetched. The build time is cleared, so until message
                    // 13 brings that city's weather the data counts as stale and a failed fetch is
                    // tried again.
                    this.service.weatherData.setmCityId(this.service.currentCity.getCityId());
                    this.service.weatherData.setmCityName(this.service.currentCity.getCityName());
                    this.service.weatherData.setmBuildTime(0L);
                    // This offsets the decrement at the end, so a pending request stays counted
                    // while the fetch runs; a skipped fetch lets the decrement end it.
                    if (this.service.pendingRequests > 0) {
                        this.service.pendingRequests++;
                    }
                    this.service.loader.fetchWeather(this.service.currentCity);
                    break;
                }
                // This is reached only when the fetch was skipped. firstRefresh is cleared once
                // auto-located data is found fresh enough to reuse.
                if (this.service.firstRefresh && this.service.weatherData != null && this.service.autoLocate
                        && System.currentTimeMillis()
                                - this.service.weatherData.getmBuildTime() <= 60 * 60 * 1000) {
                    this.service.firstRefresh = false;
                }
                break;
            case 13:
                // After a successful fetch the force flag is cleared, so the next message 4 judges
                // staleness by age and city alone.
                this.service.forceRefresh = false;
                WeatherDb.saveRefreshState(this.service, 0);

                WeatherDataBean beanTmp = (WeatherDataBean) msg.obj;
                if (this.service.weatherData == null) {
                    this.service.weatherData = new WeatherDataBean();
                    this.service.weatherData.setmCityId(beanTmp.getmCityId());
                    this.service.weatherData.setmCityName(beanTmp.getmCityName());
                }

                // The existing object is updated in place. Its build time becomes the arrival
                // stamp set by WeatherResultHandler.
                this.service.weatherData.setmCityId(beanTmp.getmCityId());
                this.service.weatherData.setmCityName(beanTmp.getmCityName());
                this.service.weatherData.setmWeatherType(beanTmp.getmWeatherType());
                this.service.weatherData.setmWeatherCurrT(beanTmp.getmWeatherCurrT());
                this.service.weatherData.setmWeatherHighT(beanTmp.getmWeatherHighT());
                this.service.weatherData.setmWeatherLowT(beanTmp.getmWeatherLowT());
                this.service.weatherData.setmBuildTime(beanTmp.getmBuildTime());
                this.service.weatherData.setWeaterThemePreList(beanTmp.getWeaterThemePreList());
                this.service.weatherCache.save(this.service.weatherData);

                this.service.sendWeatherResult(true, "" + msg.what, this.service.weatherData.getmCityName(),
                        this.service.weatherData.getmWeatherType(), this.service.weatherData.getmWeatherCurrT(),
                        this.service.weatherData.getmWeatherHighT(), this.service.weatherData.getmWeatherLowT(),
                        this.service.weatherData.getWeatherPreByteArray());

                // Each success restarts the hourly schedule. For example, a success at minute 0
                // puts the next automatic refresh at minute 60, then every hour after. If timer or
                // timerTask is null, the exception is caught and no new timer is scheduled.
                if (!this.service.stopped) {
                    try {
                        this.service.timer.cancel();
                        this.service.timerTask.cancel();

                        this.service.timer = null;
                        this.service.timerTask = null;

                        this.service.timer = new Timer();
                        this.service.timerTask = new HourlyRefreshTask(this);
                        // 1000*60*60 ms is one hour, used both as the first delay and as the
                        // period.
                        this.service.timer.schedule(service.timerTask, 1000 * 60 * 60, 1000 * 60 * 60);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            // Case 13 falls through into default, which only breaks, so both reach the decrement.
            default:
                break;
        }

        // The counter is floored at 0, so messages with no pending request leave it at 0.
        if (this.service.pendingRequests > 0) {
            this.service.pendingRequests--;
        }
    }
}
