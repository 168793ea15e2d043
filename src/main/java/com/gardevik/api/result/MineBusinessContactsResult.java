/*
 * Binds AbsDetailResult to MineBusinessContacts and adds no fields of its own.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MineBusinessContacts;

/**
 * 商机联系人
 */
public class MineBusinessContactsResult extends AbsDetailResult<MineBusinessContacts> {

    private static final long serialVersionUID = 1L;
}
