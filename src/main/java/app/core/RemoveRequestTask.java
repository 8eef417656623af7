/*
 * A task that removes one request. It unregisters the request's callback from the engine's
 * callback registry, then drops the request id from the engine's pending requests.
 */
package app.core;

class RemoveRequestTask extends AbstractRequest {
  final HttpFrames engine;
  final int requestId;
  final RequestCallback callback;
  
  RemoveRequestTask(HttpFrames engine, String name, Object[] args, int requestId, RequestCallback callback) {
    super(name, args);
    this.engine = engine;
    this.requestId = requestId;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    this.engine.callbackRegistry.unregister(this.requestId, this.callback);
    // Only the removal runs while holding the engine's lock. It is therefore serialized with any
    // other code that synchronizes on the same engine object.
    synchronized (this.engine) {
      this.engine.pendingRequests.remove(this.requestId);
      return;
    } 
  }
}
