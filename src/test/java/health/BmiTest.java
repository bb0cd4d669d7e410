/*
 * Each test starts a fresh MIDlet and opens the fitness index, menu entry 2. enter walks its three
 * pages, gender, height and weight, pressing OK after each. It returns what the result page
 * paints: category, picture, BMI, height and weight. More switches between that page and one with
 * advice and the ideal weight.
 */
package health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** J7 fitness index and its category bounds. */
public class BmiTest {
  HealthCanvas canvas;
  BmiScreen screen;

  @Before
  public void openFitnessIndex() throws Exception {
    canvas = Phone.start("en-US");
    screen = (BmiScreen) Phone.open(canvas, 2);
  }

  /** Enters gender (0 female, 1 male), height and weight with the keys and OK on each step. */
  List<Object> enter(int gender, int cm, int kg) throws Exception {
    if (screen.gender != gender) {
      // One DOWN press switches between the two genders.
      Phone.key(canvas, Canvas.DOWN);
    } // if
    assertTrue(Phone.shown(canvas).containsAll(
      Arrays.asList("Your gender:", gender == 0 ? "Female" : "Male")));
    Phone.command(canvas, "OK");
    assertTrue(Phone.shown(canvas).containsAll(Arrays.asList("Your height:", " cm")));
    // Stepping starts from whatever height the last entry left, since the screen keeps its values.
    Phone.stepTo(canvas, () -> screen.height, cm);
    Phone.command(canvas, "OK");
    assertTrue(Phone.shown(canvas).containsAll(Arrays.asList("Your weight:", " kg")));
    Phone.stepTo(canvas, () -> screen.weight, kg);
    Phone.command(canvas, "OK");
    return Phone.shown(canvas);
  }

  @Test
  public void femaleHundredSeventyCmSixtyKgIsNormalWithIdealWeight59() throws Exception {
    // 60 / 1.70² = 20.76 is shown as 20.7, so the BMI is cut to one decimal rather than rounded.
    assertEquals(Arrays.asList("Normal", screen.images[0][1], "BMI: 20.7", "170 cm", "60 kg"),
                 enter(0, 170, 60));
    Phone.command(canvas, "More");
    assertEquals(Arrays.asList("Normal", screen.images[0][1], "Keep on!", "Ideal weight:", "59 kg"),
                 Phone.shown(canvas));
    Phone.command(canvas, "More");
    assertTrue(Phone.shown(canvas).contains("BMI: 20.7"));
  }

  @Test
  public void categoryBoundsAndPictureFollowBmiAndGender() throws Exception {
    // BMI 18.4, 18.5, 24.9, 25.0, 29.9 and 30.0, on both sides of each bound.
    int[] cm = {156, 154, 155, 156, 156, 157};
    int[] kg = {45, 44, 60, 61, 73, 74};
    int[] category = {0, 1, 1, 2, 2, 3};
    for (int i = 0; i < kg.length; i++) {
      // i % 2 alternates female and male, so both rows of pictures are checked.
      List<Object> shown = enter(i % 2, cm[i], kg[i]);
      assertEquals(category[i], screen.bmiCategory);
      assertEquals(HealthMIDlet.resources.getString(21 + category[i]), shown.get(0));
      assertEquals(screen.images[i % 2][category[i]], shown.get(1));
      // Back leaves to the menu, where this entry is still selected, so FIRE reopens it on the
      // gender page.
      Phone.command(canvas, "Back");
      Phone.key(canvas, Canvas.FIRE);
    } // for
    // The height stops at 1 cm going down, so the BMI is still shown.
    Phone.command(canvas, "OK");
    Phone.stepTo(canvas, () -> screen.height, 1);
    Phone.key(canvas, Canvas.DOWN);
    assertEquals(1, screen.height);
    Phone.command(canvas, "OK");
    Phone.command(canvas, "OK");
    // The 74 kg left from the last entry, at 1 cm, falls in the highest category, string 21 + 3.
    assertEquals(HealthMIDlet.resources.getString(24), Phone.shown(canvas).get(0));
    Phone.command(canvas, "Back");
    Phone.key(canvas, Canvas.FIRE);
    enter(1, 180, 80);
    Phone.command(canvas, "More");
    assertTrue(Phone.shown(canvas).contains("73 kg"));
  }
}
