/*
 * Binds the generic detail result to ContractInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ContractInfo;

public class ContractDetailResult extends AbsDetailResult<ContractInfo> {
    private static final long serialVersionUID = -8206894642430703159L;

}
