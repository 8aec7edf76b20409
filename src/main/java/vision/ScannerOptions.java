package vision;

/** The barcode formats to look for, as ML Kit's format bits (e.g. 256 = QR code; 0 = all). */
public final class ScannerOptions {
    public final int formats;

    public ScannerOptions(int formats) {
        this.formats = formats;
    }
}
