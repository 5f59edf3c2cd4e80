package app.diagnose.ui;

/**
 * A diagnosis screen that gets no top-right button from DiagnoseBaseFragment.
 */
public interface FragmentWithoutTopButton {
}
