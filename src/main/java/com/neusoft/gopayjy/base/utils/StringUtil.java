package com.neusoft.gopayjy.base.utils;

public class StringUtil {

    /** The ID number with all but its first 3 and last 4 characters masked. */
    public static String getMaskedIdNo(String idNo) {
        if (idNo == null || idNo.length() <= 7) {
            return idNo;
        }
        StringBuilder sb = new StringBuilder(idNo.substring(0, 3));
        for (int i = 3; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }
}
