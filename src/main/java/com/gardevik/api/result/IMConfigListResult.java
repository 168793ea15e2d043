/*
 * Binds AbsListResult to String, so each list element is a plain string.
 */
package com.gardevik.api.result;

/**
 * IM 配置
 */
public class IMConfigListResult extends AbsListResult<String> {

    private static final long serialVersionUID = -2471563545266120254L;

}
