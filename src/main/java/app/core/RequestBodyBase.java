package app.core;

import okhttp3.MediaType;

import java.io.IOException;

/** A request body: its type, length and bytes. */
public abstract class RequestBodyBase {
    public abstract MediaType contentType();

    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(BufferSink sink) throws IOException;
}
