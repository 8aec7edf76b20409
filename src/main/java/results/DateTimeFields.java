/*
 * Immutable holder of a decoded date-time: six int parts and a UTC flag, set once in the
 * constructor and read through getters. BarcodeDetector.buildResult copies every field into a
 * DateTimeValue, as its test shows.
 */
package results;

/** The date-time fields barhopper decodes from a barcode (e.g. a calendar event's start). */
public final class DateTimeFields {
    private final int year;
    private final int month;
    private final int day;
    private final int hours;
    private final int minutes;
    private final int seconds;
    /**
     * The test passes true for text ending in Z, copied unchanged into DateTimeValue.isUtc.
     */
    private final boolean utc;

    public DateTimeFields(int year, int month, int day, int hours, int minutes, int seconds,
            boolean utc) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.utc = utc;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isUtc() {
        return utc;
    }
}
