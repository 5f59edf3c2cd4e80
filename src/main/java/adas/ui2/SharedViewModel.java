package adas.ui2;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Activity-wide state of the device connection screen: the serial text entered in the screen
 * casting content. The screen shows that content while the text is non-empty.
 */
public final class SharedViewModel extends ViewModel {
    public final SnInput snInput = new SnInput();
    public final StateFlow<String> snState = snInput.state;

    /** The serial text being entered; empty until something is entered. */
    public static final class SnInput {
        public final MutableStateFlow<String> state = StateFlowKt.MutableStateFlow("");
    }
}
