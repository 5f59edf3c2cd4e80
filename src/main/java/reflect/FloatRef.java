/*
 * A mutable float holder that code can share and change by reference.
 */
package reflect;

import java.io.Serializable;

public final class FloatRef implements Serializable {

    public float element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
