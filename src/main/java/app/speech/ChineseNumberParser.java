/*
 * Converts a Chinese numeral string to a long. When 十/拾 or 百/佰 appears, the hundreds part and then
 * the tens part are found with LocaleUtils patterns and cut out of the string, and what is left is
 * read as the ones digit. Otherwise each character is read as one decimal digit. The helper
 * classes are inner, not static, so they are built on a parser instance.
 */
package app.speech;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.q0_2;

import android.text.TextUtils;

public final class ChineseNumberParser {
    public static ChineseNumberParser instance = null;

    /**
     * 转换单个中文数字
     *
     */
    public final class ChineseDigitValue {
        /**
         * Stays 0 for empty input or for text matching none of the patterns.
         */
        public long value = 0L;

        public ChineseDigitValue() {
        }

        public ChineseDigitValue(final String digit) {
            value = 0L;
            if (TextUtils.isEmpty(digit)) {
                return;
            }
            // Patterns are checked in this order and the first non-empty match wins, so text
            // holding several digits takes the earliest listed one.
            if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "零"))) {
                value = 0L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "一|壹"))) {
                value = 1L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "二|两|貳|贰"))) {
                value = 2L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "叁|參|三"))) {
                value = 3L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "肆|四"))) {
                value = 4L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "五|伍"))) {
                value = 5;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "陸|陆|六"))) {
                value = 6L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "柒|七"))) {
                value = 7L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "捌|八"))) {
                value = 8L;
            } else if (!TextUtils.isEmpty(LocaleUtils.findMatch(digit, "九|玖"))) {
                value = 9L;
            } else {
                return;
            }
        }

    }

    /**
     * 转换百位
     *
     */
    public final class ChineseHundredsPart {
        /**
         * Text matched for this place; it is empty when there is none, in which case value stays
         * 0.
         */
        public String remains;
        public ChineseDigitValue value;

        public ChineseHundredsPart(final String hundredsString) {
            value = new ChineseDigitValue();
            remains = "";
            remains = LocaleUtils.findMatch(
                    hundredsString,
                    LocaleUtils.combinePattern(q0_2.concat(
                            "[",
                            LocaleUtils.joinAll(
                                    "零", "一|壹", "二|两|貳|贰",
                                    "叁|參|三", "肆|四", "五|伍", "陸|陆|六",
                                    "柒|七", "捌|八", "九|玖",
                                    "十|拾"
                            ),
                            "]+"
                    ), "佰|百")
            );
            // The last character of the match is taken as the unit and dropped; the rest is read
            // as the digit.
            if (!TextUtils.isEmpty(remains)) {
                //取值为百位值
                value = new ChineseDigitValue(String.valueOf(remains.subSequence(0, remains.length() - 1)));
            }
        }
    }

    /**
     * 转换十位
     *
     */
    public final class ChineseTensPart {
        public String remains;
        public ChineseDigitValue value;

        public ChineseTensPart(final String tensString) {
            value = new ChineseDigitValue();
            remains = "";
            remains = LocaleUtils.findMatch(
                    tensString,
                    LocaleUtils.combinePattern(q0_2.concat(
                            "[",
                            LocaleUtils.joinAll(
                                    "", "零", "一|壹", "二|两|貳|贰",
                                    "叁|參|三", "肆|四", "五|伍", "陸|陆|六",
                                    "柒|七", "捌|八", "九|玖"
                            ),
                            "]*"
                    ), "十|拾")
            );
            // When nothing is left after dropping the unit character, the digit is taken as 一, so
            // a leading 十 counts as one ten.
            if (!TextUtils.isEmpty(remains)) {
                String tens1 = String.valueOf(remains.subSequence(0, remains.length() - 1));
                if (TextUtils.isEmpty(tens1)) {
                    tens1 = "一";
                }
                //取值为十位值
                value = new ChineseDigitValue(tens1);
            }
        }
    }


    public final long parseNumber(String orgString) {
        if (orgString.contains("十") | orgString.contains("拾") |
                orgString.contains("百") | orgString.contains("佰")) {
            // Every 零 is removed first, so 一百零五 is handled as 一百五.
            orgString = orgString.replace("零", "");
            //拆分百位
            ChineseHundredsPart hundredsPart = new ChineseHundredsPart(orgString);
            // Cutting out the matched text leaves only lower places for the next step; an empty
            // remains leaves the string unchanged.
            orgString = orgString.replace(hundredsPart.remains, "");
            //拆分十位
            ChineseTensPart tensPart = new ChineseTensPart(orgString);
            orgString = orgString.replace(tensPart.remains, "");//获取个位
            //个位转换
            ChineseDigitValue onesPart = new ChineseDigitValue(orgString);
            long onesPartValue = onesPart.value;
            return q0_2.multiplyAdd(tensPart.value.value, 10L, onesPartValue, hundredsPart.value.value * 100L);
        }
        //没有十位、百位单位时逐位转换
        while (orgString.startsWith("零")) {
            // Leading zeros are dropped before the positional read; they would add nothing to it.
            orgString = orgString.substring(1);
        }
        long result = 0;
        for (int i = 0; i < orgString.length(); i++) {
            // Positional read, e.g. 二零二三 gives 2, then 20, then 202, then 2023. A character
            // matching no digit still shifts the result and adds 0.
            result *= 10;
            ChineseDigitValue digitValue = new ChineseDigitValue(orgString.substring(i, i + 1));
            result += digitValue.value;
        }
        return result;
    }
}
