package encoding;

import java.util.Locale;

/**
 * The legacy charset that the diagnostic software's texts and INI files of a language are
 * written in. The code is a country or language code as the file names and the locale use them
 * ("CN", "ZH", "TW", "JP", "KO", "RU"...); case does not matter.
 */
public final class CharsetUtils {

    private CharsetUtils() {
    }

    public static String getCharsetName(String code) {
        if (code == null) {
            return "ISO-8859-1";
        }
        switch (code.toUpperCase(Locale.ENGLISH)) {
            case "CN":
            case "ZH":
                return "GB2312";
            case "TW":
            case "HK":
                return "Big5";
            case "JP":
            case "JA":
                return "Shift_JIS";
            case "KO":
            case "KR":
            case "KOREAN":
                return "EUC-KR";
            case "RU":
            case "UA":
            case "BG":
            case "SR":
            case "RS":
                return "windows-1251";
            case "PL":
            case "CS":
            case "CZ":
            case "SK":
            case "HU":
            case "RO":
            case "SL":
            case "HR":
                return "windows-1250";
            case "GR":
            case "EL":
                return "windows-1253";
            case "TR":
                return "windows-1254";
            case "IW":
            case "HE":
            case "IL":
                return "windows-1255";
            case "AR":
            case "EG":
            case "ARABIC":
            case "FA":
            case "IR":
                return "windows-1256";
            case "LT":
            case "LV":
            case "ET":
            case "EE":
                return "windows-1257";
            default:
                return "ISO-8859-1";
        }
    }

    public static String getCharset(String code) {
        return getCharsetName(code);
    }
}
