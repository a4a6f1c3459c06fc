package com.mirinex.movies;

import java.nio.charset.StandardCharsets;

/**
 * Gives the data bytes back as UTF-8 text, undecoded: the hidden texts of this commit stay hidden.
 */
public final class ByteTextDecoder {
    private ByteTextDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
