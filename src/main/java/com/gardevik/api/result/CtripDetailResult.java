/*
 * Detail result whose payload is a String-to-String HashMap and not a bean.
 */
package com.gardevik.api.result;

import java.util.HashMap;

public class CtripDetailResult extends AbsDetailResult<HashMap<String,String>> {
    private static final long serialVersionUID = -5248450783102660828L;

}
