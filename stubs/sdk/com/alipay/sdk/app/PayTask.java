// Stand-in for the Alipay SDK (billing): nothing is ever paid. payV2 always answers "6001" (the user
// cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Shows no payment page and returns at once, where the SDK blocks until the user finishes
     * paying.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> cancelled = new HashMap<String, String>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("memo", "用户中途取消");
        cancelled.put("result", "");
        return cancelled;
    }
}
