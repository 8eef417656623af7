/*
 * Checks that the reader finds DTS core frames in a byte stream that starts with junk and arrives
 * split across two packets. The helper frame() packs a 400-byte frame header bit by bit. The test
 * captures what the reader passes to a stub SampleOutput. It then checks one format, 800 bytes of
 * sample data and two timed samples.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AdtsReaderTest {
    /** A 400-byte DTS core frame: 16 blocks of 32 samples at 48 kHz. */
    private static byte[] frame() {
        byte[] f = new byte[400];
        // Each row is a value and its width in bits, and the rows are written back to back, most
        // significant bit first.
        long[][] fields = {{0x7FFE8001L, 32}, {1, 1}, {31, 5}, {0, 1}, {15, 7}, {399, 14}, {2, 6}, {13, 4}};
        int pos = 0;
        for (long[] field : fields) {
            for (int b = (int) field[1] - 1; b >= 0; b--, pos++) {
                // The position counts bits across the whole header, so bit 9 sets mask 0x40 in
                // byte 1.
                if ((field[0] >> b & 1) != 0) f[pos / 8] |= 0x80 >> (pos % 8);
            }
        }
        return f;
    }

    /** Two frames after junk, split inside the first header: one format, both frames written and timed. */
    @Test
    public void readsFramesSplitAcrossPackets() {
        final Format[] format = new Format[1];
        final int[] written = new int[1];
        final List<String> samples = new ArrayList<>();
        final SampleOutput output = new SampleOutput() {
            @Override public void setFormat(Format f) { format[0] = f; }
            @Override public void writeData(ParsableBuffer data, int length) {
                data.readBytes(new byte[length], 0, length);
                written[0] += length;
            }
            @Override public void writeSampleMetadata(long timeUs, int flags, int size, int offset, Object crypto) {
                samples.add(timeUs + ":" + flags + ":" + size);
            }
        };
        AdtsReader reader = new AdtsReader("en");
        reader.createTracks((id, type) -> output, new PayloadReaders.IdGenerator(1, 0, 1));
        reader.packetStarted(1000, 0);
        byte[] all = new byte[803];
        // Three junk bytes come before the first frame, so the reader has to search for the sync
        // word.
        System.arraycopy(frame(), 0, all, 3, 400);
        System.arraycopy(frame(), 0, all, 403, 400);
        // The cut at byte 10 falls inside the first frame's header, which starts at byte 3.
        reader.consume(new ParsableBuffer(Arrays.copyOfRange(all, 0, 10)));
        reader.consume(new ParsableBuffer(Arrays.copyOfRange(all, 10, all.length)));

        assertEquals(48000, format[0].sampleRate);
        assertEquals(800, written[0]);
        // The second frame's time is 1000 plus 512 samples at 48 kHz (10666.67 µs), which
        // truncates to 11666.
        assertEquals(Arrays.asList("1000:1:400", "11666:1:400"), samples);
    }
}
