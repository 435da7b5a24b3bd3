/*
 * Turns a string into a 32-character lower-case hex MD5 digest.
 */
package cn.com.dalberel.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing for login and register.
 */
public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String encodeUTF8String(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps a negative byte positive, so -1 prints as "ff" and not as a
            // sign-extended value. The "%02x" format keeps a leading zero.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
