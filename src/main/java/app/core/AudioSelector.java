package app.core;

/**
 * Lazily created singleton that holds at most one audio-selection listener.
 */
public class AudioSelector {


    private static AudioSelector audioSelectedCallback;
    private AudioSelectedCallback interface_audioSelectedCallback;

    private AudioSelector() {
    }

    public static AudioSelector getInstance() {
        if (audioSelectedCallback == null)
            audioSelectedCallback = new AudioSelector();
        return audioSelectedCallback;
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void init_interface_AudioCatSelected(AudioSelectedCallback interface_audioSelectedCallback) {
        this.interface_audioSelectedCallback = interface_audioSelectedCallback;
    }

    public void notifyon_AudioSelected(String id, String language_name, String audio_name, String img_url, String lang_id) {
        // With no listener registered, the selection is silently dropped.
        if (interface_audioSelectedCallback != null)
            interface_audioSelectedCallback.on_AudioSelected(id, language_name, audio_name, img_url,lang_id);
    }

    /**
     * Also drops the singleton, so the next getInstance returns a fresh instance with no listener.
     */
    public void releaseCallback() {
        this.interface_audioSelectedCallback = null;
        audioSelectedCallback = null;
    }

    public interface AudioSelectedCallback {
        public void on_AudioSelected(String id, String language_name, String audio_name, String img_url, String lang_id);
    }
}
