/*
 * A name and label pair whose equality compares the name only, so items with the same name are
 * equal, including when both names are null.
 */
package app.prefs;

public final class KeyValueItem {

	public String name;
	public String label;

	@Override
	public final boolean equals(Object paramObject) {
		if (paramObject == null)
			return false;

		if (this == paramObject)
			return true;

		KeyValueItem item = (KeyValueItem) paramObject;
		return name == null ? item.name == null : name.equals(item.name);
	}
}
