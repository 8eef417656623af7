/*
 * Tests two library pieces: InputStreamSource reading into a segmented Buffer, and ServiceMethod's
 * checks on return types. The Service interface holds one method per case. error parses one method
 * and returns the IllegalArgumentException message, or null when parsing succeeds.
 */
package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import okio.Timeout;
import org.junit.Test;

public class LibraryPiecesTest {
    /** Reads fill one 8192-byte segment at a time, then report the end; the bytes arrive intact. */
    @Test
    public void streamSourceFillsSegments() {
        byte[] data = new byte[10000];
        // Gives varied, wrapping byte values, so a dropped or misordered byte shows in the
        // comparison.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        Buffer sink = new Buffer();
        InputStreamSource source = new InputStreamSource(new Timeout(), new ByteArrayInputStream(data));
        // Each read fills at most one 8192-byte segment even when 20000 bytes are asked for: 8192,
        // then 10000 − 8192 = 1808, then -1 at the end.
        assertEquals(8192, source.read(sink, 20000));
        assertEquals(1808, source.read(sink, 20000));
        assertEquals(-1, source.read(sink, 20000));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Concatenates each segment's live range, from pos up to limit, to rebuild the bytes.
        for (Segment segment : sink.segments) out.write(segment.data, segment.pos, segment.limit - segment.pos);
        assertArrayEquals(data, out.toByteArray());
        assertEquals(10000, sink.size);
    }

    interface Service {
        void none();

        <T> List<T> generic();

        List<? extends Number> wildcard();

        String plain();
    }

    private static String error(String method) throws Exception {
        try {
            ServiceMethod.parseAnnotations(null, Service.class.getMethod(method));
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    @Test
    public void serviceMethodsNeedAConcreteReturnType() throws Exception {
        assertTrue(error("none").startsWith("Service methods cannot return void."));
        assertTrue(error("generic").startsWith("Method return type must not include a type variable or wildcard"));
        assertTrue(error("wildcard").startsWith("Method return type must not include a type variable or wildcard"));
        // A concrete return type passes the checks and yields an HttpServiceMethod, even with a
        // null Retrofit.
        assertTrue(ServiceMethod.parseAnnotations(null, Service.class.getMethod("plain")) instanceof HttpServiceMethod);
    }
}
