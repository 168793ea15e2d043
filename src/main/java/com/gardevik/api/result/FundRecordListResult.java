/*
 * Holds a response whose data object carries a list of fund record rows, with Lombok's @Data
 * generating the accessors at every level.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import java.util.List;

import lombok.Data;

@Data
public class FundRecordListResult extends BaseResult {
    private FundRecordData data;

    @Data
    public static class FundRecordData {
        private List<Rownum> rownum;

        @Data
        public static class Rownum {

            /**
             * No key annotations are present, so deserialization by field name depends on these
             * snake_case spellings matching the payload keys.
             */
            private String emplid;
            private String name_ac;
            private String dept_descr;
            private String family_fund;
            private String name_display;
            private String found_contr_em;
            private String meth_pay;
            private String date_from;
        }
    }
}
