/*
 * Emptiness checks that accept null: null and zero-length strings count as empty, but a string of
 * spaces does not.
 */
package com.neusoft.gopayjy.base.utils;

public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
