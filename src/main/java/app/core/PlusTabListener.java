package app.core;

/**
 * Told when a "plus" tab is picked, with two count strings.
 */
interface PlusTabListener {
    void onPlusTabSelected(String count, String count2);
}
