/*
 * A mutable box around one object, so callers can share a value and replace it by reference.
 */
package app.location;

public final class ObjectHolder {
	public Object value;

	public ObjectHolder(Object initialValue) {
		this.value = initialValue;
	}
}
