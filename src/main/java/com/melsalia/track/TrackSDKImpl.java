/*
 * Implements the tracking API, with a status field that gates the later calls. init validates the
 * configuration, hands it to ConfigManager, opens the database and starts automatic tracking. save
 * writes one record to the table registered for "common_log". postByUrl reads matching records
 * inside a TaskExecutor task and sends them through HttpApiImpl; it deletes them on success, or
 * clears the table when a failed batch reaches the configured record limit. Outcomes reach
 * registered listeners as numeric codes on the main thread.
 */
package com.melsalia.track;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melsalia.track.auto.AutoTrackManager;
import com.melsalia.track.bean.PostResult;
import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.ConfigManager;
import com.melsalia.track.config.InitConfig;
import com.melsalia.track.constant.EventTypeRegistry;
import com.melsalia.track.constant.SdkStatus;
import com.melsalia.track.db.DatabaseManager;
import com.melsalia.track.http.HttpApiImpl;
import com.melsalia.track.listener.ISDKListener;
import com.melsalia.track.listener.TrackApi;
import com.melsalia.track.utils.LogUtils;
import com.melsalia.track.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackSDKImpl implements TrackApi
{
    /**
     * Lazily created singleton; TrackSDK wraps it in a proxy.
     */
    private static TrackSDKImpl sInstance;
    /**
     * Lifecycle state; save, query and delete refuse to run only while it is Uninitialized or
     * InitializationFailure.
     */
    private SdkStatus status = SdkStatus.Uninitialized;
    /**
     * Handler bound to the main looper, so onResult always calls listeners on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners in registration order; setSDKListener keeps duplicates out.
     */
    private List<ISDKListener> listeners = new ArrayList<ISDKListener>();

    /**
     * 私有构造器，控制不能直接创建TrackSDKImpl对象
     */
    private TrackSDKImpl(){}

    public static TrackSDKImpl getInstance()
    {
        if(sInstance == null){
            sInstance = new TrackSDKImpl();
        }
        return sInstance;
    }

    /**
     * Rejects a null app, a null config, or a config whose checkConfig returns false, checked in
     * that order so checkConfig never runs on null.
     */
    private boolean checkInitParams(Application app, InitConfig initConfig)
    {
        if(app == null){
            return false;
        } else if (initConfig == null) {
            return false;
        } else if( !initConfig.checkConfig()){
            return false;
        }
        return true;
    }

    /**
     * 初始化
     * @param app
     * @param initConfig
     */
    @Override
    public void init(Application app, InitConfig initConfig)
    {
        // A repeated call does not re-run setup: it reports 101 if init has already succeeded, and
        // 102 while an earlier call is still in progress.
        if(status == SdkStatus.Initializing || status == SdkStatus.Initialized){
            LogUtils.printError("TrackSDKImpl", "init", "initialized, sdkInitStatus="+status.name());
            if(status == SdkStatus.Initialized){
                onResult(101, "initialized success.");
            } else {
                onResult(102, "initialized failed.");
            }
            return;
        } else {
            // Setting Initializing before validation means a call made while setup is running is
            // turned away by the check above.
            status = SdkStatus.Initializing;
        }
        if( !checkInitParams(app, initConfig) ){
            // InitializationFailure is not caught by the first branch, so init may be called again
            // with corrected arguments.
            status = SdkStatus.InitializationFailure;
            LogUtils.printError("TrackSDKImpl", "init", "init failed, initialization parameter error!");
            this.onResult(102,"initialization parameter error!");
            return;
        }

        // Configuration is stored before tracking starts because startTracking reads the
        // InitConfig back from ConfigManager.
        ConfigManager.getInstance().setApplication(app);
        ConfigManager.getInstance().setInitConfig(initConfig);

        DatabaseManager.getInstance().open();
        AutoTrackManager.getInstance().startTracking();

        LogUtils.printDebug("TrackSDKImpl", "init", "init success.");
        // Status becomes Initialized only after the database is open and tracking has started.
        status = SdkStatus.Initialized;
        this.onResult(101,"initialization success.");
    }

    /**
     * 设置接口回调侦听器
     * @param listener
     */
    @Override
    public void setSDKListener(ISDKListener listener)
    {
        // Null listeners are ignored, and contains uses equals, so the same listener added twice
        // is kept once.
        if( listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * Removes rows from the table registered for eventType; param goes straight to
     * DatabaseManager.delete, and postByUrl passes either one sent record or null.
     */
    public void delete(String eventType, Object param)
    {
        if(status == SdkStatus.Uninitialized || status == SdkStatus.InitializationFailure){
            LogUtils.printError("TrackSDKImpl", "delete", "initialization is not complete, please initialize first!");
            return;
        }

        String tableName = EventTypeRegistry.getInstance().getTableName(eventType);
        if(TextUtils.isEmpty(tableName)){
            LogUtils.printError("TrackSDKImpl", "delete", "failed, eventType="+eventType);
        } else {
            LogUtils.logDebug("TrackSDKImpl", "delete", "result="+DatabaseManager.getInstance().delete(tableName, param));
        }
    }

    /**
     * Returns whatever DatabaseManager.query returns, or null when not initialized or when
     * eventType has no table; postByUrl casts the result to a list of TrackParams.
     */
    @SuppressWarnings("unchecked")
    public Object query(String eventType, Map<String, Object> info)
    {
        if(status == SdkStatus.Uninitialized || status == SdkStatus.InitializationFailure){
            LogUtils.printError("TrackSDKImpl", "query", "initialization is not complete, please initialize first!");
            return null;
        }
        String tableName = EventTypeRegistry.getInstance().getTableName(eventType);
        if(TextUtils.isEmpty(tableName)){
            LogUtils.printError("TrackSDKImpl", "query", "failed, eventType="+eventType+" not exist");
            return null;
        }
        // A null filter map is replaced by an empty one so the table name can still be added.
        if(info == null){
            info = new HashMap<String, Object>();
        }
        // A caller-supplied table_name takes precedence over the one looked up from eventType.
        if( !info.containsKey("table_name") ) {
            info.put("table_name", tableName);
        }
        Object result = DatabaseManager.getInstance().query(info);
        LogUtils.logDebug("TrackSDKImpl", "query", "result="+result);
        return result;
    }

    /**
     * 在主线程中回调
     * @param errCode
     * @param msg
     */
    private void onResult(final int errCode, final String msg)
    {
        // Delivery is deferred to the main thread, so the caller returns before any listener runs,
        // and the listener list is read only when the Runnable executes.
        mainHandler.post( new Runnable() {
            @Override
            public void run() {
                for(ISDKListener listener : listeners){
                    listener.onResult(errCode,msg);
                }
            }
        });
    }

    /**
     * 保存日志
     * @param logParams
     */
    @Override
    public void save( final TrackParams logParams )
    {
        if(status == SdkStatus.Uninitialized || status == SdkStatus.InitializationFailure){
            LogUtils.printError("TrackSDKImpl", "save", "initialization is not complete, please initialize first!");
            return;
        }
        if(logParams == null || !logParams.checkParams()){
            LogUtils.printError("TrackSDKImpl", "save", "Unable to save, Parameters of the abnormal!");
            return;
        }
        // Every saved record goes to the table registered under "common_log", whatever event it
        // describes.
        String eventTable = EventTypeRegistry.getInstance().getTableName("common_log");
        boolean success = false;
        if(TextUtils.isEmpty(eventTable)){
            LogUtils.printError("TrackSDKImpl", "save", "failed, eventTable=common_log not exist");
            onResult(111, "eventTable=common_log not exist");
        } else {
            LogUtils.logDebug("TrackSDKImpl", "save", "logParams=" + logParams.toString() );
            long index = DatabaseManager.getInstance().insert(eventTable, logParams);
            // An insert index above zero counts as success; codes 112 and 111 report success and
            // failure, with the event name as the message.
            success = index > 0;
            onResult(success ? 112 : 111, logParams.getEventName());
            LogUtils.logDebug("TrackSDKImpl", "save", "result="+index);
        }
    }

    /**
     * 使用配置的接口地址发送日志
     */
    @Override
    public void post( String uniqueID )
    {
        // Uses the configured post URL; if that is empty, postByUrl logs and returns.
        String url = ConfigManager.getInstance().getPostUrl();
        postByUrl(url, uniqueID);
    }

    /**
     * 按指定的接口地址发送日志
     * @param url
     * @param uniqueID
     */
    @Override
    public void postByUrl( final String url, final String uniqueID )
    {
        // Only an empty or null URL is rejected here; initialization is checked later by query
        // inside the task, which then finds no data.
        if(TextUtils.isEmpty(url)){
            LogUtils.printError("TrackSDKImpl", "postByUrl","url is null");
            return;
        }
        //将任务交由TaskExecutor执行，以免阻塞主线程
        TaskExecutor.runTask( new Runnable() {
            @Override
            public void run() {
                List<TrackParams> logs = null;
                Map<String, Object> paramsPair = new HashMap<String, Object>();
                // With an empty uniqueID no selection is set, so every common_log row is selected;
                // the post("") from AppLifecycleTracker sends the whole backlog this way.
                if( !TextUtils.isEmpty(uniqueID) ) {
                    paramsPair.put("selection", "uniqueID=?");
                    paramsPair.put("selectionArgs", new String[]{uniqueID});
                }
                @SuppressWarnings("unchecked")
				Object commonLogs = TrackSDKImpl.this.query("common_log", paramsPair);
                if (commonLogs != null) {
                    logs = (List<TrackParams>)commonLogs;
                }
                //发送结果，结果实体
                if (logs != null && logs.size() > 0) {
                    // Code 122 or 121 reports send success or failure, with uniqueID as the
                    // message.
                    PostResult result = HttpApiImpl.getInstance().logByUrl(url, logs);
                    TrackSDKImpl.this.onResult(result.isSuccess() ? 122 : 121, uniqueID);
                    //删除发送成功的记录
                    if (result.isSuccess()) {
                        // Only the records that were sent are deleted, one call each, so rows
                        // saved during the request stay for the next post.
                        for(TrackParams logParams : logs){
                            TrackSDKImpl.this.delete("common_log", logParams);
                        }
                    } else {
                        //日志超出限制记录数后,及时清理旧日志
                        if(logs.size() >= ConfigManager.getInstance().getInitConfig().getRecordLimitNum()){
                            // Reached when a failed batch holds at least getRecordLimitNum rows:
                            // with a limit of 500, a failed batch of 500 rows clears the table,
                            // while 499 rows stay for a later attempt.
                            TrackSDKImpl.this.delete("common_log", null);//全部删除
                        }
                    }
                } else {
                    LogUtils.printError("TrackSDKImpl", "postByUrl","no data or data does not exist!");
                }
            }
        });
    }
}
