/*
 * List response that binds AbsListResult to SignUpSubjectInfo, with no added fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.SignUpSubjectInfo;

public class SignUpSubjectListResult extends AbsListResult<SignUpSubjectInfo>
{
    private static final long serialVersionUID = 5344011354211314557L;
}
