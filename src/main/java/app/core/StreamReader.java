package app.core;

/** Reads one elementary stream out of transport-stream packets. */
public interface StreamReader {
    void seek();

    void createTracks(OutputProvider outputProvider, PayloadReaders.IdGenerator idGenerator);

    void packetStarted(long pesTimeUs, int flags);

    void consume(ParsableBuffer data);

    void packetFinished();
}
