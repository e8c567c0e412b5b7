/*
 * Reads app resources and device state for the SDK: properties and text assets, application
 * meta-data, whether a network is connected, and a random event id. The asset and meta-data
 * readers catch their own failures and return an empty map or null instead of throwing, so callers
 * must check the result.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class JoyTools {

    /**
     * Reads a properties asset into a Map of its keys and values.
     */
    public static Map<String, String> getAssetDeveloperConfig(Context context, String fileName) {
        // Returned even when loading fails, so a missing or unreadable asset gives an empty map.
        Map<String, String> configs = new HashMap<String, String>();
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties props = new Properties();
            // Read through a UTF-8 reader so non-ASCII values load as written, rather than in the
            // ISO-8859-1 that Properties uses for byte streams.
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Copying starts only after a full load, so a failed load leaves the map empty rather
            // than partly filled.
            for (String key : props.stringPropertyNames()) {
                configs.put(key, props.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    /**
     * The text of an asset, or null when it is absent.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1, then decodes the whole buffer as
            // UTF-8.
            byte[] buffer = new byte[1024];
            int size;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, not only a missing asset, gives null, and nothing is logged.
            return null;
        }
    }

    /**
     * A value of the application's meta-data, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the app declares none; getString gives null for a missing key
            // or a non-string value.
            return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String buildEventUniqueID() {
        // A new random UUID on each call, 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }
}
