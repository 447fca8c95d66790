package com.evvotix.lvkebangapp.interf;

/**
 * Implementations and callers must agree on the real type of the result, because the receiver has
 * to cast it.
 */
public interface ICallbackResult {
    /**
     * 回调接口的统一接口定义
     * @param result 可以是一个或者多个值（Boolean、String等）
     */
    void OnBackResult(Object result);
}
