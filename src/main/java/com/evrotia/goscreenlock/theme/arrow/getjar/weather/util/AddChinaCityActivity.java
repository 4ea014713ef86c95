/*
 * Lets the user choose a city in China and store it. A city is picked by tapping a hot city and
 * then one of its children in the grid, by tapping a local text match in the list, or by tapping
 * an online search result. Each pick goes through selectCity, which saves the city with WeatherDb
 * and finishes the activity. The text field decides what shows: empty text shows the grid, any
 * other text shows local matches, and the list header starts an online CitySearchTask. The locate
 * button runs LocationFinder in stages that retryLocation widens on failure. searchMode and
 * displayedCities decide how list and grid taps map to cities.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchTask;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationFinder;

import java.util.ArrayList;
import java.util.List;

public class AddChinaCityActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnKeyListener,
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * Only flags and the search callback are set here; views, city lists and helpers stay null
	 * until onCreate runs.
	 */
	public AddChinaCityActivity() {
		searchTask = null;
		searching = false;
		searchMode = false;
		searchCallback = new CitySearchCallback(
				this);
	}

	// Retries the location request with a wider level after a failure.
	static void retryLocation(AddChinaCityActivity activity, int stage, int level, int errorCode) {
		// Level 1 always moves to stage 2 with 15 seconds, and level 2 moves to stage 3 with 50
		// seconds; the error code only picks the request code. Example: level 1 with error 5 calls
		// locate(1, 2, 15), but with error 7 it calls locate(stage, 2, 15). Level 3 gives up by
		// sending message 5 to progressHandler, and other levels do nothing.
		switch (level) {
		case 1:
			if (errorCode != 6 && errorCode != 7) {
				activity.locate(level, 2, 15);
				break;
			}
			activity.locate(stage, 2, 15);
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				activity.locate(level, 3, 50);
				break;
			}
			activity.locate(stage, 3, 50);
			break;
		case 3:
			activity.progressHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	static void onCitySelected(AddChinaCityActivity activity, SelectedCity selectedcity) {
		activity.selectCity(selectedcity);
	}

	static void showErrorDialog(AddChinaCityActivity activity, String message) {
		// Skipped once onDestroy has set destroyed, so no dialog is shown for a finished activity.
		if (!activity.destroyed) {
			new AlertDialogBuilder(activity).init().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	static void updateTips(AddChinaCityActivity activity, boolean flag) {
		activity.setTipsVisible(flag);
	}

	/**
	 * These static setters change the given activity's fields and return the value they just
	 * stored.
	 */
	static CitySearchTask clearSearchTask(AddChinaCityActivity activity) {
		activity.searchTask = null;
		return null;
	}

	static boolean clearSearching(AddChinaCityActivity activity) {
		activity.searching = false;
		return false;
	}

	static boolean enterSearchMode(AddChinaCityActivity activity) {
		activity.searchMode = true;
		return true;
	}

	/**
	 * Reverses the locate-button state set in onClick: the spinner is hidden, the target icon is
	 * shown and the view is clickable again.
	 */
	static void resetLocateButton(AddChinaCityActivity activity) {
		activity.currentCityProgress.setVisibility(View.GONE);
		activity.currentCityTarget.setVisibility(View.VISIBLE);
		activity.currentCityView.setClickable(true);
	}

	static boolean clearLocating(AddChinaCityActivity activity) {
		activity.locating = false;
		return false;
	}

	/**
	 * Hidden tips are INVISIBLE, so they keep their layout space.
	 */
	void setTipsVisible(boolean flag) {
		if (flag) {
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	/** The list now shows the online results instead of the local ones. */
	void clearSearchResults() {
		// searchMode is set before the adapter swap, so list taps are mapped as online results
		// from now on.
		enterSearchMode(this);
		cityList.setAdapter(searchAdapter);
	}

	/** Locating has ended: the locate button comes back. */
	void dismissLocatingDialog() {
		resetLocateButton(this);
		clearLocating(this);
	}

	void dismissProgressDialog() {
		// progressDialog is only created by the first online search, so it may still be null here.
		if (progressDialog != null && !destroyed) {
			progressDialog.dismiss();
		}
	}

	void stopLocating() {
		locationFinder.cancel();
	}

	/**
	 * Each call gives LocationFinder a fresh LocationResultHandler, so a retry carries its own
	 * request code and stage.
	 */
	final void locate(int requestCode, int stage, int timeoutSeconds) {
		// The request code and stage are also handed to the result handler.
		locationFinder.locate(requestCode, stage, timeoutSeconds, new LocationResultHandler(
				this, requestCode, stage));
	}

	private RelativeLayout searchLabelLayout;

	private RelativeLayout popularLabelLayout;

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text returns to the hot-city grid. Calling showSearchResults on the just-cleared
		// list also resets listedCities and searchMode. Any other text refills searchCities with
		// local matches and copies the text into the header row, whose tap starts the online
		// search.
		if (s.toString().length() == 0) {
			searchCities.clear();
			cityList.setVisibility(View.GONE);

			popularGrid.setVisibility(View.VISIBLE);
			searchLabelLayout.setVisibility(View.GONE);
			popularLabelLayout.setVisibility(View.VISIBLE);
			showSearchResults(searchCities);

			if (titleLabel != null)
				titleLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
		} else {
			searchLabelLayout.setVisibility(View.VISIBLE);
			popularLabelLayout.setVisibility(View.GONE);
			// 0 and 8 are the values of View.VISIBLE and View.GONE.
			if (popularGrid.getVisibility() == 0)
				popularGrid.setVisibility(View.GONE);
			if (cityList.getVisibility() == 8)
				cityList.setVisibility(View.VISIBLE);
			CitySearchUtil.findCities(this, s
					.toString(), searchCities);
			showSearchResults(searchCities);
			setTipsVisible(false);
			keywordView.setText(s);
		}
	}

	@Override
	public void onClick(View view) {
		String s;
		// The locate view only acts while its target icon is visible; the icon stays hidden for
		// the whole request, so taps during locating are ignored.
		if (view.equals(currentCityView)) {
			if (currentCityTarget.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				currentCityTarget.setVisibility(View.GONE);
				currentCityProgress.setVisibility(View.VISIBLE);
				locating = true;
				// Starts at stage 1 with a 15 second timeout; retryLocation carries failures on
				// through levels 1 to 3.
				locate(0, 1, 15);
			}
		} else if (view.equals(searchSubmit)) {
			// Clearing the text also fires onTextChanged with empty text, which resets the list
			// state before the grid is shown here.
			searchInput.setText("");
			hideKeyboard();

			popularGrid.setVisibility(View.VISIBLE);
			cityList.setVisibility(View.GONE);
			searchLabelLayout.setVisibility(View.GONE);
			popularLabelLayout.setVisibility(View.VISIBLE);
			showPopularCities(hotCities);
		} else if (view.equals(headerView)) {
			s = searchInput.getText().toString();
			// The previous task is stopped before searchTask is replaced.
			if (searchTask != null)
				searchTask.cancelSearch();
			searchTask = new CitySearchTask(this, searchCallback, s, LocationSettingsUtil.getConfig(this));
			searchTask.execute();
			hideKeyboard();
			String s1;
			String s2;
			s1 = getResources()
					.getString(R.string.addcity_search_dialog_title);
			s2 = getResources().getString(R.string.addcity_serach_dialog_content);

			// A new dialog is built for each online search, and its dismiss listener comes from
			// AddCityDismissListener.
			ProgressDialog progressdialog = new ProgressDialog(this);
			progressdialog.setTitle(s1);
			progressdialog.setMessage(s2);
			progressdialog.setOnDismissListener(null);
			progressDialog = progressdialog;
			progressDialog.setOnDismissListener(new AddCityDismissListener(this));
			progressDialog.show();
			// In search mode the list already uses searchAdapter, so only the history rows are
			// cleared; otherwise the list switches to it.
			if (searchMode) {
				historyCities.clear();
				searchAdapter.notifyDataSetChanged();
			} else {
				cityList.setAdapter(searchAdapter);
			}
			setTipsVisible(false);
		}
	}

	private GridView popularGrid;
	private ChinaCityListAdapter cityListAdapter;
	LayoutInflater layoutInflater;
	CityResultSet cityResults;
	private LinearLayout headerView;

	private void showSearchResults(List<CityInfo> list) {
		// Setting searchMode false makes list taps map to listedCities instead of to online
		// results.
		listedCities = list;
		if (titleLabel != null)
			titleLabel.setText(getResources().getString(
					R.string.addcity_search_result_label));
		cityList.setAdapter(cityListAdapter);
		searchMode = false;
	}

	private void showPopularCities(List<CityInfo> list) {
		// onItemClick and onKeyDown compare displayedCities with hotCities and subCities to decide
		// what a grid tap or Back does.
		displayedCities = list;
		if (titleLabel != null)
			titleLabel.setText(getResources().getString(
					R.string.addcity_popular_city_label));
		popularGrid.setAdapter(popularAdapter);
	}

	private CityGridAdapter popularAdapter;

	private void loadHotCities() {
		// Filling only an empty list keeps repeated calls from adding duplicates; each resource
		// string sets only the second CityInfo constructor argument.
		if (hotCities.size() == 0) {
			String as[] = getResources().getStringArray(R.array.hot_location);
			for (int i = 0; i < as.length; i++) {
				CityInfo cityinfo = new CityInfo(null, as[i], null, null, null, null);
				hotCities.add(cityinfo);
			}

		}
	}

	private EditText searchInput;
	private ImageView searchSubmit;
	ImageView currentCityTarget;
	private ImageButton searchDummy;
	ListView cityList;
	private TextView titleLabel;
	private TextView keywordView;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	void hideKeyboard() {
		InputMethodManager inputmethodmanager = (InputMethodManager) 
				getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		// Moving focus to the dummy button takes it away from the search field.
		searchDummy.requestFocus();
	}
	private BroadcastReceiver localeReceiver;
	SearchResultAdapter searchAdapter;

	boolean searching;
	boolean locating;
	/**
	 * Its size gives the index of the next-page row in onItemClick.
	 */
	ArrayList<String> historyCities;
	LocationFinder locationFinder;
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Returning true consumes Enter, so default key handling does not run.
		if (view == searchInput && keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService("input_method");
			inputmethodmanager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back first leaves the list, then goes from child cities to hot cities, and only then
		// reaches default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Outside search mode, Back returns from the list to the hot-city grid and clears the
			// input. In search mode, it leaves the online results for the local matches of the
			// current text.
			if (cityList.getVisibility() == View.VISIBLE) {
				setTipsVisible(false);
				if (!searchMode) {
					searchCities.clear();
					cityList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchLabelLayout.setVisibility(View.GONE);
					popularLabelLayout.setVisibility(View.VISIBLE);
					showPopularCities(hotCities);
					searchInput.setText("");
				} else {
					CitySearchUtil.findCities(this, searchInput.getText().toString(), searchCities);
					showSearchResults(searchCities);
				}
			} else if (popularGrid.getVisibility() == View.VISIBLE && displayedCities.equals(subCities)) {
				showPopularCities(hotCities);
			} else {
				handled = super.onKeyDown(keyCode, event);
			
			}
		
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}
	private List<CityInfo> subCities;
	SearchResultHandler searchHandler;
	CitySearchTask searchTask;
	private CitySearchListener searchCallback;
	ProgressDialog progressDialog;
	/**
	 * True while the list shows online results through searchAdapter; showSearchResults resets it.
	 */
	boolean searchMode;
	/**
	 * Set in onDestroy; showErrorDialog and dismissProgressDialog check it before touching
	 * dialogs.
	 */
	boolean destroyed;
	private ChinaCityQueryHandler cityQueryHandler;

	ActivityHandler progressHandler;
	private List<CityInfo> hotCities;

	private List<CityInfo> searchCities;

	List<CityInfo> listedCities;

	List<CityInfo> displayedCities;

	View currentCityView;
	View weatherAdView;

	ProgressBar currentCityProgress;
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		if (adapterview instanceof GridView) {
			// The bounds check keeps grid taps outside displayedCities from doing anything. A
			// hot-city tap fills subCities with that city's children and shows them; only a
			// child-city tap selects a city.
			if (displayedCities != null && position >= 0 && position < displayedCities.size()) {
				CityInfo cityinfo = displayedCities.get(position);
				if (displayedCities.equals(hotCities)) {
					CitySearchUtil.findChildCities(this, cityinfo.getName(),
							subCities);
					showPopularCities(subCities);
				} else if (displayedCities.equals(subCities)) {
					SelectedCity selectedcity = new SelectedCity();
					selectedcity.city = cityinfo;
					selectedcity.action = 1;
					selectCity(selectedcity);
				}
			}
		} else if (adapterview instanceof ListView) {
			if (!searchMode) {
				// Row 0 is the header view, so list row position maps to listedCities index
				// position - 1.
				if (listedCities != null && position > 0
						&& position <= listedCities.size()) {
					InputMethodManager inputmethodmanager = (InputMethodManager) 
							getSystemService("input_method");
					// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
					inputmethodmanager.hideSoftInputFromWindow(searchInput.getWindowToken(), 2);
					SelectedCity listed = new SelectedCity();
					listed.city = listedCities.get(position - 1);
					listed.action = 1;
					selectCity(listed);
				}
			} else if (cityResults != null) {
				// Online rows are: header, optional keyword city, history rows, then a next-page
				// row. With a keyword city and 3 history rows, position 1 is the keyword city,
				// positions 2..4 select index 0..2, and position 5 loads the next page.
				if (position == 0) {
					return;
				}
				int index = position - 1;
				if (cityResults.getKeywordCity() != null) {
					// The keyword city is not selected here; it is sent to searchHandler as
					// message 2.
					if (index == 0) {
						Message message = new Message();
						message.what = 2;
						message.obj = cityResults.getKeywordCity();
						searchHandler.sendMessage(message);
					

						return;
					}
					index--;
				}
				// The row after the last history row is the next-page row. cityResults advances a
				// page, a new task searches from it, and the existing progress dialog is reused if
				// there is one.
				if (index == historyCities.size()) {
					cityResults.nextPage();
					if (searchTask != null) {
						searchTask.cancelSearch();
					}
					searchTask = new CitySearchTask(this, searchCallback,
							cityResults);
					searchTask.execute();
					if (progressDialog != null) {
						progressDialog.setTitle(getResources().getString(
								R.string.addcity_search_dialog_title));
						progressDialog.setMessage(getResources().getString(
								R.string.addcity_serach_dialog_content));
						progressDialog.show();
					}
				} else {
					SelectedCity found = new SelectedCity();
					found.city = cityResults.getCities().get(index);
					// Online picks carry action 2, while local and grid picks carry action 1.
					found.action = 2;
					selectCity(found);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_act_add_china_city_layout);
		layoutInflater = this.getLayoutInflater();

		currentCityView = findViewById(R.id.add_china_city_title_curcity);
		currentCityView.setOnClickListener(this);
		currentCityTarget = (ImageView) currentCityView.findViewById(R.id.add_china_city_target);
		currentCityProgress = (ProgressBar) currentCityView.findViewById(R.id.add_china_city_curcity_progress);
		searchLabelLayout = (RelativeLayout)findViewById(R.id.search_city_label);
		popularLabelLayout = (RelativeLayout) findViewById(R.id.popular_city_label);
		searchInput = (EditText) findViewById(R.id.add_china_city_search_input);
		searchInput.addTextChangedListener(this);
		searchInput.setOnKeyListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_china_city_search_submit);
		searchSubmit.setOnClickListener(this);
		searchDummy = (ImageButton) findViewById(R.id.add_china_city_search_dummy);
		cityList = (ListView) findViewById(R.id.add_china_city_list);
		cityListAdapter = new ChinaCityListAdapter(this);
		cityList.setOnItemClickListener(this);

		// Focus goes to the dummy button so the search field does not start focused.
		searchDummy.requestFocus();
		popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
		popularAdapter = new CityGridAdapter(this);
		popularGrid.setAdapter(popularAdapter);
		popularGrid.setOnItemClickListener(this);
		titleLabel = (TextView) findViewById(R.id.china_popular_city_label);
		titleLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
		// The lists must exist before loadHotCities and showPopularCities read them.
		hotCities = new ArrayList<CityInfo>();
		searchCities = new ArrayList<CityInfo>();
		subCities = new ArrayList<CityInfo>();
		hotCities.clear();
		loadHotCities();
		showPopularCities(hotCities);
		searchHandler = new SearchResultHandler(this);
		locating = false;
		locationFinder = new LocationFinder(this, LocationSettingsUtil.getConfig(this));
		progressHandler = new ActivityHandler(this);
		cityQueryHandler = new ChinaCityQueryHandler(this, getContentResolver());
		historyCities = new ArrayList<String>();
		searchAdapter = new SearchResultAdapter(this);
		headerView = (LinearLayout) layoutInflater.inflate(R.layout.weather_add_china_city_list_header, null);
		headerView.setOnClickListener(this);
		keywordView = (TextView) headerView.findViewById(R.id.add_china_city_keyword);
		// The header becomes list row 0 and is added before setAdapter, which older Android
		// versions require.
		cityList.addHeaderView(headerView);
		cityList.setAdapter(cityListAdapter);
		searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);
		weatherAdView = findViewById(R.id.weather_guanggao_china);
		weatherAdView.setOnClickListener(new AdClickListener(
				this));
	}

	@Override
	protected void onDestroy() {
		// destroyed is set first so the dialog helpers stop acting; then location and search work
		// is cancelled.
		destroyed = true;
		if (locationFinder != null)
			locationFinder.cancel();
		if (searchTask != null)
			searchTask.cancelSearch();
		if (localeReceiver != null)
			unregisterReceiver(localeReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The locale receiver is registered only while paused and is unregistered again in
		// onResume.
		IntentFilter intentfilter = new IntentFilter(
				"android.intent.action.LOCALE_CHANGED");
		localeReceiver = new LocaleChangeReceiver(this);
		registerReceiver(localeReceiver, intentfilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (localeReceiver != null)
			unregisterReceiver(localeReceiver);
		// The ad view is hidden when the package named here is installed.
		if (weatherAdView != null
			&& IntentUtils.isPackageInstalled(this,
					"com.gau.go.launcherex.gowidget.weatherwidget"))
			weatherAdView.setVisibility(View.GONE);
	}

	void selectCity(SelectedCity selectedcity) {
		// Only the city is saved; the action field is not read here.
		WeatherDb.saveCity(this, selectedcity.city);
		finish();
	}
}
