/*
 * Builds report page URLs. A path or an absolute URL is stored first, then doHtml appends
 * URL-encoded query parameters followed by the current token. One of the two setters must be
 * called before doHtml, or htmlLink is still null.
 */
package com.belnerel.buss.hbd.util;

import com.belnerel.buss.hbd.db.AppInfo;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 拼接H5报表页面的地址：接口主机 + 页面路径 + 查询参数（含token）
 */
public class Html5LinkUtil {

    /**
     * 报表页面所在的主机（与接口相同）；页面路径以 "/" 开头
     */
    private static final String HTML_HOST = "https://api.shop.example";

    /**
     * Each setter replaces the whole address.
     */
    private String htmlLink;

    /**
     * 设置主机下的页面路径，如 "/boss/SalesvolumeCount/consumptionCount"
     */
    public void setHtmlLink(String path) {
        htmlLink = HTML_HOST + path;
    }

    /**
     * 设置完整的页面地址（如登录时返回的店铺首页地址）
     */
    public void setAbsoluteHtmlLink(String url) {
        htmlLink = url;
    }

    /**
     * 返回带参数的页面地址；值为 null 的参数不拼接，最后附上当前 token
     */
    public String doHtml(List<? extends NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair param : params) {
                // Null values are skipped, but an empty string is still sent as "name=".
                if (param.getValue() == null) {
                    continue;
                }
                append(query, param.getName(), param.getValue());
            }
        }
        String token = AppInfo.getToken();
        if (token != null) {
            append(query, "token", token);
        }
        if (query.length() == 0) {
            return htmlLink;
        }
        // Example: htmlLink "/p?a=1" with param b=x and token t gives "/p?a=1&b=x&token=t", with
        // "&" chosen because "?" is already present.
        return htmlLink + (htmlLink.contains("?") ? "&" : "?") + query;
    }

    private static void append(StringBuilder query, String name, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        // URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26".
        query.append(encode(name)).append('=').append(encode(value));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
