/*
 * Abstract codec whose subclasses supply gc4 readers for byte streams, char readers, charset
 * streams and strings, plus a qb4 writer. Decoding asks a reader for m0 with the target class.
 * Encoding writes into an in-memory buffer in UTF-8, calling a() on the writer first when
 * prettyPrint is set, and returns either the buffer or its decoded string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class JsonCodec {
    public abstract gc4 createByteReader(InputStream inputStream);

    public abstract gc4 createCharReader(Reader reader);

    public abstract gc4 createCharsetReader(InputStream inputStream, Charset charset);

    public abstract gc4 createStringReader(String str);

    public abstract qb4 createWriter(OutputStream outputStream, Charset charset);

    public final Object decodeFromStream(InputStream inputStream, Class<?> cls) {
        return createByteReader(inputStream).m0(cls);
    }

    public final Object decodeFromReader(Reader reader, Class<?> cls) {
        return createCharReader(reader).m0(cls);
    }

    public final ByteArrayOutputStream encodeToStream(Object obj, boolean prettyPrint) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The writer uses UTF-8, the same charset that encodeToString later decodes with, so the
        // text comes back intact.
        qb4 createWriter = createWriter(byteArrayOutputStream, StandardCharsets.UTF_8);
        if (prettyPrint) {
            createWriter.a();
        }
        createWriter.b(obj);
        // Flushing moves buffered output into the byte array before it is returned. The writer is
        // not closed.
        createWriter.flush();
        return byteArrayOutputStream;
    }

    public final String encodePretty(Object obj) {
        return encodeToString(obj, true);
    }

    public final String encode(Object obj) throws IOException {
        return encodeToString(obj, false);
    }

    public final String encodeToString(Object obj, boolean prettyPrint) {
        try {
            return encodeToStream(obj, prettyPrint).toString("UTF-8");
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
