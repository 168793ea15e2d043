/*
 * Detail response that binds AbsDetailResult to VersionInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.VersionInfo;

public class VersionDetailResult extends AbsDetailResult<VersionInfo>
{

    private static final long serialVersionUID = 2590712837849677525L;

}
