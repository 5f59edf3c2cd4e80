/*
 * Orders map entries with String keys by the system-type index that ADASSysListTopoView gives each
 * key, lowest first. For example, indexes 2 and 5 give -3, so the first entry sorts earlier.
 */
package app.diagnose.dialog;

import com.renvenix.x431pro.activity.diagnose.view.ADASSysListTopoView;

import java.util.Comparator;
import java.util.Map;

public final class TopoKeyComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		Map.Entry entry1 = (Map.Entry) o1;
		Map.Entry entry2 = (Map.Entry) o2;
		int index1 = ADASSysListTopoView.getSystemTypeIndex((String)entry1.getKey());
		int index2 = ADASSysListTopoView.getSystemTypeIndex((String)entry2.getKey());
		return index1 - index2;
	}
}
