/*
 * Holds the outcome of posting a batch of log rows to a URL; parseResponse fills the code and
 * message from the server's JSON reply.
 */
package com.melsalia.track.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * 日志上报结果
 */
public class PostResult {

    private final String url;
    private final List<TrackParams> events;
    /**
     * Starts at -1 so that a result never parsed, or a reply without a code, reads as a failure.
     */
    private int code = -1;
    private String message;

    public PostResult(String url, List<TrackParams> events) {
        this.url = url;
        this.events = events;
    }

    public static void parseResponse(PostResult result, JSONObject json) {
        result.setCode(json.optInt("code", -1));
        // optString gives "" when msg is absent; for {"code":0,"msg":"ok"}, isSuccess becomes
        // true.
        result.setMessage(json.optString("msg"));
    }

    /**
     * Code 0 is the server's acceptance.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PostResult [url=" + url + ", events=" + (events == null ? 0 : events.size()) + ", code=" + code
                + ", message=" + message + "]";
    }
}
