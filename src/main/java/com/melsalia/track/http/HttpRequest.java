package com.melsalia.track.http;

import android.text.TextUtils;

import com.melsalia.track.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {


    public static String post(String url, String data) throws Exception {

        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtils.printError("HttpRequest", "post", "The URL is empty and cannot be requested.");
            return "";
        }
        LogUtils.logError("HttpRequest","post","url=" + url);
        LogUtils.logError("HttpRequest","post","data=" + data);
        String result;
        if (url.startsWith("http://")) {
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Values are in milliseconds, so 30 * 1000 is 30 seconds for connecting and 30 seconds
            // for each blocking read.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");

            connection.addRequestProperty("Content-Type", "text/plain; charset=utf-8");
            connection.addRequestProperty("accept", "application/json");
            connection.connect();
            PrintWriter pw = new PrintWriter(connection.getOutputStream());
            pw.write(data);
            // The PrintWriter buffers, so without this flush the body might not reach the
            // connection before getInputStream reads the response.
            pw.flush();

            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            // read returns -1 only at end of stream, so the loop collects the whole body however
            // many 1024-byte chunks it spans.
            while ((size = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
                bos.flush();
            }
            //  获得返回数据的Unicode流字符串
            result = bos.toString("utf-8");
            bos.close();
            bis.close();
            connection.disconnect();
        } else {
            URL requestUrl = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) requestUrl.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");

            connection.addRequestProperty("Content-Type", "text/plain; charset=utf-8");
            connection.addRequestProperty("accept", "application/json");
            connection.connect();
            PrintWriter pw = new PrintWriter(connection.getOutputStream());
            pw.write(data);
            pw.flush();

            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            while ((size = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
                bos.flush();
            }
            //  获得返回数据的Unicode流字符串
            result = bos.toString("utf-8");
            bos.close();
            bis.close();
            connection.disconnect();
        }
        LogUtils.logError("HttpRequest","post","result=" + result);
        return result;
    }
}
