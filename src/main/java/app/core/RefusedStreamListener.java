/*
 * Stream handler that closes a refused stream's callback with the REFUSED_STREAM status.
 */
package app.core;

class RefusedStreamListener extends HttpFrames.StreamHandler {
    RefusedStreamListener() {
    }

    @Override
    public void onRefused(StreamCallback statusCallback) {
        statusCallback.close(RequestCallback.REFUSED_STREAM);
    }
}
