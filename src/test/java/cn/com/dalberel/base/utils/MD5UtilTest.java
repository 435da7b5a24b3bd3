/*
 * Checks that MD5Util.encodeUTF8String returns the lowercase 32-character hex MD5 digest of a
 * string's UTF-8 bytes, for both an ASCII and a non-ASCII input.
 */
package cn.com.dalberel.base.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Passwords are sent as the hex MD5 of their UTF-8 bytes. */
public class MD5UtilTest {

    @Test
    public void hexDigestOfUtf8Bytes() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.encodeUTF8String("123456"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Util.encodeUTF8String("中文"));
    }
}
