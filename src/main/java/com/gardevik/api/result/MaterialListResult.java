/*
 * Binds AbsListResult to MaterialInfo, with one element for each item in the marketing material
 * list.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MaterialInfo;

/**
 * 营销资料中心列表
 */
public class MaterialListResult extends AbsListResult<MaterialInfo> {

    private static final long serialVersionUID = 5184930536631936714L;

}
