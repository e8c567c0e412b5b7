/*
 * Public entry point for the tracking library. The first getInstance call creates the single
 * wrapper and a dynamic proxy over the TrackSDKImpl singleton. Each public method forwards to that
 * proxy, so every call passes through ApiProxyHandler before it reaches the implementation.
 * Callers get the instance, register listeners, call init, then save and post records.
 */
package com.melsalia.track;

import android.app.Application;

import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.InitConfig;
import com.melsalia.track.listener.ISDKListener;
import com.melsalia.track.listener.TrackApi;
import com.melsalia.track.proxy.ApiProxyHandler;

import java.lang.reflect.Proxy;

/**
 * 外部调用接口，构造代理对象，
 * 对调用者而言，如同直接调用实现者一样
 */
public class TrackSDK
{
    private static TrackSDK INSTANCE;
    /**
     * Proxy typed as TrackApi; it is static because it is built once, together with INSTANCE.
     */
    private static TrackApi implInstance;

    private TrackSDK(){}

    /**
     * 只能通过其方法获得一个TrackSDK对象
     */
    public static TrackSDK getInstance()
    {
        //TrackSDK是外部操作的唯一入口，所以直接通过这里控制为单例模式
        if(INSTANCE == null){
            INSTANCE = new TrackSDK();
            TrackSDKImpl implObject = TrackSDKImpl.getInstance();
            ApiProxyHandler proxyHandler = new ApiProxyHandler(implObject);
            // The proxy implements every interface the implementation class declares, TrackApi
            // among them, so the cast succeeds.
            implInstance = (TrackApi) Proxy.newProxyInstance(implObject.getClass().getClassLoader(), implObject.getClass().getInterfaces(), proxyHandler);
        }
        return INSTANCE;
    }

    /**
     * 设置接口回调侦听器
     * @param listener
     */
    public void setSDKListener(ISDKListener listener)
    {
        implInstance.setSDKListener(listener);
    }

    /**
     * 初始化配置
     * @param app
     * @param initConfig
     */
    public void init( Application app, InitConfig initConfig )
    {
        implInstance.init(app,initConfig);
    }

    /**
     * 保存一条日志信息
     * @param logParams
     */
    public void save(TrackParams logParams){
        implInstance.save(logParams);
    }

    /**
     * 发送常用日志信息
     * @param uniqueID
     */
    public void post(String uniqueID)
    {
        implInstance.post(uniqueID);
    }

    /**
     * 按指定URL发送日志集合信息
     * @param url
     * @param uniqueID
     */
    public void postByUrl(String url, String uniqueID)
    {
        implInstance.postByUrl(url, uniqueID);
    }
}
