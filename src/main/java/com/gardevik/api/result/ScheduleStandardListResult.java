/*
 * List response whose items are plain strings; it adds no fields.
 */
package com.gardevik.api.result;

public class ScheduleStandardListResult extends AbsListResult<String>
{

    private static final long serialVersionUID = -4441515940787563708L;

}
