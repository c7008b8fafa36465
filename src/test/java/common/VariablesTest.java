package common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.Test;

/**
 * The month end is found from the period end alone: a week later must fall in another month.
 */
public class VariablesTest {

    @Test
    public void semiMonthlyLastPeriodEndsTheMonth() {
        // May 15 plus a week is May 22, still in May. May 31 plus a week falls in June.
        assertFalse(Variables.isLastPeriodOfMonth(Date.valueOf("2024-05-15"), (byte) 1));
        assertTrue(Variables.isLastPeriodOfMonth(Date.valueOf("2024-05-31"), (byte) 2));
    }

    @Test
    public void weeklyLastPeriodLeavesNoFullWeek() {
        // May 21 plus a week is May 28, still in May. May 28 plus a week is June 4.
        assertFalse(Variables.isLastPeriodOfMonth(Date.valueOf("2024-05-21"), (byte) 3));
        assertTrue(Variables.isLastPeriodOfMonth(Date.valueOf("2024-05-28"), (byte) 4));
    }
}
