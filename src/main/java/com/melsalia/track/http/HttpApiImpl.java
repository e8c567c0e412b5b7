/*
 * Sends a batch of tracked events to a URL and reports the outcome in a PostResult. logByUrl
 * builds a JSON body from the init config's app, channel and sub-channel IDs plus the array from
 * EventJson.buildEventArray, then gzips and Base64-encodes it with GzipUtils. It posts the body
 * with HttpRequest.post and passes the parsed reply to PostResult.parseResponse. Any Exception
 * raised on that path is caught and mapped by handleError onto a code and message in the same
 * PostResult, so it is returned rather than thrown.
 */
package com.melsalia.track.http;

import com.melsalia.track.bean.PostResult;
import com.melsalia.track.bean.TrackParams;
import com.melsalia.track.config.ConfigManager;
import com.melsalia.track.utils.EventJson;
import com.melsalia.track.utils.GzipUtils;
import com.melsalia.track.utils.LogUtils;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiImpl {

    /**
     * Eagerly created shared instance handed out by getInstance; the class keeps no other state.
     */
    private static HttpApiImpl instance = new HttpApiImpl();

    public static HttpApiImpl getInstance() {
        return instance;
    }

    public PostResult logByUrl(String url, List<TrackParams> eventParams) {
        // Created before the try so that url and events are still in the result when a later step
        // throws.
        PostResult result = new PostResult(url,eventParams);
        try {
            JSONObject bodyData = new JSONObject();
            bodyData.put("#app_id", ConfigManager.getInstance().getInitConfig().getAppID());
            bodyData.put("#channel_id", ConfigManager.getInstance().getInitConfig().getChannelID());
            bodyData.put("#sub_channel_id", ConfigManager.getInstance().getInitConfig().getSubChannelID());
            bodyData.put("data", EventJson.buildEventArray(eventParams));
            LogUtils.logError("HttpApiImpl","logByUrl","bodyData=" + bodyData.toString());
            String data = GzipUtils.compress(bodyData.toString());
            // HttpRequest.post returns "" for an empty or non-http URL, and parsing "" on the next
            // line throws JSONException, which handleError turns into code 5.
            String serverResult = HttpRequest.post(result.getUrl(), data);
            JSONObject jsonResult = new JSONObject(serverResult);
            PostResult.parseResponse(result, jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(result,e);
        }
        LogUtils.logError("HttpApiImpl","logByUrl","result=" + result.toString());
        return result;
    }

    /**
     * Codes by exception type: timeout gives 3, unknown host, refused connection or unverified SSL
     * peer gives 4, bad JSON gives 5, FileNotFoundException gives 6 and ProtocolException gives 7.
     * Any other exception also gives 3, with e.toString() appended to the message, so only the
     * message tells it apart from a timeout.
     */
    public static void handleError(PostResult result, Exception e) {
        if (e instanceof SocketTimeoutException) {
            result.setCode(3);
            result.setMessage("连接超时");
        } else if (e instanceof UnknownHostException) {
            result.setCode(4);
            result.setMessage("网络异常");
        } else if (e instanceof ConnectException) {
            result.setCode(4);
            result.setMessage("网络异常");
        } else if (e instanceof SSLPeerUnverifiedException) {
            result.setCode(4);
            result.setMessage("访问出错，请正确设置本机系统日期时间后重试！");
        } else if (e instanceof JSONException) {
            result.setCode(5);
            result.setMessage("服务器返回json异常");
        } else if (e instanceof FileNotFoundException) {
            result.setCode(6);
            result.setMessage("系统异常6");
        } else if (e instanceof ProtocolException) {
            result.setCode(7);
            result.setMessage("系统异常7");
        } else {
            result.setCode(3);
            result.setMessage("未知异常\n" + e.toString());
        }
        e.printStackTrace();
    }
}
