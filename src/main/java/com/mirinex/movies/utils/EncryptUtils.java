/*
 * Loads a native library when the class is first initialized and hands out one shared instance
 * whose two methods are implemented in that library.
 */
package com.mirinex.movies.utils;

import com.mirinex.movies.ByteTextDecoder;

public class EncryptUtils {
    public static EncryptUtils instance;

    static {
        System.loadLibrary(ByteTextDecoder.decode(new byte[]{},new byte[]{}));
        instance = null;
    }

    public static EncryptUtils getInstance() {
        // Locking on the class stops concurrent first calls from creating two instances.
        synchronized (EncryptUtils.class) {
            if (instance == null) {
                instance = new EncryptUtils();
            }

            return instance;
        }
    }

    public native String decode(String sourceJson);

    public native boolean init();
}
