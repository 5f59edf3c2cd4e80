/*
 * Binder interface type for a callback, known only by its dotted descriptor string.
 */
package app.obtator.aidl;

import android.os.IInterface;

public interface UnusedAppRestrictionsBackportCallback extends IInterface {

  String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$','.');

}
