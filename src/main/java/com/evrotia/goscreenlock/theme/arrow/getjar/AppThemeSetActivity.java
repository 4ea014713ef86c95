/*
 * Weather settings screen where the user picks automatic or manual city location and Celsius or
 * Fahrenheit. onCreate wires the four preference rows and reads the saved unit and location mode
 * from WeatherDb. onResume checks the mode against the stored current city and then redraws both
 * radio groups. Each redraw also writes its value into MyProvider through a content-resolver
 * insert. Choosing the manual row opens a city picker, and finish adds a custom exit transition.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;
import com.evrotia.goscreenlock.theme.arrow.getjar.view.PressRippleDrawable;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.util.WeatherDb;

import java.util.Locale;

/**
 * 天气设置界面
 */
public class AppThemeSetActivity extends Activity implements View.OnClickListener {

    View autoLocateView;
    View manualSelectView;
    View celsiusView;
    View fahrenheitView;
    /**
     * Radio images inside each row; setRadioState swaps them between the selected and unselected
     * drawables.
     */
    ImageView autoRadio;
    ImageView manualRadio;
    ImageView celsiusRadio;
    ImageView fahrenheitRadio;

    /**
     * True means automatic location, stored as mode 1; false is manual and stored as 0.
     */
    boolean useAutoLocation = true;
    /**
     * 1 selects Fahrenheit and 2 selects Celsius; any other value makes updateUnitView choose by
     * locale.
     */
    private int temperatureUnit;
    /**
     * Title view of the manual row; updateLocationView sets its text rather than onCreate.
     */
    TextView citySummary = null;

