/*
 * Status fields shared by response models. getResult builds a new Result from code and msg on each
 * call and ignores success.
 */
package com.evvotix.lvkebangapp.model;

/**
 * 服务器返回的状态信封：success("true"/"false")、code("0"成功)、msg
 */
public class BasePo extends Base {

    private String success;
    private String msg;
    private String code;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * 由code和msg组成的结果
     */
    public Result getResult() {
        return new Result(code, msg);
    }
}
