/*
 * Pairs a chosen city with an action code for AddChinaCityActivity.selectCity; the code 2 is set
 * both by the GPS add button and by the exact-name pick.
 */
package com.evrotia.goscreenlock.theme.arrow.getjar.weather.util;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.model.CityInfo;

final class SelectedCity {
	/** 选中的城市 */
    public CityInfo city;
    
    /**
     * 2: 以GPS的定位的城市  
     */
    public int action;
}
