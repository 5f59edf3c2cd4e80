package androidx.activity;

final public class R {
    private R() {
    }

    final public static class id {
        public static final int report_drawn = 2131300724;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131303243;

        private id() {
        }
    }
}
