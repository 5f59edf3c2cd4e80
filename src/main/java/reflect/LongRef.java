/*
 * A mutable long holder that code can share and change by reference.
 */
package reflect;

import java.io.Serializable;

public final class LongRef implements Serializable {

    public long element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
