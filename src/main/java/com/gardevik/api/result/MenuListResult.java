/*
 * Extends a RestaurantInfo list response with three separate RestaurantInfo lists read from the
 * breakfast, lunch and dinner keys, so one menu response can carry each meal on its own.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RestaurantInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 膳食列表
 */
public class MenuListResult extends AbsListResult<RestaurantInfo> {


    /**
     * Each meal list is separate from the inherited list and stays null if its key is absent.
     */
    @SerializedName("breakfast")
    public ArrayList<RestaurantInfo> breakfast;

    @SerializedName("lunch")
    public ArrayList<RestaurantInfo> lunch;

    @SerializedName("dinner")
    public ArrayList<RestaurantInfo> dinner;

    private static final long serialVersionUID = 2041762597348333605L;

}
