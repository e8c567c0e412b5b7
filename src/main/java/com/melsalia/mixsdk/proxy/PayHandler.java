/*
 * Intercepts every call on the payment proxy. pay reaches the plugin only when the plugin reports
 * support for it. In that case the arguments are first written to the debug log and, when a
 * log-track plugin is registered, sent as a "pay" tracking event. Every other method,
 * isSupportMethod included, is forwarded unchanged.
 */
package com.melsalia.mixsdk.proxy;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.ILogTrack;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.utils.Arrays;
import com.melsalia.mixsdk.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付动态代理对象
 */
public class PayHandler implements InvocationHandler {

    private IPay pay;
    /**
     * Only these names are gated. Matching uses the trimmed method name.
     */
    private String[] gatedMethods = new String[]{"pay"};

    public PayHandler(IPay obj) {
        this.pay = obj;
    }

    private void log(String method, Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Arguments are joined with ", ", and a null adds nothing. For example, (params) logs
        // {params.toString()}.
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i] != null ? args[i].toString() :
                        "");
                sb.append(args[i] != null && i != args.length - 1 ? ", " : "");
            }
        }
        sb.append("}");
        LogUtil.d("JoyPay", method, sb.toString());
    }

    /**
     * 支付数据埋点
     */
    private void track(String method, Object[] args) {
        // Tracking is skipped entirely when no log-track plugin is registered.
        if (PluginManager.getInstance().hasPlugin(Constants.PLUGIN_TYPE_LOG_TRACK)) {
            ILogTrack logTrack = (ILogTrack) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_LOG_TRACK);
            Map<String, Object> obj = new HashMap<>();
            obj.put("plugin", PluginManager.getInstance().getPluginClassName(Constants.PLUGIN_TYPE_PAY));
            // Reads only the first argument, which is the PayParams that JoyPay passes as pay's
            // single argument.
            obj.put("data", args[0]);
            logTrack.track("pay", obj);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException{
        String methodName = method.getName().trim();
        if (!methodName.equals("isSupportMethod") &&
                Arrays.contain(gatedMethods, methodName)) {
            if (!pay.isSupportMethod(methodName))
                return null;
            else {
                // Logging and tracking come before the forwarded call, so the payment event is
                // recorded even if the plugin then throws.
                log(methodName, args);
                track(methodName, args);
            }
        }

        return method.invoke(pay, args);
    }
}
