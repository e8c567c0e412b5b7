/*
 * Stand-in for the WyGame channel SDK (sign-in and billing), which can't be had here: only the members XXSdkHelper calls.
 */
package com.wanyugame.wygamesdk.result;

public interface IResult<T> {
    void onFail(String msg);

    void onSuccess(T result);
}
