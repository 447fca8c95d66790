/*
 * Code and message pair. The no-argument constructor leaves both null, and no setters exist, so
 * this class's own code fills them only through the two-argument constructor.
 */
package com.evvotix.lvkebangapp.model;

/**
 * 操作结果，code为"0"表示成功
 */
public class Result {

    private String code;
    private String message;

    public Result() {
    }

    public Result(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
