/*
 * Adapts a decoder of InputStreams into a decoder of Files. It opens the File, passes the stream
 * and the requested size to the wrapped decoder, and returns that decoder's result.
 */
package file.decode;

import f8.j_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamDecoder<T> implements d8.d_2 {

    public static final Sentinel SENTINEL = new Sentinel();

    public d8.d_2<InputStream, T> decoder;

    public FileStreamDecoder(d8.d_2<InputStream, T> resourceDecoder) {
        this.decoder = resourceDecoder;
    }

    @Override
    public j_2 a(Object o, int width, int height) throws IOException {
        File source = (File) o;
        InputStream inputStream = null;
        j_2<T> resource;
        try {
            inputStream = new FileInputStream(source);
            resource = this.decoder.a(inputStream, width, height);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    // Ignored.
                }
            }
        }
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }

    public static final class Sentinel {
    }
}
