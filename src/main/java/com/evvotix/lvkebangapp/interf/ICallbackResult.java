package com.evvotix.lvkebangapp.interf;

public interface ICallbackResult {
    /**
     * 回调接口的统一接口定义
     * @param result 可以是一个或者多个值（Boolean、String等）
     */
    void OnBackResult(Object result);
}
