/*
 * List response of PortalInfo items, inheriting its behaviour from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PortalInfo;

/**
 * 升级包
 */
public class PortalInfoList extends AbsListResult<PortalInfo>{

    private static final long serialVersionUID = 7704723732024271645L;


}
