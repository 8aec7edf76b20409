package vision;

/** Base of the bundled barcode scanner's detectors (barcode.BarcodeDetector). */
public abstract class BaseDetector {
}
