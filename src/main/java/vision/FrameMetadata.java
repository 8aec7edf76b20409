package vision;

/** Size of a frame handed to the detector, in pixels. */
public final class FrameMetadata {
    public final int width;
    public final int height;

    public FrameMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
