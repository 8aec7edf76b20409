/*
 * Runs barcode recognition on one camera frame through the BarhopperV3 instance held in detector.
 * It uses a single RecognitionOptions object whose barcode formats come from the ScannerOptions
 * passed to the constructor. detect decides how to hand the frame bytes to recognize. buildResult
 * is separate from detect: it turns date-time fields plus a raw string into a DateTimeValue.
 */
package barcode;

import android.content.Context;

import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;

import results.DateTimeFields;
import results.RecognitionResult;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vision.BaseDetector;
import vision.DateTimeValue;
import vision.FrameMetadata;
import vision.ScannerOptions;

public final class BarcodeDetector extends BaseDetector {

    /**
     * Must be non-null when detect runs, or detect throws NullPointerException with the message
     * "null reference"; the constructor does not set it.
     */
    public BarhopperV3 detector;

    public final RecognitionOptions options = new RecognitionOptions();

    public final Context context;

    /**
     * Splits the 36 rows of ratios into consecutive groups, since 5+7+7+7+5+5 = 36: the first
     * group is rows 0 to 4, the second rows 5 to 11, and so on.
     */
    public static final int[] lengths = {5, 7, 7, 7, 5, 5};
    /**
     * Each row holds two values. The second is always 1.0, 2.0, 0.5, 3.0 or 0.3333, and within
     * each group 2.0/0.5 and 3.0/0.3333 appear as reciprocal pairs.
     */
    public static final double[][] ratios = new double[][]{
            {0.075d, 1.0d},
            {0.1d, 1.0d},
            {0.125d, 1.0d},
            {0.2d, 2.0d},
            {0.2d, 0.5d},
            {0.15d, 1.0d},
            {0.2d, 1.0d},
            {0.25d, 1.0d},
            {0.35d, 2.0d},
            {0.35d, 0.5d},
            {0.35d, 3.0d},
            {0.35d, 0.3333d},
            {0.3d, 1.0d},
            {0.4d, 1.0d},
            {0.5d, 1.0d},
            {0.5d, 2.0d},
            {0.5d, 0.5d},
            {0.5d, 3.0d},
            {0.5d, 0.3333d},
            {0.6d, 1.0d},
            {0.8d, 1.0d},
            {1.0d, 1.0d},
            {0.65d, 2.0d},
            {0.65d, 0.5d},
            {0.65d, 3.0d},
            {0.65d, 0.3333d},
            {1.0d, 1.0d},
            {0.8d, 2.0d},
            {0.8d, 0.5d},
            {0.8d, 3.0d},
            {0.8d, 0.3333d},
            {1.0d, 1.0d},
            {0.95d, 2.0d},
            {0.95d, 0.5d},
            {0.95d, 3.0d},
            {0.95d, 0.3333d}
    };

    public BarcodeDetector(Context context, ScannerOptions options) {
        this.context = context;

        // Only the barcode formats are copied from the scanner options, and every detect call
        // reuses this one options object.
        this.options.setBarcodeFormats(options.formats);
    }

    // The raw value is taken from the first group of the pattern, if it matches
    public static DateTimeValue buildResult(DateTimeFields dateTime, String rawValue, String pattern) {
        if (dateTime != null && rawValue != null) {
            // The pattern is compiled on every call, and find looks for the first match anywhere
            // in rawValue: T(\d+) on AT12X gives 12. With no match the raw value is null but the
            // date fields are still copied. The pattern needs a capturing group, or group(1)
            // throws on a match.
            Matcher matcher = Pattern.compile(pattern).matcher(rawValue);
            return new DateTimeValue(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(), dateTime.getHours(), dateTime.getMinutes(), dateTime.getSeconds(), dateTime.isUtc(), matcher.find() ? matcher.group(1) : null);
        } else {
            // A null dateTime or rawValue gives null rather than a partial value.
            return null;
        }
    }

    public final RecognitionResult detect(ByteBuffer data, FrameMetadata metadata) {

        // Read once into a local so that the null check and the recognize call see the same
        // instance.
        BarhopperV3 barhopper = detector;

        Objects.requireNonNull(barhopper, "null reference");
        Objects.requireNonNull(data, "null reference");
        RecognitionResult result;

        // Direct buffers go to recognize; heap buffers whose backing array starts at offset 0 pass that
        // array to recognize without copying.
        if (data.isDirect()) {
            result = barhopper.recognize(metadata.width, metadata.height, data, options);
        } else if (data.hasArray() && data.arrayOffset() == 0) {
            // The whole backing array is passed, so the buffer's position and limit are not
            // applied on this path.
            result = barhopper.recognize(metadata.width, metadata.height, data.array(), options);
        } else {
            // Read-only heap buffers (hasArray is false) and arrays with a nonzero offset are
            // copied from position to limit. get leaves the caller's buffer position at its limit.
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            result = barhopper.recognize(metadata.width, metadata.height, bytes, options);
        }

        return result;
    }
}
