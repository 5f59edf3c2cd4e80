package utils;

/**
 * Page names reported to the statistics service (StatService.onPageStart / onPageEnd): the page
 * class's simple name without its "Activity" or "Fragment" suffix.
 */
public final class PageNameUtils {
    private PageNameUtils() {
    }

    public static String getPageName(String simpleName) {
        if (simpleName == null) {
            return "";
        }
        if (simpleName.endsWith("Activity") && simpleName.length() > 8) {
            return simpleName.substring(0, simpleName.length() - 8);
        }
        if (simpleName.endsWith("Fragment") && simpleName.length() > 8) {
            return simpleName.substring(0, simpleName.length() - 8);
        }
        return simpleName;
    }
}
