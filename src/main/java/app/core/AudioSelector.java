/*
 * Keeps one lazily created shared instance that passes an audio selection (name, url, duration,
 * id, file) to whichever callback was last set through init_interface_AudioSelected. A
 * notification sent while no callback is set is dropped. releaseCallback clears both the callback
 * and the shared instance, so the next getInstance call builds a fresh one.
 */
package app.core;

public class AudioSelector {


    private static AudioSelector instance;
    private AudioSelectedCallback interface_audioSelectedCallback;

    private AudioSelector() {
    }

    public static AudioSelector getInstance() {
        if (instance == null)
            instance = new AudioSelector();
        return instance;
    }

    public void init_interface_AudioSelected(AudioSelectedCallback interface_audioSelectedCallback) {
        this.interface_audioSelectedCallback = interface_audioSelectedCallback;
    }

    public void notifyon_AudioSelected(String name, String url, String duration, String id, String file) {
        if (interface_audioSelectedCallback != null)
            interface_audioSelectedCallback.on_AudioSelected(name, url, duration, id, file);
    }

    public void releaseCallback() {
        this.interface_audioSelectedCallback = null;
        instance = null;
    }

    public interface AudioSelectedCallback {
        public void on_AudioSelected(String name, String url, String duration, String id, String file);
    }
}
