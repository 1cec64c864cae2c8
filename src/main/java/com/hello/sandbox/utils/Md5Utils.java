/*
 * Hashes text with MD5 through EncryptUtil.digest, in whatever form EncryptUtil returns.
 */
package com.hello.sandbox.utils;

import com.hello.sandbox.util.EncryptUtil;

public final class Md5Utils {
    public static String md5(String text) {
        return EncryptUtil.digest("MD5", text);
    }
}
