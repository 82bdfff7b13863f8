/*
 * Hashes the string's bytes, taken in the platform default charset, with SHA-256 and returns 64
 * lowercase hex characters, or null if the algorithm is unavailable.
 */
package com.belrimex.FunCar.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {
    public static String sha256Hex(String str) {
        String encodestr = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes());
            byte[] digestBytes = messageDigest.digest();

            StringBuffer stringBuffer = new StringBuffer();
            String temp;
            for (int i = 0; i < digestBytes.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives 511, then "1ff", then
                // "ff".
                temp = Integer.toString((0xff & digestBytes[i]) + 0x100, 16).substring(1);
                stringBuffer.append(temp);
            }
            encodestr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodestr;
    }

}
