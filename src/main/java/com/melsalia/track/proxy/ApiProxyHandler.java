/*
 * Invocation handler for a dynamic proxy that passes each call, with its arguments, to the wrapped
 * TrackApi object.
 */
package com.melsalia.track.proxy;

import com.melsalia.track.listener.TrackApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards every TrackApi call to the implementation.
 */
public class ApiProxyHandler implements InvocationHandler {

    private final TrackApi api;

    public ApiProxyHandler(TrackApi api) {
        this.api = api;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // An exception thrown by the target arrives wrapped in InvocationTargetException rather
        // than as itself.
        return method.invoke(api, args);
    }
}
