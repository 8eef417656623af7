/*
 * Splits a byte stream into frames for a SampleOutput with a three-state machine: 0 scans for a
 * sync word, 1 fills an 18-byte header, and 2 copies the rest of the frame and emits its metadata.
 * bytesRead and state carry partial progress between calls, so input may arrive in chunks of any
 * size. createTracks must run before consume, since it sets output and trackId.
 */
package app.core;

import com.google.android.exoplayer2.Format;

public final class AdtsReader implements StreamReader {
    /**
     * Bytes of the current frame taken so far, header included; it continues from 18 into state 2,
     * so sampleSize counts the header bytes.
     */
    private int bytesRead;
    private final String language;
    private long sampleDurationUs;
    private int sampleSize;
    private int state = 0;
    /**
     * Sliding window over the last four bytes read while searching; each shift pushes the oldest
     * byte off the top.
     */
    private int syncWord;
    private SampleOutput output;
    private String trackId;
    private final ParsableBuffer headerScratch = new ParsableBuffer(new byte[18]);
    private long timeUs;
    private Format format;

    public AdtsReader(String language) {
        this.language = language;
    }

    private boolean readChunk(ParsableBuffer source, byte[] target, int targetLength) {
        int min = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
        source.readBytes(target, this.bytesRead, min);
        this.bytesRead += min;
        if (this.bytesRead == targetLength) {
            return true;
        }
        return false;
    }

    private boolean findSyncWord(ParsableBuffer source) {
        while (source.bytesLeft() > 0) {
            this.syncWord <<= 8;
            this.syncWord |= source.readUnsignedByte();
            if (FrameHeaders.isSyncWord(this.syncWord)) {
                byte[] header = this.headerScratch.data;
                int word = this.syncWord;
                header[0] = (byte) ((word >> 24) & 255);
                header[1] = (byte) ((word >> 16) & 255);
                header[2] = (byte) ((word >> 8) & 255);
                header[3] = (byte) (word & 255);
                this.bytesRead = 4;
                // Cleared so the bytes of this match cannot combine with the bytes that follow
                // into a false second match.
                this.syncWord = 0;
                return true;
            }
        }
        return false;
    }

    private void parseHeader() {
        byte[] header = this.headerScratch.data;
        // The format comes from the first header only; later headers update size and duration but
        // never replace it.
        if (this.format == null) {
            this.format = FrameHeaders.parseFormat(header, this.trackId, this.language, null);
            this.output.setFormat(this.format);
        }
        this.sampleSize = FrameHeaders.getFrameSize(header);
        // Multiplied in long to avoid overflow, then truncated: for example 1152 samples at 48000
        // Hz give 1,152,000,000 / 48000 = 24000 microseconds.
        this.sampleDurationUs = (int) ((1000000 * ((long) FrameHeaders.getSampleCount(header))) / this.format.sampleRate);
    }

    @Override
    public void seek() {
        this.state = 0;
        this.bytesRead = 0;
        this.syncWord = 0;
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        this.timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableBuffer data) {
        while (data.bytesLeft() > 0) {
            int min;
            switch (this.state) {
                case 0:
                    if (findSyncWord(data)) {
                        this.state = 1;
                        break;
                    } else {
                        break;
                    }
                case 1:
                    if (readChunk(data, this.headerScratch.data, 18)) {
                        parseHeader();
                        this.headerScratch.setPosition(0);
                        this.output.writeData(this.headerScratch, 18);
                        this.state = 2;
                        break;
                    }
                    break;
                case 2:
                    // Copies only up to the end of the frame, so bytes of the next frame stay in
                    // data for the next loop pass.
                    min = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                    this.output.writeData(data, min);
                    this.bytesRead += min;
                    if (this.bytesRead != this.sampleSize) {
                        break;
                    }
                    // The size is the whole frame, matching the 18 header bytes plus the body
                    // bytes written.
                    this.output.writeSampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                    this.timeUs += this.sampleDurationUs;
                    this.state = 0;
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void createTracks(OutputProvider outputProvider, PayloadReaders.IdGenerator idGenerator) {
        idGenerator.next();
        this.trackId = idGenerator.getFormatId();
        this.output = outputProvider.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetFinished() {
    }
}
