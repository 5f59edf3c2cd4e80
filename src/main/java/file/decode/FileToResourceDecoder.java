/*
 * Decodes a File by wrapping it in a FileResource; the width and height are ignored and nothing is
 * read.
 */
package file.decode;

import f8.j_2;

import java.io.File;
import java.io.IOException;

public final class FileToResourceDecoder implements d8.d_2 {
    @Override
    public String getId() {
        return "";
    }

    @Override
    public j_2 a(Object source, int width, int height) throws IOException {
        File file = (File) source;
        return new FileResource(file);
    }
}
