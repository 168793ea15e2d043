/*
 * Holds a names list and an ids list, with Lombok @Data accessors, equals and hashCode. toString
 * reads them through the getters, for example printing JqrInfo(names=[A, B], ids=[1, 2]), or null
 * for an unset list.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

import lombok.Data;

@Data
public class JqrInfo implements BaseInfo {
    private static final long serialVersionUID = 7835927140042661590L;
    private ArrayList<String> names;
    private ArrayList<String> ids;

    @Override
    public String toString() {
        return "JqrInfo(" +
                "names=" + getNames() +
                ", ids=" + getIds() +
                ")";
    }
}
