/*
 * Lets the user pick a weather city in three ways and saves the pick through WeatherDb before
 * finishing. The three ways are locating the current city, searching by keyword, or opening the
 * popular-city or browse-by-region screens. Location runs in up to three stages: requestCityList
 * hands a CityResultCallback to LocationFinder, retryLocate chooses the next stage from the result
 * code, and after stage 3 it passes control to ControlHandler. Searches run on a CitySearchTask
 * whose listener and MessageHandler feed results back to this activity. The field browsingResults
 * decides whether list rows mean the two default entries or search results.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.arrow.getjar.R;
import com.evrotia.goscreenlock.theme.arrow.getjar.util.IntentUtils;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.location.LocationFinder;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.config.LocationSettingsUtil;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityResultSet;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchListener;
import com.evrotia.goscreenlock.theme.arrow.getjar.weather.search.CitySearchTask;

import java.util.ArrayList;

public class AddCityActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnEditorActionListener {
	/**
	 * Counts Enter key events (action id 0) from the search box. Only odd counts start a search,
	 * so every other Enter event is ignored.
	 */
	private int enterPressCount = 0;
	// 布局
	// 定位布局
	View titleCurCity;
	ImageView titleTargetIcon;
	ProgressBar curCityProgress;

	// 搜索布局
	private EditText searchInput;
	private ImageView searchSubmitIcon;

	// 搜索结果布局
	private TextView emptyLabel;
	private ImageView dividerLine;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	private TextView searchTips;

	// 热门城市布局
	ListView cityListView;
	AddCityListAdapter cityListAdapter;

	View weatherAdView;

	// 数据
	// 搜索逻辑
	ProgressDialog progressDialog;
	private BroadcastReceiver localeReceiver;
	CityResultSet searchResult; // 搜索结果
	ArrayList<String> cityNames;
	/**
	 * False while the list shows the two default entries, true while it shows search results (with
	 * a load-more row). Row clicks and the back key branch on it.
	 */
	boolean browsingResults; // 指示是否处于加载更多

	LayoutInflater layoutInflater;

	private PopupWindow popupWindow; // 提示框

	LocationFinder locationLocator; // 城市定位器
	boolean locating;

	// 控制handler
	ControlHandler controlHandler;

	// 结果观察者
	private CityResolverObserver resolverObserver;

	// 是否结束
	boolean destroyed = false;

	// 其它
	CitySearchTask searchTask = null;
	boolean searching = false;

	private CitySearchListener searchListener = new SearchListener(
			this);

	MessageHandler messageHandler = new MessageHandler(this);

	// 根据当前步骤和返回码换下一种方式定位, 第3步后交给控制handler
	void retryLocate(int mode, int step, int result) {
		switch (step) {
		case 1:
			if (result != 6 && result != 7) {
				requestCityList(step, 2, 15);
				break;
			}
			requestCityList(mode, 2, 15);
			break;
		case 2:
			if (result != 2 && result != 1) {
				requestCityList(step, 3, 50);
				break;
			}
			requestCityList(mode, 3, 50);
			break;
		case 3:
			controlHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

	void showMessageDialog(String message) {
		// Skipped once onDestroy has run, so a late callback cannot show a dialog on a finishing
		// activity.
		if (!destroyed) {
			new AlertDialogBuilder(this).init()
					.setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	// 恢复定位图标
	void resetLocateButton() {
		curCityProgress.setVisibility(View.GONE);
		titleTargetIcon.setVisibility(View.VISIBLE);
		titleCurCity.setClickable(true);
	}

	private void startSearch(String key) {
		// Cancels any running task before replacing it, so searchTask only ever holds the latest
		// search.
		if (searchTask != null) {
			searchTask.cancelSearch();
		}
		searchTask = new CitySearchTask(this, searchListener, key,
				LocationSettingsUtil.getConfig(this));
		searchTask.execute();
	}

	private void requestCityList(int lat, int lon, int accu) {
		// The callback is given the same first two arguments, so it can report which mode and
		// stage produced its result.
		locationLocator.locate(lat, lon, accu, new CityResultCallback(this, lat,
				lon));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutInflater = getLayoutInflater();

		setContentView(R.layout.weather_act_add_city_layout);

		// 定位布局
		titleCurCity = findViewById(R.id.add_city_title_curcity);
		titleCurCity.setOnClickListener(this);
		titleTargetIcon = (ImageView) titleCurCity
				.findViewById(R.id.add_city_target);
		curCityProgress = (ProgressBar) titleCurCity
				.findViewById(R.id.add_city_curcity_progress);

		// 搜索布局
		searchInput = (EditText) findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);

		searchSubmitIcon = (ImageView) findViewById(R.id.add_city_search_submit);
		searchSubmitIcon.setOnClickListener(this);

		// 搜索结果布局
		emptyLabel = (TextView) findViewById(R.id.add_city_empty_label);
		dividerLine = (ImageView) findViewById(R.id.add_city_line_devide);
		searchTipLabel = (TextView) findViewById(R.id.add_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_city_search_tip_3);
		searchTips = (TextView) findViewById(R.id.add_city_search_tips);
		searchTips.setOnClickListener(this);

		// 热门城市
		searchResult = null;
		// Starts with the two default rows: popular cities at position 0 and browse by region at
		// position 1. onItemClick relies on this order.
		cityNames = new ArrayList<String>(); // 这个是热门城市列表
		final String[] regionNames = new String[] {
				getString(R.string.pop_location),
				getString(R.string.browse_by_loction) };
		for (int i = 0; i < regionNames.length; i++) {
			cityNames.add(regionNames[i]);
		}
		cityListView = (ListView) findViewById(R.id.add_city_list);
		cityListAdapter = new AddCityListAdapter(this);
		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnItemClickListener(this);

		browsingResults = false;

		locationLocator = new LocationFinder(this,
				LocationSettingsUtil.getConfig(this));
		locating = false;

		controlHandler = new ControlHandler(this);

		resolverObserver = new CityResolverObserver(this,
				getContentResolver());

		// 广告栏
		weatherAdView = findViewById(R.id.weather_guanggao);
		weatherAdView.setOnClickListener(new AddCityAdClickListener(this));
	}

	void returnCity(CityInfo city) {
		// 设置选择的城市
		WeatherDb.saveCity(this, city);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(titleCurCity)) {
			// The visible target icon doubles as the "not already locating" check, so repeated
			// taps cannot start parallel lookups.
			if (titleTargetIcon.getVisibility() == View.VISIBLE) {
				titleCurCity.setClickable(false);
				titleTargetIcon.setVisibility(View.GONE);
				curCityProgress.setVisibility(View.VISIBLE);
				locating = true; // 定位中标志, 当定位错误时. 重新定位
				// Starts location at stage 1; retryLocate then moves on to stages 2 and 3.
				requestCityList(0, 1, 15);
			}
		} else if (v.equals(searchSubmitIcon)) { // 搜索提交图标
			String query = searchInput.getText().toString();
			// An empty query shows a hint toast instead of starting a search.
			if (query == null || query.length() == 0) {
				Toast.makeText(AddCityActivity.this,
						R.string.addcity_search_input_default,
						Toast.LENGTH_SHORT).show();
				return;
			}
			startSearch(query); // 这个时候可以搜索了

			hideSoftKeyboard();
			progressDialog = createProgressDialog(
					this,
					getResources().getString(
							R.string.addcity_search_dialog_title),
					getResources().getString(
							R.string.addcity_serach_dialog_content));
			progressDialog.setOnDismissListener(new DismissListener(
					AddCityActivity.this));
			if (!destroyed) {
				progressDialog.show();
			}
			// Clears the old search rows while the new search runs, so the list does not show
			// stale results.
			if (browsingResults) {
				cityNames.clear();
				cityListAdapter.notifyDataSetChanged();
			}

			setResultsVisible(false); // 隐藏了搜索结果
		} else if (v.equals(searchTips)) { // 提示对话框
			View content = layoutInflater.inflate(
					R.layout.weather_add_city_tip_layout, null);
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.search_tip_title).setView(content)
					.setPositiveButton(R.string.button_ok, null).create();
			dialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// In default mode, position 0 opens the popular list and position 1 opens the browse list.
		// Each is started for a result so onActivityResult can close this screen too.
		if (!browsingResults) {
			if (position == 0) { // 默认打开popularcity列表
				Intent intent = new Intent();
				intent.setClass(AddCityActivity.this, PopularcityActivity.class);
				startActivityForResult(intent, 0);
			} else if (position == 1) { // 处理本地城市列表
				Intent intent = new Intent();
				intent.setClass(AddCityActivity.this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);
			}
			return;
		}
		if (searchResult == null) { // 处理搜索的列表
			return;
		}

		// When the result set has a keyword city, it sits at row 0 and is sent to messageHandler
		// as message 2. Later rows are shifted down by one so they index getCities().
		if (searchResult != null && searchResult.getKeywordCity() != null) {
			if (position == 0) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = searchResult.getKeywordCity();
				messageHandler.sendMessage(msg);
				return;
			}
			--position;
		}

		// The row just past the last city name is the load-more row. Example: with a keyword city
		// and 5 names, tapping row 6 gives position 5, which equals size 5, so the next page is
		// fetched. This relies on cityNames holding one entry per city in searchResult.
		if (position == cityNames.size()) { // 搜索的加载更多功能
			searchResult.nextPage();

			if (searchTask != null) {
				searchTask.cancelSearch();
			}
			// Reuses the existing result set, after nextPage(), instead of starting from a new
			// keyword.
			searchTask = new CitySearchTask(this, searchListener,
					searchResult);
			searchTask.execute();

			// Reuses the dialog from the first search, so no dialog appears here if none was
			// created yet.
			if (progressDialog != null) {
				progressDialog.setTitle(getResources().getString(
						R.string.addcity_search_dialog_title));
				progressDialog.setMessage(getResources().getString(
						R.string.addcity_serach_dialog_content));
				progressDialog.show();
			}

		} else {
			CityInfo city = (CityInfo) searchResult.getCities().get(position);
			returnCity(city);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResultsVisible(false);
			// While results are shown, Back restores the two default rows and consumes the key
			// instead of closing the activity. In default mode it falls through to the normal back
			// handling.
			if (browsingResults) { // 处理more时, true
				searchResult = null;
				cityNames = new ArrayList<String>();
				final String[] regionNames = new String[] {
						getString(R.string.pop_location),
						getString(R.string.browse_by_loction) };
				for (int i = 0; i < regionNames.length; i++) {
					cityNames.add(regionNames[i]);
				}
				browsingResults = false;
				cityListAdapter.notifyDataSetChanged();
				return true;
			}
		}
		return super.onKeyDown(keyCode, msg);
	}

	void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	void setResultsVisible(boolean visible) {
		if (visible) {
			emptyLabel.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			emptyLabel.setVisibility(View.INVISIBLE);
			dividerLine.setVisibility(View.INVISIBLE);
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Set before cleanup, so callbacks that arrive while the locator and search task are
		// cancelled see the activity as gone.
		destroyed = true;

		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (locationLocator != null) {
			locationLocator.cancel();
		}

		if (searchTask != null) {
			searchTask.cancelSearch();
		}

		// Only set between onPause and onResume, so it is unregistered here only if the activity
		// is destroyed while paused.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}

		super.onDestroy();
	}

	void dismissProgressDialog() {
		if (progressDialog != null && !destroyed) {
			progressDialog.dismiss();
		}
	}

	private static ProgressDialog createProgressDialog(Context context,
			String title, String message) {
		// Leaves the dismiss listener empty; the caller attaches its own if it needs one.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setOnDismissListener(null);
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 调用新的activity, result返回了, 自己finish
		if (data != null) {
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles both the IME Done action and a raw Enter key (action id 0). Done does not change
		// the counter, so it searches only while the count is odd, and not at all before the first
		// Enter.
		if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == 0)
				&& v.equals(searchInput)) { // Enter
			if (actionId == 0) {
				enterPressCount++;
				// Integer.MAX_VALUE is odd, but it is reset to 0 first, so that event counts as
				// even and starts no search. This keeps the counter from overflowing to a negative
				// value.
				if (enterPressCount == Integer.MAX_VALUE) { // 当enterPressCount=Integer的最大值
															// 接下来会直接等于0
					enterPressCount = 0;
				}
			}
			if (enterPressCount % 2 != 0) { // 是奇数
				String query = searchInput.getText().toString();
				if (query == null || query.length() == 0) {
					Toast.makeText(AddCityActivity.this,
							R.string.addcity_search_input_default,
							Toast.LENGTH_SHORT).show();
					return true;
				}
				progressDialog = createProgressDialog(
						this,
						getResources().getString(
								R.string.addcity_search_dialog_title),
						getResources().getString(
								R.string.addcity_serach_dialog_content)); // 弹出提示框
				if (!destroyed) {
					progressDialog.show();
				}
				setResultsVisible(false); // 隐藏出现的结果布局
				hideSoftKeyboard();
				startSearch(query);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stops listening for locale changes once the activity is visible again; onPause registers
		// a new receiver each time.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		// 判断已经安装了天气软件
		if (weatherAdView != null
				&& IntentUtils.isPackageInstalled(this,
						"com.gau.go.launcherex.gowidget.weatherwidget")) {
			// Hides the weather ad when that package is already installed.
			weatherAdView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Listens for system locale changes only while the activity is in the background.
		IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
		localeReceiver = new AddCityLocaleChangeReceiver(this);
		registerReceiver(localeReceiver, filter);
	}
}
