/*
 * Result holding a detail list of string-keyed object maps; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;
import java.util.Map;

import lombok.Data;

@Data
public class FlowListResult extends BaseResult {
    private static final long serialVersionUID = 4967083806157877512L;
    private ArrayList<Map<String,Object>> detail;
}
