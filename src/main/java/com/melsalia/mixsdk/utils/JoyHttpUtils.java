package com.melsalia.mixsdk.utils;

import com.melsalia.track.http.HttpRequest;

import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP for the SDK's backend; the transport is the log SDK's HttpRequest.
 */
public class JoyHttpUtils {

    /**
     * Posts the map form-encoded and returns the reply body.
     */
    public String httpPostByConnect(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return HttpRequest.post(url, body.toString());
    }

    /**
     * Posts the text and returns the reply body.
     */
    public String httpPost(String url, String data) throws Exception {
        return HttpRequest.post(url, data);
    }
}
