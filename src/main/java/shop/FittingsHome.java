package shop;

import state.DtcUiState;

/** The parts centre (the home tile homepage_fittings): on when its page can be opened here. */
public final class FittingsHome {

    private FittingsHome() {
    }

    public static boolean isEnabled() {
        return DtcUiState.isFittingsHome();
    }
}
