/*
 * Immutable date-time with public fields. The parts and UTC flag are copied from DateTimeFields,
 * and rawValue holds the first group of the pattern that BarcodeDetector.buildResult matched
 * against the barcode text, for example 20240506.
 */
package vision;

/** A barcode's calendar date-time (ML Kit's Barcode.CalendarDateTime) with its raw text. */
public final class DateTimeValue {
    public final int year;
    public final int month;
    public final int day;
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final boolean isUtc;
    public final String rawValue;

    public DateTimeValue(int year, int month, int day, int hours, int minutes, int seconds,
            boolean isUtc, String rawValue) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.isUtc = isUtc;
        this.rawValue = rawValue;
    }
}
