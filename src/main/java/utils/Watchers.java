package utils;

/** Holders that a list adapter keeps for the state it watches while rows are shown. */
public final class Watchers {
    private Watchers() {
    }

    /** Remembers the last state seen, so a row is redrawn only when it changed. */
    public static final class Watcher {
        private Object lastState;

        /** True when state differs from the one seen last time; state is remembered. */
        public boolean changed(Object state) {
            boolean changed = lastState == null ? state != null : !lastState.equals(state);
            lastState = state;
            return changed;
        }
    }
}
