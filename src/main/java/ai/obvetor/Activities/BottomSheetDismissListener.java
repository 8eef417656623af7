package ai.obvetor.Activities;

/**
 * Receives five string values when a bottom sheet is dismissed; callers fix their order.
 */
public interface BottomSheetDismissListener {
    void onBottomSheetDismiss(String first, String second, String third, String fourth, String fifth);
}
