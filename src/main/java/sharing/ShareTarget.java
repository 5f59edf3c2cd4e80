/*
 * A plain holder for one share option: its intent, icon resource, label, resolved activity and
 * whether it is selected.
 */
package sharing;

import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class ShareTarget {
    public Intent intent;
    public boolean selected;
    public int iconRes;
    public String label;
    public ResolveInfo resolveInfo;
}
