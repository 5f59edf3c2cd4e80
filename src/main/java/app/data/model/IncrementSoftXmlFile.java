/*
 * Describes one entry of an increment file listing as a name and a directory marker string.
 */
package app.data.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

public final class IncrementSoftXmlFile {
    public String directory;
    public String name;

    @Override
    public final String toString() {
        StringBuilder builder = b0_2.builderOf("IncreSoftXmlFile{name='");
        k0_2.appendAll(builder, this.name, '\'', ", isDirectory='");
        return j0_2.appendToString(builder, this.directory, '\'', '}');
    }

    public final boolean isDirectory() {
        // Only the exact text "1" counts as a directory, so "0", "true" or " 1" give false; a null
        // field throws NullPointerException.
        return this.directory.equals("1");
    }
}
