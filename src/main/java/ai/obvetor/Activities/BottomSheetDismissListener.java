/*
 * Passes a song name and an audio path, duration, id and file when a bottom sheet is dismissed.
 */
package ai.obvetor.Activities;

public interface BottomSheetDismissListener {
    void onBottomSheetDismiss(String songName, String audioFilePath, String audioDuration, String audioId, String audioFile);
}
