/*
 * Checked exception built from a message or a cause. json() logs a parse failure through TLog and
 * returns the wrapped exception for the caller to throw.
 */
package com.evvotix.lvkebangapp.framework;

import com.evvotix.lvkebangapp.utils.TLog;

/**
 * 应用异常（定位失败、数据解析失败等）
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    /**
     * JSON解析异常：记录日志并包装
     */
    public static AppException json(Exception e) {
        TLog.error("json: " + e);
        return new AppException(e);
    }
}
