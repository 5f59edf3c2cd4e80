/*
 * Groups the decoders and encoders for turning a File source into a File resource. The file
 * decoder wraps the given File without reading it. The InputStream decoder always throws, so
 * decoding a File from a stream must be avoided or replaced by another decoder.
 */
package file.decode;

import app.util2.l_2;

import c1.i_2;

import d8.e_2;

import f8.j_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelCodecs implements v8.b_2<InputStream, File> {

    public static final DefaultStreamDecoder DEFAULT_STREAM_DECODER = new DefaultStreamDecoder();

    public final FileToResourceDecoder fileDecoder = new FileToResourceDecoder();

    public final i_2 streamEncoder = new i_2();

    @Override
    public d8.d_2<File, File> d() {
        return this.fileDecoder;
    }

    @Override
    public d8.d_2<InputStream, File> c() {
        return DEFAULT_STREAM_DECODER;
    }

    @Override
    public d8.a_2<InputStream> a() {
        return this.streamEncoder;
    }

    @Override
    public e_2<File> getEncoder() {
        return l_2.d;
    }

    public static final class DefaultStreamDecoder implements d8.d_2 {
        @Override
        public String getId() {
            return "";
        }

        @Override
        public j_2 a(Object o, int width, int height) throws IOException {
            InputStream source = (InputStream) o;
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }
    }
}
