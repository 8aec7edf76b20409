/*
 * Tests two paths of BarcodeDetector. detect runs BarhopperV3 on a grayscale QR code rendered by
 * ZXing and passed in three ByteBuffer layouts, each of which must yield the one encoded value.
 * buildResult combines DateTimeFields with the first regex group of a text into a DateTimeValue,
 * and gives null when there are no fields.
 */
package barcode;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;

import results.DateTimeFields;
import vision.DateTimeValue;
import vision.FrameMetadata;
import vision.ScannerOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BarcodeDetectorTest {

    @Test
    public void detectsAQrCodeInLuminanceBytes() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("VOUCHER-42", BarcodeFormat.QR_CODE, 160, 160);
        int w = matrix.getWidth(), h = matrix.getHeight();
        // Three spare leading bytes let the same pixels also sit at a non-zero array offset.
        byte[] padded = new byte[w * h + 3];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) padded[3 + y * w + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        ByteBuffer direct = ByteBuffer.allocateDirect(w * h).put(padded, 3, w * h);
        // flip sets the limit to the bytes written and the position back to 0, so detect reads the
        // image from its start.
        direct.flip();
        // 256 limits the search to QR codes.
        BarcodeDetector detector = new BarcodeDetector(null, new ScannerOptions(256));
        detector.detector = new BarhopperV3();
        // Heap array at offset 0, a direct buffer, and a heap slice at offset 3 (copied).
        for (ByteBuffer frame : new ByteBuffer[] {ByteBuffer.wrap(padded, 3, w * h).slice(), direct,
                ByteBuffer.wrap(java.util.Arrays.copyOfRange(padded, 3, padded.length))}) {
            assertEquals(List.of("VOUCHER-42"), detector.detect(frame, new FrameMetadata(w, h)).rawValues);
        }
    }

    @Test
    public void buildResultTakesTheFieldsAndThePatternsFirstGroup() {
        DateTimeValue value = BarcodeDetector.buildResult(new DateTimeFields(2024, 5, 6, 7, 8, 9, true),
                "DTSTART:20240506T070809Z", "DTSTART:(\\d{8})T");
        assertEquals(List.of(2024, 5, 6, 7, 8, 9, true, "20240506"), List.of(value.year, value.month, value.day,
                value.hours, value.minutes, value.seconds, value.isUtc, value.rawValue));
        // Null fields give null even though the pattern (x) matches the text x.
        assertNull(BarcodeDetector.buildResult(null, "x", "(x)"));
    }
}
