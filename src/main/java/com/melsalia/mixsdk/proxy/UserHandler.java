/*
 * Intercepts every call on the user proxy. Login, account, data-submission and exit calls reach
 * the plugin only when its isSupportMethod agrees. A supported call is logged and, for names in
 * trackedMethods, sent to the log-track plugin before being forwarded. An unsupported call is
 * logged and ignored. Construction records an init tracking event and opens the notice activity,
 * registering LoginNoticeCallback so that its result for request code 1234 starts a login. Other
 * methods pass straight through.
 */
package com.melsalia.mixsdk.proxy;

import android.app.Activity;
import android.content.Intent;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.listener.ILogTrack;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.manager.PluginManager;
import com.melsalia.mixsdk.utils.Arrays;
import com.melsalia.mixsdk.utils.LogUtil;
import com.melsalia.mixsdk.widget.JoyNoticeActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户动态代理对象
 */
public class UserHandler implements InvocationHandler {

    private IUser user;

    /**
     * Only these names are checked against isSupportMethod. All other methods, such as
     * getsdkExtension or setFloatStatus, are forwarded without a check.
     */
    private String[] gatedMethods = new String[]{"login", "switchLogin",
            "logout", "showAccountCenter", "submitExtraData", "exit"};

    /**
     * Only these names produce tracking events. logout, showAccountCenter and exit are gated and
     * logged but never tracked.
     */
    private String[] trackedMethods = new String[]{"init", "login", "switchLogin", "submitExtraData"};

    public UserHandler(IUser obj) {
        this.user = obj;
        // Passing null args works here because the init branch never reads args. The init event is
        // recorded before the notice screen opens.
        track("init", null);
        showNotice();
    }

    private void log(String method, Object[] args) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i] != null ? args[i].toString() : "");
                sb.append(args[i] != null && i != args.length - 1 ? ", " : "");
            }
        }
        sb.append("}");
        LogUtil.d("JoyUser", method, sb.toString());
    }

    /**
     * 玩家数据埋点
     */
    private void track(String method, Object[] args) {
        // Event mapping: init sends event "init" with the user plugin class name. login and
        // switchLogin send "login" with only the method name. submitExtraData sends "player" with
        // its first argument as data. For example, submitExtraData(d) tracks "player" with
        // {method: "JoyUser.submitExtraData", data: d}.
        if (Arrays.contain(trackedMethods, method)) {
            if (PluginManager.getInstance().hasPlugin(Constants.PLUGIN_TYPE_LOG_TRACK)) {
                Map<String, Object> obj = new HashMap<>();
                obj.put("method", "JoyUser." + method);
                ILogTrack logTrack = (ILogTrack) PluginManager.getInstance().getPlugin(Constants.PLUGIN_TYPE_LOG_TRACK);
                String eventId = "player";
                if ("init".equals(method)) {
                    obj.put("plugin", PluginManager.getInstance().getPluginClassName(Constants.PLUGIN_TYPE_USER));
                    eventId = "init";
                } else if ("login".equals(method) || "switchLogin".equals(method)) {
                    eventId = "login";
                } else {
                    obj.put("data", args[0]);
                }
                logTrack.track(eventId, obj);
            }
        }
    }

    /**
     * 显示登录公告
     */
    private void showNotice() {
        // The callback is registered before the activity starts, so it is in place when the result
        // for 1234 comes back.
        JoySDK.getInstance().setActivityCallback(new LoginNoticeCallback(this));
        Activity activity = JoySDK.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClass(activity, JoyNoticeActivity.class);
        // 1234 is the request code LoginNoticeCallback checks before calling login.
        activity.startActivityForResult(intent, 1234);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodName = method.getName().trim();
        // 根据渠道返回的支持方法列表判断是否调用对应的方法
        if (!methodName.equals("isSupportMethod") &&
                Arrays.contain(gatedMethods, methodName)) {
            // A supported call is logged and tracked first, then forwarded, so tracking happens
            // even if the plugin throws.
            if (user.isSupportMethod(methodName)) {
                log(methodName, args);
                track(methodName, args);
                return method.invoke(user, args);
            } else {
                //未实现对应接口，忽略处理
                LogUtil.d("JoyUser", methodName, "Does not support JoyUser." + methodName + "()");
                // Returning null serves the gated methods when unsupported. A gated method with a
                // primitive return type would fail to unbox it.
                return null;
            }
        } else {
            //以下是非登录接口
            return method.invoke(user, args);
        }
    }
}
