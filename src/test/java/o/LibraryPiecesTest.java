package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;

public class LibraryPiecesTest {
    /** Reads fill one 8192-byte segment at a time, then report the end; the bytes arrive intact. */
    @Test
    public void streamSourceFillsSegments() {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        SF sink = new SF();
        bG source = new bG(new nG(), new ByteArrayInputStream(data));
        assertEquals(8192, source.b(sink, 20000));
        assertEquals(1808, source.b(sink, 20000));
        assertEquals(-1, source.b(sink, 20000));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (hG segment : sink.a) out.write(segment.a, segment.b, segment.c - segment.b);
        assertArrayEquals(data, out.toByteArray());
        assertEquals(10000, sink.c);
    }

    interface Service {
        void none();

        <T> List<T> generic();

        List<? extends Number> wildcard();

        String plain();
    }

    private static String error(String method) throws Exception {
        try {
            bH.a(new aH(), Service.class.getMethod(method));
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
        assertTrue(bH.a(new aH(), Service.class.getMethod("plain")) instanceof GG);
    }
}
