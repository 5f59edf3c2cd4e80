package state;

import buyer.BatuluPageLauncher;
import fittings.beimai.BeimaiUtil;
import fittings.beimai.JingdongLauncher;

/**
 * Which parts shops a fault code row offers, read once per bind: the parts centre (Batulu), the
 * parts provider (Jingdong) and the fitting search (Beimai). refresh() reads them again.
 */
public final class DtcUiState {

    private static boolean read;
    static boolean fittingsHome;
    static boolean fittingsProvider;
    static boolean fittingsSearch;

    private DtcUiState() {
    }

    public static synchronized void refresh() {
        fittingsHome = BatuluPageLauncher.isBatuluAvailable();
        fittingsProvider = JingdongLauncher.isJingdongAvailable();
        fittingsSearch = BeimaiUtil.canUseBeimai();
        read = true;
    }

    static synchronized void readOnce() {
        if (!read) {
            refresh();
        }
    }

    public static boolean isFittingsHome() {
        readOnce();
        return fittingsHome;
    }

    public static boolean isFittingsProvider() {
        readOnce();
        return fittingsProvider;
    }

    public static boolean isFittingsSearch() {
        readOnce();
        return fittingsSearch;
    }
}
