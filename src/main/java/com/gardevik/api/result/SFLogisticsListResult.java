/*
 * Holds a response for logistics routes, read by Gson, in which data nests a Head string and a
 * Body holding a mail number and its route list. Lombok @Data generates the accessors, equals,
 * hashCode and toString at every level.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.LogisticsRouteInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class SFLogisticsListResult extends BaseResult
{
    private static final long serialVersionUID = 1568350201880321297L;

    private SFData data;

    @Data
    public static class SFData
    {
        @SerializedName("Head")
        private String head;

        @SerializedName("Body")
        private SFBody body;

        @Data
        public static class SFBody
        {
            private String mailno;

            /**
             * The JSON keys are capitalised, as in "Routes". The field mailno has no annotation,
             * so Gson matches it by its own field name.
             */
            @SerializedName("Routes")
            private List<LogisticsRouteInfo> routes;
        }
    }
}
