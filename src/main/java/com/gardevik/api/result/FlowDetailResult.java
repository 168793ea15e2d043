/*
 * Detail result whose payload type is another result class, ScheduleDetailResult.
 */
package com.gardevik.api.result;

public class FlowDetailResult extends AbsDetailResult<ScheduleDetailResult> {
    private static final long serialVersionUID = -4353851355117362646L;

}
