package com.belnerel.buss.hbd.util;

/**
 * Description: 接口返回的状态部分（code、message），由 CustomGsonResponseBodyConverter 先行解析
 */
public class HttpStatus {

    /**
     * 登录失效（token 无效）的状态码，与 HttpManager 的 Response.CODE_SUCCESS_LOGIN_CHECK_API 相同
     */
    private static final String CODE_LOGIN_INVALID = "401";

    /**
     * Filled by Gson from the response's code and message fields. code is compared as text.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 登录失效时为 true；其它状态码交给调用方自己处理
     */
    public boolean isCodeInvalid() {
        // Null-safe: a response with no code does not count as login invalid.
        return CODE_LOGIN_INVALID.equals(code);
    }
}
