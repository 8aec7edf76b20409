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

import androidx.camera.core.d_2;
import androidx.camera.core.e_2;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import da.g_2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l5.jb_2;
import l5.pb_2;
import l5.qb_2;

import ma.l_2;

import n5.c8_2;
import n5.f8_2;
import n5.h8_2;
import n5.j8_2;
import n5.l5_2;
import n5.p5_2;
import n5.q5_2;
import n5.r5_2;
import n5.w5_2;

import p.k0;

import r2.h_2;

import r5.o3_2;

import t2.i_2;

import u5.k_2;
import u5.m_2;
import u5.z_2;

import v.s0_2;
import v.x0_2;

import v8.f_2;
import v8.p_2;

/**
 * Converts at most one camera frame per second to NV21, then JPEG, then a rotated Bitmap, and runs
 * an ML Kit barcode scan on it. Every frame, skipped or not, is closed at the end.
 */
public final class BarcodeImageAnalyzer implements e_2.a_2 {

  public long lastAnalysisTime;
  public final l_2<z8.a_2, g_2> listener;

  public BarcodeImageAnalyzer(Context context, l_2<? super z8.a_2, g_2> listener) {
    this.listener = (l_2<z8.a_2, g_2>) listener;
  }

  @Override
  public final void a(androidx.camera.core.l_2 imageProxy) {
    long currentTime = System.currentTimeMillis();
    // Analyze at most one frame per second
    if (currentTime - lastAnalysisTime >= TimeUnit.SECONDS.toMillis(1)) {
      ImagePlanes.PlaneCopier copier;
      copier = ImagePlanes.copier;
      x0_2 proxy = (x0_2) imageProxy;
      int mWidth = proxy.w;
      int mHeight = proxy.x;
      int mRotation = proxy.u.a();
      Image image = ((d_2) imageProxy).H();
      z.e_2.j(image);
      Image.Plane[] planes = image.getPlanes();
      z.e_2.m(planes, "image.image!!.planes");
      int planeWidth = proxy.w;
      int planeHeight = proxy.x;
      int ySize = planeWidth * planeHeight;
      // Two quarter-size chroma planes: 640x480 gives 307200 luma bytes plus 153600 chroma bytes,
      // 460800 in total.
      int each_crosee_bytes = (ySize / 4) * 2;
      byte[] out = new byte[each_crosee_bytes + ySize];
      ByteBuffer plane_buffer_1_u = planes[1].getBuffer();
      z.e_2.m(plane_buffer_1_u, "planes[1].buffer");
      ByteBuffer plane_buffer_2_v = planes[2].getBuffer();
      z.e_2.m(plane_buffer_2_v, "planes[2].buffer");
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
        z.e_2.m(plane_buffer_u, "yuv420888planes[1].buffer");
        ByteBuffer plane_buffer_v = planes[2].getBuffer();
        z.e_2.m(plane_buffer_v, "yuv420888planes[2].buffer");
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
      z.e_2.m(allocate, "wrap(out)");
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
        z.e_2.m(bm, "bmp");
        Matrix m = new Matrix();
        m.postRotate(mRotation);
        m.postScale(1.0f, 1.0f);
        bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        // createBitmap can return the source bitmap itself, so bm is recycled only when a separate
        // bitmap was made.
        if (!z.e_2.g(bitmap, bm)) {
          bm.recycle();
        }
        z.e_2.m(bitmap, "rotatedBitmap");
      } catch (Exception e) {
        Log.e("VisionProcessorBase", "Error: " + e.getMessage());
        bitmap = null;
      }
      if (bitmap != null) {
        Log.d("image ", "imageReceived");
        long startTime = SystemClock.elapsedRealtime();
        c9.a_2 inputImage = new c9.a_2(bitmap);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int allocationByteCount = bitmap.getAllocationByteCount();
        h8_2 pipelineLogger;
        synchronized (j8_2.class) {
          byte out_min = (byte) ((byte) 1 | 2);
          if (out_min != 3) {
            StringBuilder out_sb = new StringBuilder();
            if ((out_min & 1) == 0) {
              out_sb.append(" enableFirelog");
            }
            if ((out_min & 2) == 0) {
              out_sb.append(" firelogEventType");
            }
            String concat = "Missing required properties:".concat(out_sb.toString());
            throw new IllegalStateException(concat);
          }
          c8_2 key = new c8_2("vision-common", true, 1);
          synchronized (j8_2.class) {
            if (j8_2.a == null) {
              j8_2.a = new pb_2(1);
            }
            pipelineLogger = (h8_2) j8_2.a.g(key);
          }
        }
        long durMs = SystemClock.elapsedRealtime() - startTime;
        w5_2 eventName = w5_2.INPUT_IMAGE_CONSTRUCTION;
        Objects.requireNonNull(pipelineLogger);
        long currentTimeMs = SystemClock.elapsedRealtime();
        // Log this event at most once every 30 seconds
        if (pipelineLogger.i.get(eventName) == null
            || currentTimeMs - (Long) pipelineLogger.i.get(eventName) > TimeUnit.SECONDS.toMillis(30L)) {
          pipelineLogger.i.put(eventName, currentTimeMs);
          p5_2 imageInfo = new p5_2();
          imageInfo.c = l5_2.BITMAP;
          imageInfo.b = q5_2.BITMAP;
          // The masks clear the sign bit, so the logged sizes and duration are never negative.
          imageInfo.d = allocationByteCount & 0x7fffffff;
          imageInfo.f = height & 0x7fffffff;
          imageInfo.e = width & 0x7fffffff;
          imageInfo.a = durMs & 0x7fffffffffffffffL;
          imageInfo.g = 0 & 0x7fffffff;
          r5_2 imageEvent = new r5_2(imageInfo);
          h_2 eventBuilder = new h_2((android.support.v4.media.a_2) null);
          eventBuilder.c = imageEvent;
          i_2 event = new i_2(eventBuilder);
          String version = pipelineLogger.e.l() ? (String) pipelineLogger.e.i() : y4.l_2.c.a(pipelineLogger.g);
          Object lock = f_2.b;
          p_2.INSTANCE.execute(new f8_2(pipelineLogger, event, version));
        }
        x8.b_2 options = new x8.b_2(256);
        b9.b_2 component = v8.h_2.c().a(b9.b_2.class);
        Objects.requireNonNull(component);
        b9.e_2 detector = (b9.e_2) component.a.g(options);
        v8.d_2 executorProvider = component.b;
        Objects.requireNonNull(executorProvider);
        Executor executor = (Executor) executorProvider.a.get();
        jb_2 libraryName = qb_2.g(!b9.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
        // A new scanner is built for every analyzed frame.
        MobileVisionBase scanner = new BarcodeScannerImpl(options, detector, executor, libraryName);
        u5.i_2 task;
        synchronized (scanner) {
          if (scanner.q.get()) {
            task = u5.l_2.d(new r8.a_2("This detector is already closed!", 14));
          } else if (inputImage.b >= 32 && inputImage.c >= 32) {
            task = scanner.r.a(scanner.t, new o3_2(scanner, inputImage, 2), (m_2) scanner.s.q);
          } else {
            task = u5.l_2.d(new r8.a_2("InputImage width and height should be at least 32!", 3));
          }
        }
        k0 taskListener = new k0(this, 16);
        z_2 taskImpl = (z_2) task;
        Objects.requireNonNull(taskImpl);
        taskImpl.d(k_2.a, taskListener);
        taskImpl.c(s0_2.J);
      }
      // The timestamp advances even when conversion fails, so the next attempt waits a full
      // second.
      lastAnalysisTime = currentTime;
    }
    ((d_2) imageProxy).close();
  }

  @Override
  public final void b() {
  }

}
