/*
 * A mutable int holder that code can share and change by reference.
 */
package reflect;

import java.io.Serializable;

public final class IntRef implements Serializable {

    public int element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
