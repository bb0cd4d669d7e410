/*
 * Each test starts a fresh MIDlet and opens the calorie calculator, menu entry 3. enter steps
 * through the weight, exercise and duration pages, pressing OK after each. It keeps what the
 * result page paints, then presses OK once more, which returns to the weight page for the next
 * call.
 */
package health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** J8 calorie calculator, its weight bands and the limits of its pages. */
public class CalorieTest {
  HealthCanvas canvas;
  CalorieScreen screen;

  @Before
  public void openCalorieCalculator() throws Exception {
    canvas = Phone.start("en-US");
    screen = (CalorieScreen) Phone.open(canvas, 3);
  }

  /** Enters weight, exercise and duration with the keys and OK on each page. */
  List<Object> enter(int kg, int exercise, int minutes) throws Exception {
    assertTrue(Phone.shown(canvas).contains("Your weight:"));
    Phone.stepTo(canvas, () -> screen.weightKg, kg);
    assertTrue(Phone.shown(canvas).contains(kg + " kg"));
    Phone.command(canvas, "OK");
    // UP is pressed until the index matches; the index wraps, so any exercise can be reached.
    while (screen.exerciseIndex != exercise) {
      Phone.key(canvas, Canvas.UP);
    } // while
    assertTrue(Phone.shown(canvas).contains(HealthMIDlet.resources.getString(47 + exercise)));
    Phone.command(canvas, "OK");
    Phone.stepTo(canvas, () -> screen.durationMinutes, minutes);
    Phone.command(canvas, "OK");
    List<Object> shown = Phone.shown(canvas);
    Phone.command(canvas, "OK");
    return shown;
  }

  @Test
  public void sixtyKgThirtyMinutesCyclingAndJogging() throws Exception {
    // 60 kg lies in the 270 band: 60 * 22 * 270 * 30 / 600 = 17820 hundredths, shown as 178.20.
    assertEquals(Arrays.asList("Calories burned:", "178.20 calories"), enter(60, 0, 30));
    assertEquals(Arrays.asList("Calories burned:", "402.60 calories"), enter(60, 1, 30));
    assertTrue(Phone.shown(canvas).contains("Your weight:"));
  }

  @Test
  public void weightBandsPickTheirRates() throws Exception {
    // The weights are pairs on each side of the 45/46, 68/69 and 90/91 bounds.
    int[] kg = {45, 46, 68, 69, 90, 91};
    int[] rate = {160, 270, 270, 410, 410, 534};
    for (int i = 0; i < kg.length; i++) {
      // Integer hundredths, truncated. For 45 kg at rate 160: 45 * 22 * 160 * 20 / 600 = 5280,
      // shown as 52.80.
      int hundredths = kg[i] * 22 * rate[i] * 20 / 600;
      assertEquals(String.format("%d.%02d calories", hundredths / 100, hundredths % 100),
                   enter(kg[i], 0, 20).get(1));
    } // for
  }

  @Test
  public void exerciseWrapsAndDurationStopsAtZero() throws Exception {
    Phone.command(canvas, "OK");
    // DOWN from the first exercise wraps to the last, index 6.
    Phone.key(canvas, Canvas.DOWN);
    assertEquals(6, screen.exerciseIndex);
    Phone.key(canvas, Canvas.UP);
    assertEquals(0, screen.exerciseIndex);
    Phone.command(canvas, "OK");
    for (int i = 0; i < 4; i++) {
      // Extra DOWN presses stop at 0 minutes rather than going negative.
      Phone.key(canvas, Canvas.DOWN);
    } // for
    assertEquals(0, screen.durationMinutes);
    Phone.command(canvas, "OK");
    assertTrue(Phone.shown(canvas).contains("0.00 calories"));
  }
}
