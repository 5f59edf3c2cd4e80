/*
 * A mutable boolean holder that code can share and change by reference.
 */
package reflect;

import java.io.Serializable;

public final class BooleanRef implements Serializable {

    public boolean element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
