/*
 * Binds the generic list result to ContactsInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ContactsInfo;

public class ContactsListResult extends AbsListResult<ContactsInfo>{
    private static final long serialVersionUID = -7250256315204889167L;
}
