/*
 * A mutable holder for any object that code can share and change by reference.
 */
package reflect;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {

    public T element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
