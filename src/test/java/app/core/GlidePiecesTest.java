/*
 * Covers two Glide helpers. The first is a pooled input stream that swallows read errors. The
 * second is a registry that picks a transcoder by type assignability. The stream test needs
 * release() before obtain() so that the same instance comes back wrapping a new source.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class GlidePiecesTest {
    /** A failing read ends the stream and keeps the exception; a released stream is handed out again. */
    @Test
    public void streamKeepsFailureAndIsPooled() {
        ExceptionCatchingInputStream in = ExceptionCatchingInputStream.obtain(new InputStream() {
            @Override public int read() throws IOException { throw new IOException("boom"); }
        });
        // The failing read returns end of stream instead of throwing, and the exception is kept
        // for getException().
        assertEquals(-1, in.read());
        assertNotNull(in.getException());
        in.release();
        ExceptionCatchingInputStream again = ExceptionCatchingInputStream.obtain(new ByteArrayInputStream(new byte[] {7}));
        // After release the instance goes back to the pool, so obtain() hands it out again around
        // the new stream.
        assertSame(in, again);
        assertEquals(7, again.read());
    }

    @Test
    public void transcoderFoundByAssignableTypes() {
        TranscoderRegistry registry = new TranscoderRegistry();
        ResourceTranscoder<Integer, String> toText = (resource, options) -> null;
        registry.register(Integer.class, String.class, toText);
        // The registered transcoder produces String, which is assignable to CharSequence, so it
        // matches this request.
        assertSame(toText, registry.getTranscoder(Integer.class, CharSequence.class));
        // Integer is already a Number, so the registry returns the identity transcoder without any
        // registration.
        assertSame(IdentityTranscoder.get(), registry.getTranscoder(Integer.class, Number.class));
        try {
            // No transcoder is registered for String and String is not an Integer, so the lookup
            // fails with IllegalArgumentException.
            registry.getTranscoder(String.class, Integer.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
