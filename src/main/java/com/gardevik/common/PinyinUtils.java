package com.gardevik.common;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Chinese-to-pinyin helpers (pinyin4j).
 */
public class PinyinUtils {

    /**
     * Replaces every Chinese character by the lower-case initial of its first reading and keeps
     * every other character, e.g. "/a/照片.jpg" gives "/a/zp.jpg".
     */
    public static String getHanziInitials(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                sb.append(pinyin[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
