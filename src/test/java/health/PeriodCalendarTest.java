package health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** J9 female period calendar: the grid, the cursor and the cycle marks across months and years. */
public class PeriodCalendarTest {
  static final long DAY = 24L * 60 * 60 * 1000;
  HealthCanvas canvas;
  CalendarScreen screen;

  @Before
  public void openPeriodCalendar() throws Exception {
    canvas = Phone.start("en-US");
    screen = (CalendarScreen) Phone.open(canvas, 4);
  }

  /** The 1st of the month that the screen shows, from its YYYY-MM label. */
  Calendar shownMonth() throws Exception {
    String label = (String) Phone.shown(canvas).get(0);
    return new GregorianCalendar(Integer.parseInt(label.substring(0, 4)),
                                 Integer.parseInt(label.substring(5)) - 1, 1);
  }

  /** Moves the cursor to the cell of this day of the shown month and returns that date. */
  Calendar cursorTo(int day) throws Exception {
    Calendar date = shownMonth();
    int cell = date.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
    date.set(Calendar.DATE, day);
    while (screen.cursorRow != cell / 7) {
      Phone.key(canvas, screen.cursorRow < cell / 7 ? Canvas.DOWN : Canvas.UP);
    } // while
    while (screen.cursorCol != cell % 7) {
      Phone.key(canvas, screen.cursorCol < cell % 7 ? Canvas.RIGHT : Canvas.LEFT);
    } // while
    return date;
  }

  /** Six presses of DOWN (or UP) pass the last (or first) row once, which turns the month. */
  void turnMonth(int action) throws Exception {
    for (int i = 0; i < 6; i++) {
      Phone.key(canvas, action);
    } // for
  }

  /** Checks each day of the shown month against a 28-day cycle that starts on chosen. */
  void assertMarks(Calendar chosen) throws Exception {
    Calendar first = shownMonth();
    long fromChosen = Math.round((first.getTimeInMillis() - chosen.getTimeInMillis()) / (double) DAY);
    int[] marks = (int[]) Phone.field(screen, "dayMarks");
    for (int i = 0; i < first.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
      long cycleDay = Math.floorMod(fromChosen + i, 28L);
      assertEquals(String.format("%tF", first) + " + " + i,
                   cycleDay < 5 ? 1 : (cycleDay >= 9 && cycleDay <= 18 ? 2 : 0), marks[i]);
    } // for
  }

  @Test
  public void calculateOnADayMarksTheCycleAndAnEmptyCellChangesNothing() throws Exception {
    Calendar today = Calendar.getInstance();
    List<Object> shown = Phone.shown(canvas);
    assertEquals(String.format("%tY-%<tm", today), shown.get(0));
    int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
    assertTrue(shown.containsAll(Arrays.asList("Su", "Sa", "1", String.valueOf(days))));
    assertFalse(shown.contains(String.valueOf(days + 1)));
    // The cursor wraps from the end of a row to the start of the next.
    for (int i = 0; i < 7; i++) {
      Phone.key(canvas, Canvas.RIGHT);
    } // for
    assertEquals(Arrays.asList(1, 0), Arrays.asList(screen.cursorRow, screen.cursorCol));

    Calendar chosen = cursorTo(1);
    Phone.command(canvas, "Calculate");
    assertMarks(chosen);
    long selected = (Long) Phone.field(screen, "selectedMillis");
    // Past the first row is the month before, past the last the month after.
    Phone.key(canvas, Canvas.UP);
    assertEquals(5, screen.cursorRow);
    assertMarks(chosen);
    assertEquals(chosen.get(Calendar.MONTH), (shownMonth().get(Calendar.MONTH) + 1) % 12);
    Phone.key(canvas, Canvas.DOWN);
    assertEquals(0, screen.cursorRow);
    assertEquals(String.format("%tY-%<tm", today), Phone.shown(canvas).get(0));
    turnMonth(Canvas.DOWN);
    assertEquals((chosen.get(Calendar.MONTH) + 1) % 12, shownMonth().get(Calendar.MONTH));
    assertMarks(chosen);
    // The last cell is always past the end of the month.
    cursorTo(42 - (shownMonth().get(Calendar.DAY_OF_WEEK) - 1));
    Phone.key(canvas, Canvas.FIRE);
    assertEquals(selected, Phone.field(screen, "selectedMillis"));
    assertMarks(chosen);
  }

  @Test
  public void marksReachBeforeTheChosenDayAndAcrossYears() throws Exception {
    Calendar chosen = cursorTo(20);
    Phone.key(canvas, Canvas.FIRE);
    assertMarks(chosen);
    for (int month = 0; month < 12; month++) {
      turnMonth(Canvas.DOWN);
      assertMarks(chosen);
    } // for
    assertEquals(chosen.get(Calendar.YEAR) + 1, shownMonth().get(Calendar.YEAR));
    for (int month = 0; month < 24; month++) {
      turnMonth(Canvas.UP);
      assertMarks(chosen);
    } // for
    assertEquals(chosen.get(Calendar.YEAR) - 1, shownMonth().get(Calendar.YEAR));
  }

  @Test
  public void februaryHasTwentyNineDaysInLeapYearsOnly() throws Exception {
    // Within five years a leap February and a common one both come up.
    boolean[] seen = new boolean[2];
    for (int month = 0; month < 60; month++) {
      turnMonth(Canvas.DOWN);
      Calendar first = shownMonth();
      if (first.get(Calendar.MONTH) == Calendar.FEBRUARY) {
        boolean leap = ((GregorianCalendar) first).isLeapYear(first.get(Calendar.YEAR));
        List<Object> shown = Phone.shown(canvas);
        assertEquals(leap, shown.contains("29"));
        assertTrue(shown.contains("28") && !shown.contains("30"));
        seen[leap ? 1 : 0] = true;
      } // if
    } // for
    assertTrue(seen[0] && seen[1]);
  }
}
