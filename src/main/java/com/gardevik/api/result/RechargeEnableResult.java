/*
 * Response whose detail carries an enable flag and a disabled message. Lombok @Data generates
 * accessors for both classes but leaves DetailInfo's hand-written equals, hashCode and canEqual in
 * place; the envelope's generated equals and hashCode compare detail alone and ignore the
 * BaseResult fields.
 */
package com.gardevik.api.result;

import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 告诉 app 是否可以充值
 */
@Data
public class RechargeEnableResult extends BaseResult {
    private static final long serialVersionUID = -5910241651165399L;

    private DetailInfo detail;

    @Data
    public static class DetailInfo implements BaseInfo {
        private static final long serialVersionUID = 1655125403420447831L;

        private String disabledMsg;

        /**
         * Boxed Boolean, so it is null when the key is absent; unboxing it without a check throws.
         */
        private Boolean enable;

        /**
         * A subclass that overrides this to reject DetailInfo makes equals false in both
         * directions, which keeps equals symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof DetailInfo;
        }

        // equality and hash use enable before disabledMsg
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof DetailInfo)) {
                return false;
            }
            DetailInfo other = (DetailInfo) o;
            if (!other.canEqual(this)) {
                return false;
            }
            Object thisEnable = getEnable();
            Object otherEnable = other.getEnable();
            if (thisEnable == null ? otherEnable != null : !thisEnable.equals(otherEnable)) {
                return false;
            }
            Object thisDisabledMsg = getDisabledMsg();
            Object otherDisabledMsg = other.getDisabledMsg();
            return thisDisabledMsg == null ? otherDisabledMsg == null : thisDisabledMsg.equals(otherDisabledMsg);
        }

        @Override
        public int hashCode() {
            int result = 1;
            Object enableValue = getEnable();
            // With both fields null the hash is (1*59+43)*59+43 = 6061; with enable true and no
            // message it is (59+1231)*59+43 = 76153.
            result = result * 59 + (enableValue == null ? 43 : enableValue.hashCode());
            Object disabledMsgValue = getDisabledMsg();
            result = result * 59 + (disabledMsgValue == null ? 43 : disabledMsgValue.hashCode());
            return result;
        }
    }
}
