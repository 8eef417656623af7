/*
 * Runnable that passes the stored payload to the owner's callback.onResult on whatever thread runs
 * it; the callback is looked up at run time.
 */
package app.core;

class CallbackNotifier implements Runnable
{
    final AsyncCallbackTask owner;
    final Object payload;
    
    CallbackNotifier(final AsyncCallbackTask owner, final Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        owner.callback.onResult(payload);
    }
}
