// Stand-in for the GeTui push SDK: the fields every GeTui message carries. Nothing is pushed by a
// server here; a test builds a message with the setters and hands it to the app's service.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private String appid;
    private String clientId;
    private String pkgName;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
