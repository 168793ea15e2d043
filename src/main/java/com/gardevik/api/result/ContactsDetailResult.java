/*
 * Binds the generic detail result to ContactsInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ContactsInfo;

public class ContactsDetailResult extends AbsDetailResult<ContactsInfo>{
    private static final long serialVersionUID = -3465353866368811503L;

}
