/*
 * Wraps one final value and bases equality, hash code and text form on that value alone, with the
 * subclass name added to the text.
 */
package app.identity;

import abbi.io.abbisdk.b0_2;

public abstract class ValueHolder<H> {



    public final H value;

    public ValueHolder(H value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ValueHolder)) {
            return false;
        }
        ValueHolder proxy = (ValueHolder) object;
        // Any ValueHolder subclass qualifies, so an AccountKey and another subclass holding equal
        // values compare equal; two null values are equal too.
        return value == null ? proxy.value == null : value.equals(proxy.value);
    }

    @Override
    public final int hashCode() {
        boolean hasValue = value != null;
        return hasValue ? value.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder textBuilder = b0_2.builderOf("[").append(getClass().getSimpleName());
        return textBuilder.append("] ").append(value).toString();
    }
}
