/*
 * Runs one weather fetch for a WeatherRequest and turns its callbacks into messages on the
 * loader's handler: 10 for invalid, 11 for no data, 12 for failure, and 13 with a WeatherDataBean
 * on success. execute creates the WeatherFetcher, prepares it, passes it the loader's cityKey and
 * starts it. Every message is skipped while the loader's handler is null.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherForecast;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.WeatherRequest;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherCallback;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;

import java.util.ArrayList;

// The callback handler of weather service.
final class WeatherResultHandler implements WeatherCallback {

    private WeatherRequest request;

    private final boolean forceRefresh;

    final WeatherLoader loader;

    public WeatherResultHandler(WeatherLoader loader, WeatherRequest weatherRequest) {
        this.loader = loader;
        forceRefresh = false;
        request = weatherRequest;
    }

    public final void execute() {
        WeatherFetcher weatherAgent = new WeatherFetcher(this.loader.context, request, this);
        weatherAgent.prepare();
        weatherAgent.setCityKey(this.loader.cityKey);
        weatherAgent.start();
    }

    @Override
    public final void onInvalid() {
        if (this.loader.handler != null) {
            this.loader.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public final void onNoData() {
        if (this.loader.handler != null) {
            this.loader.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public final void onWeatherReceived(WeatherRequest result) {
        float currentTemp = result.current.getCurrentTemp();
        float highTemp = result.current.getHighTemp();
        float lowTemp = result.current.getLowTemp();
        WeatherDataBean weatherData = new WeatherDataBean();
        weatherData.setmCityId(result.cityId);
        weatherData.setmCityName(result.cityName);
        weatherData.setmWeatherType(result.current.getType());
        weatherData.setmWeatherCurrT(currentTemp);
        weatherData.setmWeatherHighT(highTemp);
        weatherData.setmWeatherLowT(lowTemp);
        // Each bean is stamped with the time the result arrived. WeatherServiceHandler compares
        // that time against its one-hour staleness limit.
        weatherData.setmBuildTime(System.currentTimeMillis());
        ArrayList<WeatherDataBean> list = new ArrayList<WeatherDataBean>();
        // One bean is made per forecast entry, in list order. Forecasts have no current
        // temperature, so it is set to 0. For example, three forecasts give a list of three beans
        // attached to the current-weather bean.
        for (int i = 0; i < result.forecasts.size(); i++) {
            WeatherDataBean beanTmp = new WeatherDataBean();
            // The cast requires every forecast entry to be a WeatherForecast; any other type
            // throws ClassCastException on the callback's thread.
            WeatherForecast forecastInfo = (WeatherForecast) result.forecasts.get(i);
            beanTmp.setmCityId(result.cityId);
            beanTmp.setmCityName(result.cityName);
            beanTmp.setmWeatherType(forecastInfo.getType());
            beanTmp.setmWeatherCurrT(0f);
            beanTmp.setmWeatherHighT(forecastInfo.getHighTemp());
            beanTmp.setmWeatherLowT(forecastInfo.getLowTemp());
            beanTmp.setWeekDate(forecastInfo.getWeekDate());
            beanTmp.setmBuildTime(System.currentTimeMillis());
            list.add(beanTmp);
        }
        weatherData.setWeaterThemePreList(list);
        // What 13 with the bean as obj is the shape that WeatherServiceHandler's case 13 reads.
        Message message = Message.obtain();
        message.obj = weatherData;
        message.what = 13;
        if (this.loader.handler != null) {
            this.loader.handler.sendMessage(message);
        }
    }

    @Override
    public final void onFailure() {
        if (this.loader.handler != null) {
            this.loader.handler.sendEmptyMessage(12);
        }
    }

}
