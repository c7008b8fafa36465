package common;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashMap;

import org.apache.poi.xssf.usermodel.XSSFRow;

/**
 * Static helpers for dates, nullable values and spreadsheet cells. Dates are read through
 * getTime(), because java.sql.Date, which JPA hands back for DATE columns, throws on toInstant().
 */
public class U {

    /**
     * Puts the time of day of time on the calendar day of date, so a punch keeps the row's day
     * whatever date the editor or the shift left on it. A null time stays null, which clears the
     * slot; with no date the time is returned as given.
     */
    public static Date parsePayrollTime(Date date, Date time) {
        if (time == null) {
            return null;
        }
        if (date == null) {
            return time;
        }
        // Example: a date of the 15th and a time of 08:30 on the epoch day give the 15th at 08:30.
        return convertToDate(toLocalDateTime(date, time));
    }

    /**
     * Signed hours a − b, not rounded: a later than b gives a positive value.
     */
    public static double getHoursDiff(Date a, Date b) {
        // Example: 17:30 minus 08:00 gives 9.5.
        return (a.getTime() - b.getTime()) / 3600000.0;
    }

    /**
     * Whole calendar days from start to end: the 1st to the 15th gives 14.
     */
    public static int getDaysDiff(Date start, Date end) {
        // Negative when end comes before start.
        return (int) ChronoUnit.DAYS.between(convertToLocalDate(start), convertToLocalDate(end));
    }

    /**
     * A null value counts as 0.0.
     */
    public static Double getVal(Double value) {
        return value == null ? 0.0 : value;
    }

    /**
     * A null value counts as empty; the text is trimmed, so blanks count as empty too.
     */
    public static String getVal(String value) {
        return value == null ? "" : value.trim();
    }

    public static LocalDate convertToLocalDate(Date date) {
        // The day depends on the system default time zone, like every conversion here.
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Local midnight of the day, the same instant removeTime gives for any time on that day.
     */
    public static Date convertToDate(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static Date convertToDate(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The day of date with the time of day of time; a null time gives null.
     */
    public static LocalDateTime toLocalDateTime(Date date, Date time) {
        if (time == null) {
            return null;
        }
        LocalTime localTime = Instant.ofEpochMilli(time.getTime()).atZone(ZoneId.systemDefault()).toLocalTime();
        // Only the calendar day of date is used; its time part is dropped.
        return convertToLocalDate(date).atTime(localTime);
    }

    /**
     * Same day at 00:00:00.000 local time, as a plain java.util.Date.
     */
    public static Date removeTime(Date date) {
        return convertToDate(convertToLocalDate(date));
    }

    /**
     * Uses the default locale, like the SimpleDateFormat that reads the text back.
     */
    public static String formatDate(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Writes text in the next free column of the row and records that column in map under the
     * same text.
     */
    public static void createCell(XSSFRow row, String text, HashMap<String, Integer> map) {
        // POI gives -1 for a row with no cells, and otherwise one past the last cell, which is the
        // next free column. If the text was written before, map keeps the later column.
        int col = row.getLastCellNum() < 0 ? 0 : row.getLastCellNum();
        row.createCell(col).setCellValue(text);
        map.put(text, col);
    }

    /**
     * A null value leaves the cell empty.
     */
    public static void createCell(XSSFRow row, int col, String value) {
        if (value == null) {
            // The cell is still created, blank.
            row.createCell(col);
        } else {
            row.createCell(col).setCellValue(value);
        }
    }
}