    /**
     * Set in onResume from WeatherDb's current city; null leaves the summary without a city
     * suffix.
     */
    String cityName = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_set);
        ImageView backBtn = (ImageView) findViewById(R.id.go_lock_back_title_image);
        backBtn.setOnClickListener(this);
        backBtn.setBackgroundDrawable(new PressRippleDrawable());

        autoLocateView = findViewById(R.id.auto_locate);
        manualSelectView = findViewById(R.id.manually_select);
        celsiusView = findViewById(R.id.unit_c);
        fahrenheitView = findViewById(R.id.unit_f);
        // Every row reuses the same child ids, so each lookup is scoped to its row view.
        TextView titleView = (TextView) autoLocateView.findViewById(R.id.preference_title);
        titleView.setText(R.string.weather_city_auto);

        autoRadio = (ImageView) autoLocateView.findViewById(R.id.radiobutton_img);
        TextView titleView2 = (TextView) manualSelectView.findViewById(R.id.preference_title);
        citySummary = titleView2;

        manualRadio = (ImageView) manualSelectView.findViewById(R.id.radiobutton_img);
        titleView = (TextView) celsiusView.findViewById(R.id.preference_title);
        titleView.setText(R.string.theme_c);

        celsiusRadio = (ImageView) celsiusView.findViewById(R.id.radiobutton_img);
        titleView = (TextView) fahrenheitView.findViewById(R.id.preference_title);
        titleView.setText(R.string.theme_f);

        fahrenheitRadio = (ImageView) fahrenheitView.findViewById(R.id.radiobutton_img);
        fahrenheitView.setOnClickListener(this);
        celsiusView.setOnClickListener(this);
        autoLocateView.setOnClickListener(this);
        manualSelectView.setOnClickListener(this);

        // Only loads state here; the radios are drawn in onResume, which follows onCreate.
        temperatureUnit = WeatherDb.getTempUnit(this);
        useAutoLocation = WeatherDb.getLocationMode(this) == 1;
    }

    /**
     * Redraws the location radios, stores the mode as the string "1" or "0" under fieldNames[1],
     * and refreshes the summary text. It runs on every resume, so the mode is rewritten even when
     * unchanged.
     */
    private void updateLocationView(boolean isAutoLocation) {
        useAutoLocation = isAutoLocation;
        setRadioState(autoRadio, useAutoLocation);
        setRadioState(manualRadio, !useAutoLocation);
        int temp = useAutoLocation ? 1 : 0;
        ContentValues value = new ContentValues();
        value.put(MyProvider.fieldNames[1], temp + "");
        getContentResolver().insert(MyProvider.myProviderUri, value);

        if (citySummary != null) {
            if (cityName != null) {
                citySummary.setText(getResources().getString(R.string.weather_city_setting) + " : "
                        + cityName);
            } else {
                citySummary.setText(getResources().getString(R.string.weather_city_setting));
            }
        }
    }

    /**
     * Example: with unit 0 and an "en" locale, Fahrenheit shows as selected, but the stored value
     * written below stays 0 because temp copies temperatureUnit unchanged.
     */
    private void updateUnitView() {
        if (temperatureUnit == 1) {
            setRadioState(celsiusRadio, false);
            setRadioState(fahrenheitRadio, true);
        } else if (temperatureUnit == 2) {
            setRadioState(celsiusRadio, true);
            setRadioState(fahrenheitRadio, false);
        } else {
            String language = Locale.getDefault().getLanguage();
            if (language.equalsIgnoreCase("en")) {
                setRadioState(celsiusRadio, false);
                setRadioState(fahrenheitRadio, true);
            } else {
                setRadioState(celsiusRadio, true);
                setRadioState(fahrenheitRadio, false);
            }
        }
        int temp = temperatureUnit;
        ContentValues value = new ContentValues();
        value.put(MyProvider.fieldNames[0], temp + "");
        getContentResolver().insert(MyProvider.myProviderUri, value);
    }

    @Override
    protected void onResume() {
        // In manual mode with no stored city, or a city whose name is null, the screen falls back
        // to automatic. One case is returning from a picker that left no current city in
        // WeatherDb.
        if (!useAutoLocation) {
            if (WeatherDb.getCurrentCity(this) == null) {
                useAutoLocation = true;
                cityName = null;
            } else {
                cityName = WeatherDb.getCurrentCity(this).getCityName();
                if (cityName == null) {
                    useAutoLocation = true;
                }
            }
        } else {
            // Automatic mode still loads a stored city name, so the manual row's summary keeps
            // showing it.
            if (WeatherDb.getCurrentCity(this) != null) {
                cityName = WeatherDb.getCurrentCity(this).getCityName();
            }
        }
        // Redrawing in onResume rather than onCreate picks up changes made in the picker
        // activities.
        updateLocationView(useAutoLocation);
        updateUnitView();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_lock_back_title_image: {
                finish();
                break;
            }

            case R.id.auto_locate: {
                // saveRefreshState runs only when switching from manual to automatic, not when
                // automatic is clicked again.
                if (!useAutoLocation) {
                    WeatherDb.saveRefreshState(this, 1);

                }
                updateLocationView(true);

                break;
            }
            case R.id.manually_select: {
                // Manual mode is stored before the picker opens. If the picker leaves no city,
                // onResume switches back to automatic.
                updateLocationView(false);
                if (IntentUtils.isChinese(this)) {
                    Intent intent = new Intent(this, AddChinaCityActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AddCityActivity.class);
                    startActivity(intent);
                }

                break;
            }

            case R.id.unit_c: {
                // Code 2 means Celsius and 1 means Fahrenheit, matching updateUnitView.
                temperatureUnit = 2;
                updateUnitView();
                break;
            }
            case R.id.unit_f: {
                temperatureUnit = 1;
                updateUnitView();
                break;
            }
        }
    }

    private static void setRadioState(ImageView radio, boolean state) {
        if (state) {
            radio.setImageResource(R.drawable.radio_select);
        } else {
            radio.setImageResource(R.drawable.radio_unselect);
        }
    }

    /**
     * After super.finish, overridePendingTransition fades in the revealed activity and slides this
     * one out. The style is fixed to RIGHT_OUT, so both switches always take that case.
     */
    @Override
    public void finish() {
        super.finish();
        AnimationStyle style = AnimationStyle.RIGHT_OUT;
        if (this != null) {
            int enterId = -1;
            int exitId = -1;
            switch (style) {
                case RIGHT_OUT:
                    enterId = android.R.anim.fade_in;
                    break;
            }
            switch (style) {
                case RIGHT_OUT:
                    exitId = R.anim.store_activity_slide_out;
                    break;
            }
            this.overridePendingTransition(enterId, exitId);
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish first applies the custom transition before the default back handling.
        finish();
        super.onBackPressed();
    }

    /**
     * Only RIGHT_OUT is mapped in finish's switches.
     */
    public enum AnimationStyle {

        RIGHT_IN,

        RIGHT_OUT;
    }

}
