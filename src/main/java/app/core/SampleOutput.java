package app.core;

import com.google.android.exoplayer2.Format;

/** Receives a track's format, its sample bytes and each sample's time, flags and size. */
public interface SampleOutput {
    void setFormat(Format format);

    void writeData(ParsableBuffer data, int length);

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
