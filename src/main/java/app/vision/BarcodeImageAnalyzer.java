package app.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageAnalysis;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Converts at most one camera frame per second to NV21, then JPEG, then a rotated Bitmap, and runs
 * an ML Kit barcode scan on it. Every frame, skipped or not, is closed at the end.
 */
public final class BarcodeImageAnalyzer implements ImageAnalysis.Analyzer {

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
      ImagePlanes.PlaneCopier copier;
      copier = ImagePlanes.copier;
      int mWidth = imageProxy.getWidth();
      int mHeight = imageProxy.getHeight();
      int mRotation = imageProxy.getImageInfo().getRotationDegrees();
      ImageProxy.PlaneProxy[] planes = imageProxy.getPlanes();
      Intrinsics.checkNotNullExpressionValue(planes, "image.image!!.planes");
      int planeWidth = imageProxy.getWidth();
      int planeHeight = imageProxy.getHeight();
      int ySize = planeWidth * planeHeight;
      // Two quarter-size chroma planes: 640x480 gives 307200 luma bytes plus 153600 chroma bytes,
      // 460800 in total.
      int each_crosee_bytes = (ySize / 4) * 2;
      byte[] out = new byte[each_crosee_bytes + ySize];
      ByteBuffer plane_buffer_1_u = planes[1].getBuffer();
      Intrinsics.checkNotNullExpressionValue(plane_buffer_1_u, "planes[1].buffer");
      ByteBuffer plane_buffer_2_v = planes[2].getBuffer();
      Intrinsics.checkNotNullExpressionValue(plane_buffer_2_v, "planes[2].buffer");
      int chroma_buffer_offset = plane_buffer_2_v.position();
      int chroma_buffer_length = plane_buffer_1_u.limit();
      // V and U are shifted temporarily, so that both views cover the same bytes if the planes are
      // interleaved.
      plane_buffer_2_v.position(chroma_buffer_offset + 1);
      plane_buffer_1_u.limit(chroma_buffer_length - 1);
      int chromaSize = ySize * 2 / 4;
      // U and V share one interleaved buffer when V shifted by one byte equals U
      boolean interleaved = plane_buffer_2_v.remaining() == chromaSize - 2
          && plane_buffer_2_v.compareTo(plane_buffer_1_u) == 0;
      // The original position and limit are restored before the buffers are read.
      plane_buffer_2_v.position(chroma_buffer_offset);
      plane_buffer_1_u.limit(chroma_buffer_length);
      if (interleaved) {
        planes[0].getBuffer().get(out, 0, ySize);
        ByteBuffer plane_buffer_u = planes[1].getBuffer();
        Intrinsics.checkNotNullExpressionValue(plane_buffer_u, "yuv420888planes[1].buffer");
        ByteBuffer plane_buffer_v = planes[2].getBuffer();
        Intrinsics.checkNotNullExpressionValue(plane_buffer_v, "yuv420888planes[2].buffer");
        // Interleaved memory runs V0 U0 V1 U1 ..., so the first V byte followed by the U buffer
        // gives NV21's VU order.
        plane_buffer_v.get(out, ySize, 1);
        plane_buffer_u.get(out, ySize + 1, chromaSize - 1);
      } else {
        copier.copyPlane(planes[0], planeWidth, planeHeight, out, 0, 1);
        // U goes to odd offsets and V to even offsets after the luma, which yields the same VU
        // interleaving.
        copier.copyPlane(planes[1], planeWidth, planeHeight, out, ySize + 1, 2);
        copier.copyPlane(planes[2], planeWidth, planeHeight, out, ySize, 2);
      }
      ByteBuffer allocate = ByteBuffer.wrap(out);
      Intrinsics.checkNotNullExpressionValue(allocate, "wrap(out)");
      allocate.rewind();
      byte[] nv21 = new byte[allocate.limit()];
      allocate.get(nv21, 0, nv21.length);
      Bitmap bitmap;
      try {
        // 17 is ImageFormat.NV21.
        YuvImage yuvImage = new YuvImage(nv21, 17, mWidth, mHeight, null);
        ByteArrayOutputStream oS = new ByteArrayOutputStream();
        // The whole frame is compressed at JPEG quality 80.
        yuvImage.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 80, oS);
        Bitmap bm = BitmapFactory.decodeByteArray(oS.toByteArray(), 0, oS.size());
        oS.close();
        Intrinsics.checkNotNullExpressionValue(bm, "bmp");
        Matrix m = new Matrix();
        m.postRotate(mRotation);
        m.postScale(1.0f, 1.0f);
        bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        // createBitmap can return the source bitmap itself, so bm is recycled only when a separate
        // bitmap was made.
        if (!Intrinsics.areEqual(bitmap, bm)) {
          bm.recycle();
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
        // A new scanner is built for every analyzed frame.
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
      // The timestamp advances even when conversion fails, so the next attempt waits a full
      // second.
      lastAnalysisTime = currentTime;
    }
    imageProxy.close();
  }

  public final void b() {
  }

}
