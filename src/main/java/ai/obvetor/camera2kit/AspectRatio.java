package ai.obvetor.camera2kit;

/**
 * The width-to-height ratio of the recorded video, such as 16:9.
 */
public class AspectRatio {
    final int x;
    final int y;

    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** True for a width and height in this ratio, in either orientation. */
    boolean matches(int width, int height) {
        return width * y == height * x || width * x == height * y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
