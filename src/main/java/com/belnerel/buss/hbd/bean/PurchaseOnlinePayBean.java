/*
 * Holds payment parameters as a nested object, where DataBean wraps ConfigInfoBean and its seven
 * read-only string fields. Callers must go through getConfig_info() first, and it returns null if
 * the response lacked that object.
 */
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

        public static class ConfigInfoBean implements Serializable {
            private String appId;
            private String partnerId;
            private String prepayId;
            /**
             * Gson maps the JSON key "package" onto packageX, because package is a reserved word
             * in Java and cannot name a field.
             */
            @SerializedName("package")
            private String packageX;
            private String nonceStr;
            /**
             * timeStamp is kept as text rather than as a number.
             */
            private String timeStamp;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
