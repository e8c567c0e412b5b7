/*
 * Linear search for a string in an array.
 */
package com.melsalia.mixsdk.utils;

public class Arrays {

    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            // Null items are skipped, so a null value is never found, and a null array gives
            // false.
            if (item != null && item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
