package ai.obvetor.camera2kit;

/**
 * Told which aspect ratio the user picked for recording.
 */
public interface AspectRatioListener {
    void onAspectRatioSelected(AspectRatio ratio);
}
