/*
 * Copies one camera image plane into a byte array with a chosen output stride, so that a caller
 * can interleave separate planes into one buffer.
 */
package app.vision;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePlanes {

  public static final PlaneCopier copier = new PlaneCopier();

  public static final class PlaneCopier {

    // Copies the plane's pixels into buffer, starting at offset and advancing outputStride bytes per pixel
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void copyPlane(
        ImageProxy.PlaneProxy plane, int width, int height, byte[] buffer, int offset, int outputStride) {
      int inputOffset = 0;
      ByteBuffer byteBuffer = plane.getBuffer();
      Intrinsics.checkNotNullExpressionValue(byteBuffer, "plane.buffer");
      byteBuffer.rewind();
      int capacity = byteBuffer.limit();
      // Rows are counted by rounding up, because the last row may lack its stride padding.
      int rowCount = (capacity + plane.getRowStride() - 1) / plane.getRowStride();
      if (rowCount == 0) {
        return;
      }
      // Pixels per row depends on how many image rows one plane row covers: a 640x480 Y plane has
      // 480 rows, giving 640, while a chroma plane with 240 rows gives 640 / 2 = 320.
      int pixelsPerRow = width / (height / rowCount);
      int rowStart = 0;
      for (int row = 0; row < rowCount; row++) {
        inputOffset = rowStart;
        for (int col = 0; col < pixelsPerRow; col++) {
          buffer[offset] = byteBuffer.get(inputOffset);
          offset += outputStride;
          inputOffset += plane.getPixelStride();
        }
        rowStart += plane.getRowStride();
      }

    }

  }
}
