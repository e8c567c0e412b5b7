/*
 * Guesses whether the app runs on an emulator from build strings alone; the context argument is
 * not read.
 */
package com.melsalia.track.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorDetector {

    /**
     * Judged from the build's fingerprint, model, hardware and product names.
     */
    public static boolean isEmulator(Context context) {
        // String.valueOf turns a null field into "null", so the substring checks never meet a
        // null; any single match returns true.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk") || product.contains("emulator");
    }
}
