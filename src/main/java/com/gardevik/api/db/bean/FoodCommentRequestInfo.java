/*
 * Binds the generic list result to RestaurantInfo elements without adding fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.api.result.AbsListResult;

public class FoodCommentRequestInfo extends AbsListResult<RestaurantInfo> {

    private static final long serialVersionUID = 8292998090582040428L;
}
