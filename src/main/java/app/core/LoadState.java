/*
 * Mutable pair of a counter and a LoadStatus, which start at zero and SUCCESS.
 */
package app.core;

class LoadState {
    public int count = 0;
    public LoadStatus state = LoadStatus.SUCCESS;

    LoadState() {
    }
}
