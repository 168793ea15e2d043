/*
 * Binds the generic list result to ClientCompanyInfo elements and declares nothing else.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ClientCompanyInfo;

public class ClientCompanyListResult extends AbsListResult<ClientCompanyInfo> {
    private static final long serialVersionUID = 1809453086454737553L;

}
