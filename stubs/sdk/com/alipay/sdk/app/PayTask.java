// Stand-in for the Alipay SDK (billing): nothing is ever paid. payV2 answers "6001" (the user
// cancelled) unless a test has set another answer with setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    /** Sets the answer every later payV2 gives; null restores the default "6001" answer. */
    public static void setAnswerForTest(Map<String, String> answer) {
        testAnswer = answer == null ? null : new HashMap<String, String>(answer);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = testAnswer;
        if (answer != null) {
            return new HashMap<String, String>(answer);
        }
        Map<String, String> cancelled = new HashMap<String, String>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户中途取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
