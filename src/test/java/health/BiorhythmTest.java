/*
 * Drives the biorhythm screen, menu entry 1, on one MIDlet that startMidlet starts once. Every
 * test here therefore shares its canvas, along with whatever date or reference time an earlier
 * test left. Tests that check the picture first press FIRE to go back to today. The curves are
 * checked by rebuilding the three sine tables from screen.referenceTime. The config test sets that
 * time through the date editor, and the load test sets it from a byte stream.
 */
package health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J4 biorhythm curves, J5 birth date, J6 help and J10 load, on one MIDlet: the help form is made
 * once, by the first MIDlet that runs in this test JVM.
 */
public class BiorhythmTest {
  static final long DAY = 24L * 60 * 60 * 1000;
  static HealthCanvas canvas;

  @BeforeClass
  public static void startMidlet() throws Exception {
    canvas = Phone.start("en-US");
  }

  /** The shown date, today plus days, as YYYY-MM-DD. */
  static String date(int days) {
    // days is widened to long by DAY, so the offset cannot overflow an int. %tF formats in the
    // default time zone, so date(-7) is the date one week before now.
    return String.format("%tF", new Date(System.currentTimeMillis() + days * DAY));
  }

  /** Checks the 21 values of each cycle, the shown date at offset 10, as whole sine periods. */
  static void assertCurvesCountedFromReference(CalendarScreen2 screen) throws Exception {
    // Whole days since the reference, truncated: a reference 1.5 days ago gives 1.
    long count = (System.currentTimeMillis() - screen.referenceTime) / DAY;
    int chartHeight = (Integer) Phone.field(screen, "chartHeight");
    String[] names = {"physicalValues", "emotionalValues", "intellectualValues"};
    int[] periods = {23, 28, 33};
    for (int cycle = 0; cycle < 3; cycle++) {
      int[] expected = new int[21];
      for (int offset = 0; offset < 21; offset++) {
        // Offset 10 is today, so offset 0 is ten days back. A negative remainder, for a day before
        // the reference, is taken as index 0: count 3, offset 0 and period 23 give -7, and so 0.
        int index = Math.max(0, (int) ((count + offset - 10) % periods[cycle]));
        // The sine is rounded to thousandths and multiplied by chartHeight before the division, so
        // the amplitude is half the chart. With period 28, index 7 and chartHeight 100, this gives
        // 100 * 1000 / 2000 = 50.
        expected[offset] = chartHeight
          * (int) Math.round(1000 * Math.sin(2 * Math.PI * index / periods[cycle])) / 2000;
      } // for
      assertArrayEquals(names[cycle], expected, (int[]) Phone.field(screen, names[cycle]));
    } // for
  }

  @Test
  public void curvesMoveByDayAndWeekAndFireReturnsToToday() throws Exception {
    CalendarScreen2 screen = (CalendarScreen2) Phone.open(canvas, 1);
    // FIRE returns to today, whatever date an earlier test left.
    Phone.key(canvas, Canvas.FIRE);
    assertTrue(Phone.shown(canvas).containsAll(Arrays.asList(date(0), "Phy.", "Emt.", "Int.")));
    assertCurvesCountedFromReference(screen);
    Phone.key(canvas, Canvas.RIGHT);
    assertTrue(Phone.shown(canvas).contains(date(1)));
    Phone.key(canvas, Canvas.UP);
    // UP adds a week to the day that RIGHT added: 1 + 7 = 8.
    assertTrue(Phone.shown(canvas).contains(date(8)));
    Phone.key(canvas, Canvas.LEFT);
    Phone.key(canvas, Canvas.DOWN);
    Phone.key(canvas, Canvas.DOWN);
    // LEFT and two DOWN presses give 8 - 1 - 14 = -7.
    assertTrue(Phone.shown(canvas).contains(date(-7)));
    Phone.key(canvas, Canvas.FIRE);
    assertTrue(Phone.shown(canvas).contains(date(0)));
  }

  @Test
  public void configSetsBirthDateThatCurvesCountFrom() throws Exception {
    CalendarScreen2 screen = (CalendarScreen2) Phone.open(canvas, 1);
    Phone.key(canvas, Canvas.FIRE);
    Phone.command(canvas, "Config");
    // While editing, OK stands where Config was.
    assertEquals(Arrays.asList("Back", "Help", "OK"), Phone.labels(canvas));
    // Day 1 of January wraps down to 31; February then clamps it to 28.
    Phone.key(canvas, Canvas.LEFT);
    Phone.key(canvas, Canvas.DOWN);
    assertEquals(31, screen.editDay);
    // LEFT then UP turns January into February of 1970, a common year.
    Phone.key(canvas, Canvas.LEFT);
    Phone.key(canvas, Canvas.UP);
    Phone.key(canvas, Canvas.RIGHT);
    Phone.key(canvas, Canvas.RIGHT);
    // Thirty UP presses take the year from 1970 to 2000, yet the day stays 28 even though 2000 is
    // a leap year.
    for (int year = 1970; year < 2000; year++) {
      Phone.key(canvas, Canvas.UP);
    } // for
    assertTrue(Phone.shown(canvas).containsAll(Arrays.asList("Date of birth:", "2000", "2", "28")));
    Phone.command(canvas, "OK");

    assertEquals(Arrays.asList("Back", "Help", "Config"), Phone.labels(canvas));
    Calendar birth = Calendar.getInstance();
    birth.setTime(new Date(screen.referenceTime));
    // The saved time must fall on the edited day in the default time zone.
    assertEquals("2000-02-28", String.format("%tF", birth));
    assertCurvesCountedFromReference(screen);
    assertTrue(Phone.shown(canvas).contains(date(0)));
  }

  @Test
  public void helpShowsTheScreensTextAndBackShowsTheCanvas() throws Exception {
    // Screens 1 and 4 show help strings 55 and 56, and i indexes both.
    int[] screens = {1, 4};
    for (int i = 0; i < 2; i++) {
      Phone.open(canvas, screens[i]);
      Phone.command(canvas, "Help");
      assertTrue(Phone.shows(BaseScreen.helpForm));
      assertEquals(HealthMIDlet.resources.getString(55 + i),
                   ((StringItem) BaseScreen.helpForm.get(0)).getText());
      Phone.command(BaseScreen.helpForm, "Back");
      assertTrue(Phone.shows(canvas));
    } // for
  }

  @Test
  public void loadReadsReferenceTimeAndKeepsItWhenTheStreamFails() throws Exception {
    CalendarScreen2 screen = (CalendarScreen2) canvas.screens[1];
    // 2000-02-28 in milliseconds, which needs more than 32 bits.
    screen.load(new DataInputStream(new ByteArrayInputStream(
      ByteBuffer.allocate(8).putLong(951696000000L).array())));
    assertEquals(951696000000L, screen.referenceTime);
    // One byte is too short for a long, so the load fails and referenceTime keeps its last value.
    screen.load(new DataInputStream(new ByteArrayInputStream(new byte[] {7})));
    assertEquals(951696000000L, screen.referenceTime);
  }
}
