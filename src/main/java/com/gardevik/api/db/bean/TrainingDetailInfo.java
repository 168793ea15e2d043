/*
 * Holds one training record as ten strings, with start and end dates kept as unparsed text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class TrainingDetailInfo implements BaseInfo
{
	private static final long serialVersionUID = -7558489101266823936L;
    public String project_name;
    public String teacher;
    public String accnt_id;
    public String type;
    public String assistant;
    public String state;
    public String start_dt;
    public String accnt_name;
    public String end_dt;
    public String content;
}
