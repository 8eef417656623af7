/*
 * Runnable that cancels the given fragment's animation when run, reading that field only at run
 * time.
 */
package app.core;

class AnimationCancelTask implements Runnable
{
    final UploadVideoFragment fragment;
    
    AnimationCancelTask(final UploadVideoFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.animation.cancel();
    }
}
