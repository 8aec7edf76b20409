// Stand-in for the options of ML Kit's bundled barhopper scanner (native code that cannot load
// here); BarhopperV3 beside it decodes with ZXing.
package com.google.android.libraries.barhopper;

/** The barcode formats to recognise, as ML Kit's format bits (0: every format). */
public class RecognitionOptions {
    private int barcodeFormats;

    public void setBarcodeFormats(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    public int getBarcodeFormats() {
        return barcodeFormats;
    }
}
