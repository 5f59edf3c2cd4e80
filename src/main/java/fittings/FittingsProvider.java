package fittings;

import state.DtcUiState;

/** The parts provider a fault code can be looked up at: on when its page can be opened here. */
public final class FittingsProvider {

    private FittingsProvider() {
    }

    public static boolean isEnabled() {
        return DtcUiState.isFittingsProvider();
    }
}
