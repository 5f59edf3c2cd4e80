/*
 * Holds a single mutable static resource id that any code may read or change.
 */
package app.diagnose.ui;

public final class ResourceIdHolder {

    public static int resId = 2131823013;
}
