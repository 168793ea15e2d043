/*
 * Holds one route event as four strings, with Lombok @Data accessors, equals and hashCode.
 * toString reads through the getters and prints values unquoted, so an unset remark shows as
 * remark=null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class LogisticsRouteInfo implements BaseInfo {
    private static final long serialVersionUID = 8740027333559082037L;
    private String accept_address;
    private String remark;
    private String opcode;
    private String accept_time;

    @Override
    public String toString() {
        return "LogisticsRouteInfo(" +
                "accept_address=" + getAccept_address() +
                ", remark=" + getRemark() +
                ", opcode=" + getOpcode() +
                ", accept_time=" + getAccept_time() +
                ")";
    }
}
