/*
 * Turns Chinese names into lowercase pinyin without tones, for sorting and grouping city names. A
 * few characters that pinyin4j reads wrongly in place names get a fixed reading first.
 * getPinYinFirstLetter builds on getPinYin and upper-cases the first character of its result.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

public class PinyinUtils {

    /**
     * One shared formatter, configured once in the static block below and only read afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü 写成 v，排序键里不出现 "u:"
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 地名里的多音字读音。pinyin4j 的第一个读音会把 长沙 排成 zhangsha、重庆 排成 zhongqing、
     * 厦门 排成 shamen、蚌埠 排成 bangbu、成都 排成 chengdou
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('蚌', "beng");
        PLACE_READINGS.put('都', "du");
    }

    /**
     * 整个名字的小写无声调拼音，如 "武汉" -> "wuhan"。多音字取地名读音或第一个读音，非汉字原样保留。
     */
    public static String getPinYin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : name.toCharArray()) {
            // Overrides come before pinyin4j, so 长 always gives chang, even in words where zhang
            // would be the right reading.
            if (PLACE_READINGS.containsKey(c)) {
                builder.append(PLACE_READINGS.get(c));
                continue;
            }
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that aren't Chinese, such as letters,
                // digits or spaces.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the exception is thrown, pinyins stays null and the character is kept as it
                // is.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // Other characters with several readings take the first one, e.g. 上海 gives shang +
                // hai = shanghai.
                builder.append(pinyins[0]);
            } else {
                // Characters that aren't Chinese are kept, so "A市" becomes "Ashi".
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * 拼音首字母（大写），如 "武汉" -> "W"；空名字返回 ""
     */
    public static String getPinYinFirstLetter(String name) {
        String pinyin = getPinYin(name);
        if (pinyin.length() == 0) {
            return "";
        }
        // A first character that isn't Chinese also passes through, e.g. "3D" gives "3".
        return pinyin.substring(0, 1).toUpperCase();
    }
}
