// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (payment). There is no payment app or
// server: every payment answers unpaid, resultStatus "6001" (cancelled by the user), and the
// caller then asks its own server for the order status as it does after any payment.
// Only a test's own call to answerForTest(..) can make it give another resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID_STATUS = "6001";

    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments give (null returns to unpaid). */
    public static void answerForTest(String resultStatus) {
        testStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testStatus != null ? testStatus : UNPAID_STATUS;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID_STATUS.equals(status) ? "payment not made" : "");
        return result;
    }
}
