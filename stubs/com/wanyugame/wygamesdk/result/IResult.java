package com.wanyugame.wygamesdk.result;

/*
 * Stand-in for the WyGame channel SDK (sign-in and billing), which can't be had here: only the members XXSdkHelper calls.
 */
public interface IResult<T> {
    void onFail(String msg);

    void onSuccess(T result);
}
