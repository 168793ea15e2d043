/*
 * List response that binds AbsListResult to ShipmentInfo; it adds nothing.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ShipmentInfo;

public class ShipmentListResult extends AbsListResult<ShipmentInfo>
{

    private static final long serialVersionUID = 2267960367845486770L;

}
