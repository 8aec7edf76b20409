// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose detector is native
// code that cannot load here. The scanner it hands out decodes the image's pixels with ZXing
// (MultiFormatReader over an RGBLuminanceSource) and answers with a completed Task.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner it returns decodes the bitmap with ZXing and reports at most one code per image,
 * unlike ML Kit, which returns every barcode found. It ignores rotation, applies the format option
 * only when it is exactly FORMAT_QR_CODE, and labels every non-QR result FORMAT_UNKNOWN rather
 * than its real format.
 */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options);
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final BarcodeScannerOptions options;
        private boolean closed;

        ZxingScanner(BarcodeScannerOptions options) {
            this.options = options;
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            }
            if (image.getWidth() < 32 || image.getHeight() < 32) {
                return Tasks.forException(new IllegalArgumentException("InputImage width and height should be at least 32!"));
            }
            Bitmap bitmap = image.getBitmapInternal();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            if (options.getBarcodeFormats() == Barcode.FORMAT_QR_CODE) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            }
            try {
                Result result = new MultiFormatReader().decode(binaryBitmap, hints);
                int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_UNKNOWN;
                return Tasks.forResult(Collections.singletonList(new Barcode(result.getText(), format)));
            } catch (NotFoundException e) {
                return Tasks.forResult(Collections.<Barcode>emptyList());
            }
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
