package com.evrotia.goscreenlock.theme.arrow.getjar.weather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities a search by name has found so far. Each next page is added to the same list, so
 * there is never an earlier page to go back to.
 */
public class CityResultSet {
	public final String keyword;
	public final String config;
	private final List<CityInfo> cities = new ArrayList<CityInfo>();
	private int page = 1;
	private boolean paged;
	private boolean nextPage;
	private CityInfo keywordCity;

	public CityResultSet(String keyword, String config) {
		this.keyword = keyword;
		this.config = config;
	}

	public List<CityInfo> getCities() {
		return cities;
	}

	public int getPage() {
		return page;
	}

	/** True once a next page has been asked for. */
	public boolean isPaged() {
		return paged;
	}

	public boolean hasNextPage() {
		return nextPage;
	}

	public void setHasNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

	public Integer getPreviousPage() {
		return null;
	}

	public void nextPage() {
		page++;
		paged = true;
	}

	/** The city whose name is exactly the keyword, shown above the others. */
	public CityInfo getKeywordCity() {
		return keywordCity;
	}

	public void setKeywordCity(CityInfo keywordCity) {
		this.keywordCity = keywordCity;
	}
}
