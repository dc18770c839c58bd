package com.belnerel.buss.hbd.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 微信支付参数
 */
public class PurchaseOnlinePayBean implements Serializable {
    public static class DataBean implements Serializable {
        private ConfigInfoBean config_info;

        public ConfigInfoBean getConfig_info() {
            return config_info;
        }

        public void setConfig_info(ConfigInfoBean config_info) {
            this.config_info = config_info;
        }

        public static class ConfigInfoBean implements Serializable {
            private String appId;
            private String partnerId;
            private String prepayId;
            @SerializedName("package")
            private String packageX;
            private String nonceStr;
            private String timeStamp;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
