package results;

import java.util.List;

/** What BarhopperV3 recognised in one frame: each barcode's raw value, in the order found. */
public final class RecognitionResult {
    public final List<String> rawValues;

    public RecognitionResult(List<String> rawValues) {
        this.rawValues = rawValues;
    }
}
