/*
 * Linear search for an exact string match; a null element or a null array throws
 * NullPointerException.
 */
package com.ixderia.sdk.ads.util;

public class Arrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
