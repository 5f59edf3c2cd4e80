/*
 * Wraps a non-null File as a resource whose get returns it, whose size is always 1 and whose
 * release does nothing.
 */
package file.decode;

import f8.j_2;

import java.io.File;
import java.util.Objects;

public final class FileResource implements j_2 {

    public final Object data;

    @Override
    public Object get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void a() {
    }

    public FileResource(File data) {
        Objects.requireNonNull(data, "Data must not be null");
        this.data = data;
    }
}
