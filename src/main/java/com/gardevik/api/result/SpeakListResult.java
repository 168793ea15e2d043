/*
 * List response that binds AbsListResult to SpeakInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SpeakInfo;

public class SpeakListResult extends AbsListResult<SpeakInfo>
{
    private static final long serialVersionUID = -9164351433746364364L;
}
