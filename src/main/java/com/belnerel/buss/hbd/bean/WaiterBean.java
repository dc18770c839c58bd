/*
 * Holds a read-only log entry of four readable strings; waiter_id has no getter, so callers can
 * identify the waiter only by waiter_name.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 订单的服务员操作记录
 */
public class WaiterBean implements Serializable {
    private String waiter_id;
    private String waiter_name;
    private String create_time;
    private String log_content;
    /**
     * refund_reason is a separate string, read on its own.
     */
    private String refund_reason;

    public String getWaiter_name() {
        return waiter_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLog_content() {
        return log_content;
    }

    public String getRefund_reason() {
        return refund_reason;
    }
}
