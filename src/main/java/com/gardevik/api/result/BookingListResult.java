/*
 * List response whose listdata holds BookingInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BookingInfo;

public class BookingListResult extends AbsListResult<BookingInfo> {
    private static final long serialVersionUID = 8153880989838243388L;
}
