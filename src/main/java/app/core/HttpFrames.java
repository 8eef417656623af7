package app.core;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A multiplexed connection's state as its tasks see it: listener, push observer, writer and pending request ids. */
class HttpFrames {
    final StreamHandler listener;
    final PushObserver requestListener;
    final PushObserver callbackRegistry;
    final FrameWriter frameWriter;
    final Set<Integer> pendingRequests = new LinkedHashSet<>();

    HttpFrames(StreamHandler listener, PushObserver pushObserver, FrameWriter frameWriter) {
        this.listener = listener;
        this.requestListener = pushObserver;
        this.callbackRegistry = pushObserver;
        this.frameWriter = frameWriter;
    }

    /** Told of new streams and of settings updates. */
    abstract static class StreamHandler {
        public abstract void onRefused(StreamCallback stream);

        public void onUpdate(HttpFrames frames) {
        }
    }

    /** Reads frames for one connection. */
    static class Reader {
        final HttpFrames frames;

        Reader(HttpFrames frames) {
            this.frames = frames;
        }
    }

    /** Decides about pushed requests; true from onRequest cancels the stream. */
    interface PushObserver {
        boolean onRequest(int streamId, List requestHeaders, boolean last);

        void unregister(int streamId, RequestCallback reason);
    }

    interface FrameWriter {
        void reset(int streamId, RequestCallback reason) throws IOException;
    }
}
