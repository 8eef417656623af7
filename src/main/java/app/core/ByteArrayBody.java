/*
 * Request body backed by a slice of a byte array: contentLength reports the stored length, and
 * writeTo sends that many bytes, starting at offset, to the sink.
 */
package app.core;

import okhttp3.MediaType;

class ByteArrayBody extends RequestBodyBase {
    final MediaType contentType;
    final int length;
    final byte[] content;
    final int offset;

    ByteArrayBody(MediaType contentType, int length, byte[] content, int offset) {
        this.contentType = contentType;
        this.length = length;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferSink sink) {
        // The stored array reference is passed as is, so offset plus length is expected to fit
        // within the array.
        sink.write(this.content, this.offset, this.length);
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }
}
