// Stand-in for ML Kit's bundled barhopper scanner, whose native code cannot load here: it finds the
// barcodes in a frame's luminance (Y) bytes with ZXing instead.
package com.google.android.libraries.barhopper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import results.RecognitionResult;

public class BarhopperV3 {
    /** ZXing's format for each ML Kit format bit, lowest bit first (1 = CODE_128 ... 4096 = AZTEC). */
    private static final BarcodeFormat[] FORMATS = {
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
        BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
        BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
        BarcodeFormat.AZTEC
    };

    /** Reads the buffer from its position to its limit without moving it. */
    public RecognitionResult recognize(int width, int height, ByteBuffer luminance,
            RecognitionOptions options) {
        byte[] bytes = new byte[luminance.remaining()];
        luminance.duplicate().get(bytes);
        return recognize(width, height, bytes, options);
    }

    public RecognitionResult recognize(int width, int height, byte[] luminance,
            RecognitionOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int bit = 0; bit < FORMATS.length; bit++) {
            if ((options.getBarcodeFormats() & (1 << bit)) != 0) {
                formats.add(FORMATS[bit]);
            }
        }
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                luminance, width, height, 0, 0, width, height, false)));
        List<String> rawValues = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap, hints)) {
                rawValues.add(result.getText());
            }
        } catch (NotFoundException e) {
            // No barcode in this frame: an empty result.
        }
        return new RecognitionResult(rawValues);
    }
}
