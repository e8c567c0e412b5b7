/*
 * Wraps the core SDK object so that each call runs on the real object first. Calls whose names
 * appear in callbackNames are then written to the debug log with their arguments. Logging
 * prepareInit also generates the init event ID and lists every registered plugin's type and class
 * name. Because logging happens after the real call, prepareInit's side effects occur only after
 * the real prepareInit has run.
 */
package com.melsalia.mixsdk.proxy;

import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IPlugin;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.utils.Arrays;
import com.melsalia.mixsdk.utils.JoyTools;
import com.melsalia.mixsdk.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * JoySDK 动态代理对象
 */
public class JoySDKHandler implements InvocationHandler {

    private IJoySDK sdk;

    public JoySDKHandler(IJoySDK obj) {
        this.sdk = obj;
    }

    /**
     * 打印调试信息
     *
     * @param method 方法名
     * @param args   参数
     */
    private void log(String method, Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (method.equalsIgnoreCase("onResult")) {
            // onResult is logged as its code text followed by its message. This expects args[0] to
            // parse as an int and a second argument to exist.
            sb.append(JoyCode.int2String(Integer.parseInt(args[0].toString())));
            sb.append(args[1]);
        } else {
            if (args != null && args.length > 0) {
                // Arguments are joined with ", ", and a null argument adds nothing, separator
                // included. For example, ("a", null, "b") gives i=0 "a, ", i=1 "", i=2 "b", so the
                // log reads {a, b}.
                for (int i = 0; i < args.length; i++) {
                    sb.append(args[i] != null ? args[i].toString() : "");
                    sb.append(args[i] != null && i != args.length - 1 ? ", " : "");
                }
            }
        }
        sb.append("}");
        LogUtil.d("JoySDK", method, sb.toString());
        if (method.equalsIgnoreCase("prepareInit")) {
            // The init event ID is created here, after the wrapped prepareInit has already
            // returned.
            Constants.initUniqueID = JoyTools.buildEventUniqueID();
            Map<Integer, IPlugin> plugins =
                    PluginManager.getInstance().getPlugins();
            // With no plugins registered, only the ID is generated and nothing more is logged.
            if (plugins == null || plugins.isEmpty()) {
                return;
            }
            for (Map.Entry<Integer, IPlugin> entry : plugins.entrySet()) {
                LogUtil.d("JoySDK", "init", "type=" + entry.getKey() + ", name=" + entry.getValue().getClass().getCanonicalName());
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        // The real call comes first, so if it throws, no log line is written and no init ID is
        // created.
        Object invoke = method.invoke(sdk, args);

        if (Arrays.contain(callbackNames, method.getName().trim()))
            log(method.getName().trim(), args);
        return invoke;
    }

    /**
     * Although declared after invoke, this field is set during construction, before any call can
     * reach invoke.
     */
    private String[] callbackNames = new String[]{"onAppCreate", "setSDKListener", "prepareInit", "onCreate",
            "onStart", "onPause", "onResume", "onStop", "onDestroy", "onRestart", "onNewIntent",
            "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged",
            "onBackPressed", "onResult", "onLoginResult", "onSwitchAccount", "onLogout"};
}
