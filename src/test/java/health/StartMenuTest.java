/*
 * Each test starts its own MIDlet through Phone.start, which sets microedition.locale first. The
 * tests check the cover, the language it picks, Exit and the icon menu. Starting again in the same
 * JVM replaces HealthMIDlet.resources and the current MIDlet, which the tests compare by identity.
 */
package health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** J1 start, J2 exit and J3 menu, each test with a MIDlet of its own. */
public class StartMenuTest {

  @Test
  public void startShowsCoverWithStartAndExitInTheLocaleLanguage() throws Exception {
    HealthCanvas canvas = Phone.start("en-US");
    assertSame(Res_en.class, HealthMIDlet.resources.getClass());
    assertEquals(HealthCanvas.STATE_COVER, canvas.state);
    assertEquals(Arrays.asList("Start", "Exit"), Phone.labels(canvas));
    // The cover paints only its image, with no strings.
    assertEquals(Arrays.asList(canvas.coverImage), Phone.shown(canvas));

    canvas = Phone.start("zh-CN");
    assertSame(Res_zh.class, HealthMIDlet.resources.getClass());
    assertEquals(Arrays.asList("开始", "退出"), Phone.labels(canvas));
  }

  @Test
  public void languageIsChineseWhenUnsetAndEnglishWhenItHasNoClass() throws Exception {
    HealthCanvas canvas = Phone.start(null);
    // With no locale set, the resources are Chinese.
    assertSame(Res_zh.class, HealthMIDlet.resources.getClass());
    assertEquals(Arrays.asList("开始", "退出"), Phone.labels(canvas));

    canvas = Phone.start("fr-FR");
    // fr-FR falls back to the English resources.
    assertSame(Res_en.class, HealthMIDlet.resources.getClass());
    assertEquals(Arrays.asList("Start", "Exit"), Phone.labels(canvas));
  }

  @Test
  public void exitOnCoverAndOnMenuEndsTheMidlet() throws Exception {
    Phone.start("en-US");
    Object midlet = MIDletBridge.getCurrentMIDlet();
    Phone.command(HealthMIDlet.display.getCurrent(), "Exit");
    // A different current MIDlet shows that the one which chose Exit has ended.
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

    HealthCanvas canvas = Phone.start("en-US");
    midlet = MIDletBridge.getCurrentMIDlet();
    Phone.command(canvas, "Start");
    Phone.command(canvas, "Exit");
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void menuOpensEachFunctionAndBackReturnsToIt() throws Exception {
    HealthCanvas canvas = Phone.start("en-US");
    // LEFT on the cover also leaves it for the running state, with the menu as screen 0.
    Phone.key(canvas, Canvas.LEFT);
    assertEquals(HealthCanvas.STATE_RUNNING, canvas.state);
    IconMenuScreen menu = (IconMenuScreen) canvas.screens[0];
    for (int item = 0; item < 4; item++) {
      assertEquals(0, canvas.currentScreen);
      // Each menu item paints its icon, the label string 2 + item and the arrow.
      assertEquals(Arrays.asList(menu.icons[item], HealthMIDlet.resources.getString(2 + item),
                                 menu.arrowImage), Phone.shown(canvas));
      Phone.key(canvas, Canvas.FIRE);
      assertEquals(item + 1, canvas.currentScreen);
      Phone.shown(canvas);
      Phone.command(canvas, "Back");
      // After Back, Start reopens the function just left rather than the menu.
      Phone.command(canvas, "Start");
      assertEquals(item + 1, canvas.currentScreen);
      Phone.command(canvas, "Back");
      // DOWN moves to the next icon, and after the fourth it wraps back to the first.
      Phone.key(canvas, Canvas.DOWN);
    } // for
    assertEquals(0, menu.iconIndex);
  }

  @Test
  public void menuWrapsUpFromFirstToLast() throws Exception {
    HealthCanvas canvas = Phone.start("en-US");
    Phone.command(canvas, "Start");
    // UP from the first icon wraps to the last one, the period calendar.
    Phone.key(canvas, Canvas.UP);
    assertTrue(Phone.shown(canvas).contains("Female period"));
    Phone.key(canvas, Canvas.FIRE);
    assertEquals(4, canvas.currentScreen);
  }
}
