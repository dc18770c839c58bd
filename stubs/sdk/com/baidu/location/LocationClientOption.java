// Stand-in for the Baidu location SDK: the request options. They are only recorded here; the
// stand-in LocationClient always gives bd09ll coordinates with the city filled in.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "bd09ll";
    boolean needAddress;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
