/*
 * List result with CpqInfo elements that also carries two averages as strings; Lombok @Data
 * generates their getters and setters.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqInfo;

import lombok.Data;

/*"listdata":[]
 ,"averageTimeInPosition":"平均在岗时长(月)","averageTimeInmonth":"平均在岗月数"*/
@Data
public class CPQListResult extends AbsListResult<CpqInfo> {
    private static final long serialVersionUID = -6986957105721980654L;
    private String averageTimeInmonth;
    private String averageTimeInPosition;

}
