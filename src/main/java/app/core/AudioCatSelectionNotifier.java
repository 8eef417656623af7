/*
 * Lazily creates one shared notifier that holds at most one listener; each registration replaces
 * the previous listener.
 */
package app.core;

/**
 * Single-listener bus: a tapped sound category goes to the open sound sheet.
 */
public class AudioCatSelectionNotifier {

    private static AudioCatSelectionNotifier instance;

    private AudioCatSelectionListener listener;

    /**
     * Synchronized so two threads cannot both see null and create separate instances.
     */
    public static synchronized AudioCatSelectionNotifier getInstance() {
        if (instance == null)
            instance = new AudioCatSelectionNotifier();
        return instance;
    }

    public void init_interface_AudioCatSelected(AudioCatSelectionListener listener) {
        this.listener = listener;
    }

    public void notifyOnAudioCatSelected(String id, String catId) {
        // With no listener registered, the selection is silently dropped.
        if (listener != null)
            listener.on_AudioCatSelected(id, catId);
    }

    public interface AudioCatSelectionListener {
        void on_AudioCatSelected(String id, String catId);
    }
}
