package app.core;

import com.google.android.exoplayer2.Format;

/** DTS core frame headers, in any of the four sync forms (16/14-bit words, big/little endian). */
final class FrameHeaders {
    private static final int[] SAMPLE_RATE_BY_SFREQ =
            {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};

    static boolean isSyncWord(int word) {
        return word == 0x7FFE8001 || word == 0xFE7F0180 || word == 0x1FFFE800 || word == 0xFF1F00E8;
    }

    /** The frame's format: its sample rate (SFREQ). */
    static Format parseFormat(byte[] frame, String trackId, String language, Object drmInitData) {
        byte[] h = normalize(frame);
        int sampleRate = SAMPLE_RATE_BY_SFREQ[bits(h, 32 + 1 + 5 + 1 + 7 + 14 + 6, 4)];
        return new Format(sampleRate);
    }

    /** Frame size in bytes, header included (FSIZE + 1, scaled for 14-bit words). */
    static int getFrameSize(byte[] frame) {
        byte[] h = normalize(frame);
        int size = bits(h, 46, 14) + 1;
        return (frame[0] == 0x1F || frame[0] == (byte) 0xFF) ? size * 16 / 14 : size;
    }

    /** Samples per frame: (NBLKS + 1) blocks of 32. */
    static int getSampleCount(byte[] frame) {
        return (bits(normalize(frame), 39, 7) + 1) * 32;
    }

    /** The header as 16-bit big-endian words: bytes swapped for little endian, 14-bit words packed. */
    private static byte[] normalize(byte[] frame) {
        byte[] f = frame.clone();
        if (f[0] == (byte) 0xFE || f[0] == (byte) 0xFF) {
            for (int i = 0; i + 1 < f.length; i += 2) {
                byte t = f[i];
                f[i] = f[i + 1];
                f[i + 1] = t;
            }
        }
        if (f[0] != 0x1F) return f;
        byte[] packed = new byte[f.length];
        int out = 0;
        for (int i = 0; i + 1 < f.length; i += 2) {
            int word = ((f[i] & 0x3F) << 8) | (f[i + 1] & 0xFF);
            for (int b = 13; b >= 0; b--, out++) {
                if ((word >> b & 1) != 0) packed[out / 8] |= 0x80 >> (out % 8);
            }
        }
        return packed;
    }

    private static int bits(byte[] data, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count; i++) value = value << 1 | (data[i / 8] >> (7 - i % 8) & 1);
        return value;
    }
}
