/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters. Other code
 * uses it for password values and cache or upload names.
 */
package com.belrimex.FunCar.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lowercase hex. Passwords travel to the server (and to the chat server) in this form,
 * and upload keys use it to name a picture by its uri.
 */
public class MD5Encryption {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so
                // byte 0x0a becomes "10a" and then "0a".
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform is required to support MD5 and UTF-8, so this branch signals a
            // broken runtime, not bad input.
            throw new IllegalStateException(e);
        }
    }
}
