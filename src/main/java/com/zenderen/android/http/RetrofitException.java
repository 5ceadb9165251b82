/*
 * Checked exception whose msg is also passed to super, so getMessage and msg give the same text.
 * The one-argument constructor leaves both null.
 */
package com.zenderen.android.http;

/**
 * 网络请求失败的异常，code 为服务端返回码或本地错误码（999 网络错误，1000 未知错误，1001 解析错误），
 * msg 为服务端返回的提示信息
 */
public class RetrofitException extends Exception {
    public int code;
    public String msg;

    public RetrofitException(int code) {
        this(code, null);
    }

    public RetrofitException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "RetrofitException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
