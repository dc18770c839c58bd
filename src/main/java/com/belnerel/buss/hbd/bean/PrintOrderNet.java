/*
 * Holds a read-only print job of three string fields; this class applies no formatting to content.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 待打印的单据：id 回传为 print_id，ip 为打印机地址（TCP 9100），content 为原样写出的打印内容。
 */
public class PrintOrderNet implements Serializable {
    private String id;
    private String ip;
    private String content;

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getContent() {
        return content;
    }
}
