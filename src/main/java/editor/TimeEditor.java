package editor;

import java.util.Date;

/**
 * A time-only editor: DateTimeEditor on the epoch day, so the value carries just the time of day.
 */
public class TimeEditor extends DateTimeEditor {

    public TimeEditor() {
        // The day that Date(0) falls on in the default time zone becomes the date part of every
        // value.
        super(new Date(0));
    }

}
