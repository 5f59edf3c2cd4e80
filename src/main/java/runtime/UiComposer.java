package runtime;

/** The composer that composable functions record their groups and remembered values in. */
public interface UiComposer {
    void startGroup(int key);

    void endGroup();

    Object consume(Object local);

    boolean changed(Object value);

    Object rememberedValue();

    void updateRememberedValue(Object value);

    final class Markers {
        /** What rememberedValue gives when nothing was remembered yet. */
        public static final Object empty = new Object();

        private Markers() {
        }
    }
}
