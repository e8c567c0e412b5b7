/*
 * Intercepts every call on the anti-addiction proxy and forwards it to the wrapped plugin by
 * reflection. Before forwarding pushOnlineTime or reportBehavior, it asks the plugin whether it
 * supports that method and skips the call when it does not.
 */
package com.melsalia.mixsdk.proxy;

import com.melsalia.mixsdk.listener.IAddiction;
import com.melsalia.mixsdk.utils.Arrays;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 防沉迷代理委托对象
 */
public class AddictionHandler implements InvocationHandler {

    private IAddiction addiction;
    /**
     * Names are compared after trim, with the exact case as given.
     */
    private String[] gatedMethods = new String[]{
            "pushOnlineTime", "reportBehavior"};

    public AddictionHandler(IAddiction obj) {
        this.addiction = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName().trim();
        // isSupportMethod always passes through. A gated method the plugin does not support
        // returns false (pushOnlineTime) or nothing without reaching the plugin.
        if (!methodName.equals("isSupportMethod") &&
                Arrays.contain(gatedMethods, methodName)) {
            if (!addiction.isSupportMethod(methodName)) {
                // A boolean method such as pushOnlineTime must get false, because a null result
                // cannot be unboxed into a primitive boolean by the proxy. A void method such as
                // reportBehavior can take null.
                return method.getReturnType() == boolean.class ? false : null;
            }
        }
        // An exception thrown inside the plugin arrives here wrapped in InvocationTargetException
        // and leaves the proxy in that form.
        return method.invoke(addiction, args);
    }
}
