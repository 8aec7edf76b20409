/*
 * Scans camera frames for QR codes, analyzing at most one frame per second. For each analyzed
 * frame, the YUV planes are packed into an NV21 byte array, compressed to JPEG, decoded, and
 * rotated upright into a bitmap that ML Kit's barcode scanner reads. The first detected code with
 * a raw value reaches the listener asynchronously, after analyze has returned. lastAnalysisTime is
 * the only state kept between frames, and every frame is closed whether or not it was analyzed.
 */
package app.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageAnalysis;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeImageAnalyzer implements ImageAnalysis.Analyzer {

  /**
   * This starts at 0, so the first frame passes the throttle; it is updated only when a frame is
   * analyzed.
   */
  public long lastAnalysisTime;
  public final Function1<Barcode, Unit> listener;

  public BarcodeImageAnalyzer(Context context, Function1<? super Barcode, Unit> listener) {
    this.listener = (Function1<Barcode, Unit>) listener;
  }

  @Override
  public final void analyze(ImageProxy imageProxy) {
    long currentTime = System.currentTimeMillis();
    // Analyze at most one frame per second
    if (currentTime - lastAnalysisTime >= TimeUnit.SECONDS.toMillis(1)) {
      ImagePlanes.PlaneCopier copier = ImagePlanes.copier;
      int width = imageProxy.getWidth();
      int height = imageProxy.getHeight();
      int rotation = imageProxy.getImageInfo().getRotationDegrees();
      ImageProxy.PlaneProxy[] planes = imageProxy.getPlanes();
      Intrinsics.checkNotNullExpressionValue(planes, "image.image!!.planes");
      int planeWidth = imageProxy.getWidth();
      int planeHeight = imageProxy.getHeight();
      // In NV21 layout, a full-size Y plane is followed by V and U interleaved, each at quarter
      // size; for 640x480, ySize is 307200 and out holds 460800 bytes.
      int ySize = planeWidth * planeHeight;
      int uvSize = (ySize / 4) * 2;
      byte[] out = new byte[uvSize + ySize];
      ByteBuffer uBuffer = planes[1].getBuffer();
      Intrinsics.checkNotNullExpressionValue(uBuffer, "planes[1].buffer");
      ByteBuffer vBuffer = planes[2].getBuffer();
      Intrinsics.checkNotNullExpressionValue(vBuffer, "planes[2].buffer");
      int vPosition = vBuffer.position();
      int uLimit = uBuffer.limit();
      // Moving V forward one byte and trimming U's last byte lines the two buffers up, so they
      // compare equal when U and V share memory; at 640x480, V then has 153598 bytes left, which
      // is chromaSize - 2.
      vBuffer.position(vPosition + 1);
      uBuffer.limit(uLimit - 1);
      int chromaSize = ySize * 2 / 4;
      // U and V share one interleaved buffer when V shifted by one byte equals U
      boolean interleaved = vBuffer.remaining() == chromaSize - 2
          && vBuffer.compareTo(uBuffer) == 0;
      // Both buffers are restored because the copies below read them from their original position
      // and limit.
      vBuffer.position(vPosition);
      uBuffer.limit(uLimit);
      if (interleaved) {
        planes[0].getBuffer().get(out, 0, ySize);
        ByteBuffer uPlaneBuffer = planes[1].getBuffer();
        Intrinsics.checkNotNullExpressionValue(uPlaneBuffer, "yuv420888planes[1].buffer");
        ByteBuffer vPlaneBuffer = planes[2].getBuffer();
        Intrinsics.checkNotNullExpressionValue(vPlaneBuffer, "yuv420888planes[2].buffer");
        // One V byte is written first, then the U buffer, whose bytes alternate U and V, which
        // fills the chroma area in VU order.
        vPlaneBuffer.get(out, ySize, 1);
        uPlaneBuffer.get(out, ySize + 1, chromaSize - 1);
      } else {
        // Planar frames are copied pixel by pixel, with V written at even offsets and U at odd
        // offsets after the Y plane.
        copier.copyPlane(planes[0], planeWidth, planeHeight, out, 0, 1);
        copier.copyPlane(planes[1], planeWidth, planeHeight, out, ySize + 1, 2);
        copier.copyPlane(planes[2], planeWidth, planeHeight, out, ySize, 2);
      }
      ByteBuffer outBuffer = ByteBuffer.wrap(out);
      Intrinsics.checkNotNullExpressionValue(outBuffer, "wrap(out)");
      outBuffer.rewind();
      byte[] nv21 = new byte[outBuffer.limit()];
      outBuffer.get(nv21, 0, nv21.length);
      Bitmap bitmap;
      try {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, jpegStream);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpegStream.toByteArray(), 0, jpegStream.size());
        jpegStream.close();
        Intrinsics.checkNotNullExpressionValue(decoded, "bmp");
        Matrix matrix = new Matrix();
        // The bitmap is rotated upright here, which is why InputImage later gets rotation 0.
        matrix.postRotate(rotation);
        matrix.postScale(1.0f, 1.0f);
        bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        // createBitmap can return the source bitmap itself, so decoded is recycled only when a separate
        // bitmap was made.
        if (!Intrinsics.areEqual(bitmap, decoded)) {
          decoded.recycle();
        }
        Intrinsics.checkNotNullExpressionValue(bitmap, "rotatedBitmap");
      } catch (Exception e) {
        Log.e("VisionProcessorBase", "Error: " + e.getMessage());
        bitmap = null;
      }
      if (bitmap != null) {
        Log.d("image ", "imageReceived");
        InputImage inputImage = InputImage.fromBitmap(bitmap, 0);
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
        // A new scanner client, limited to QR codes, is created for each analyzed frame.
        BarcodeScanner scanner = BarcodeScanning.getClient(options);
        // The first code with a raw value goes to the listener; a failed scan is only logged.
        scanner.process(inputImage)
            .addOnSuccessListener(barcodes -> {
              for (Barcode barcode : barcodes) {
                if (barcode.getRawValue() != null) {
                  listener.invoke(barcode);
                  break;
                }
              }
            })
            .addOnFailureListener(e -> Log.e("VisionProcessorBase", "Error: " + e.getMessage()));
      }
      lastAnalysisTime = currentTime;
    }
    // Every frame must be closed, analyzed or not, so that CameraX can deliver the next one.
    imageProxy.close();
  }

}
