package health;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts health.HealthMIDlet in MicroEmulator's headless device and drives its canvas
 * as a user would, with game-action keys and the commands on the screen.
 */
class Phone {

  /**
   * Starts the MIDlet with the given microedition.locale (null for none) and returns its canvas
   * once the display shows it.
   */
  static HealthCanvas start(String locale) throws Exception {
    if (locale == null) {
      System.clearProperty("microedition.locale");
    } else {
      System.setProperty("microedition.locale", locale);
    } // if
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                "health.HealthMIDlet"});
    HealthMIDlet midlet = (HealthMIDlet) MIDletBridge.getCurrentMIDlet();
    for (int i = 0; i < 250; i++) {
      Displayable current = HealthMIDlet.display.getCurrent();
      if (current instanceof HealthCanvas && ((HealthCanvas) current).midlet == midlet) {
        return (HealthCanvas) current;
      } // if
      Thread.sleep(20);
    } // for
    throw new IllegalStateException("the display does not show the canvas");
  } // start

  /** Waits up to five seconds for the display to show d. */
  static boolean shows(Displayable d) throws InterruptedException {
    for (int i = 0; i < 250 && HealthMIDlet.display.getCurrent() != d; i++) {
      Thread.sleep(20);
    } // for
    return HealthMIDlet.display.getCurrent() == d;
  } // shows

  /** Runs the action on the display's event thread, in turn with its paints, as key events are. */
  static void serially(Runnable action) throws InterruptedException {
    final CountDownLatch done = new CountDownLatch(1);
    HealthMIDlet.display.callSerially(() -> {
      try {
        action.run();
      } finally {
        done.countDown();
      } // try
    });
    if (!done.await(5, TimeUnit.SECONDS)) {
      throw new IllegalStateException("the event thread does not answer");
    } // if
  } // serially

  /** Presses the key that the canvas maps to the game action. */
  static void key(HealthCanvas canvas, int gameAction) throws InterruptedException {
    serially(() -> canvas.keyPressed(canvas.getKeyCode(gameAction)));
  } // key

  /** Presses UP or DOWN until the value that the screen shows reaches target. */
  static void stepTo(HealthCanvas canvas, IntSupplier value, int target)
      throws InterruptedException {
    while (value.getAsInt() != target) {
      key(canvas, value.getAsInt() < target ? Canvas.UP : Canvas.DOWN);
    } // while
  } // stepTo

  /** Chooses the command with this label on d, through d's command listener. */
  static void command(Displayable d, String label) throws Exception {
    for (Object command : commands(d)) {
      if (((Command) command).getLabel().equals(label)) {
        CommandListener listener = (CommandListener) call(d, "getCommandListener");
        serially(() -> listener.commandAction((Command) command, d));
        return;
      } // if
    } // for
    throw new AssertionError("no command " + label + " in " + labels(d));
  } // command

  /** The labels of the commands on d. */
  static List<String> labels(Displayable d) throws Exception {
    List<String> labels = new ArrayList<String>();
    for (Object command : commands(d)) {
      labels.add(((Command) command).getLabel());
    } // for
    return labels;
  } // labels

  static Vector<?> commands(Displayable d) throws Exception {
    return (Vector<?>) call(d, "getCommands");
  } // commands

  static Object call(Displayable d, String name) throws Exception {
    Method method = Displayable.class.getDeclaredMethod(name);
    method.setAccessible(true);
    return method.invoke(d);
  } // call

  /** Reads a private field of the screen, the value that it shows. */
  static Object field(Object screen, String name) throws Exception {
    Field field = screen.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(screen);
  } // field

  /** From the cover or any screen, goes to the menu and opens screen index (1 to 4). */
  static BaseScreen open(HealthCanvas canvas, int index) throws Exception {
    if (canvas.state == HealthCanvas.STATE_COVER) {
      command(canvas, canvas.startCommand.getLabel());
    } else if (canvas.currentScreen != 0) {
      command(canvas, BaseScreen.backCommand.getLabel());
    } // if
    while (((IconMenuScreen) canvas.screens[0]).iconIndex != index - 1) {
      key(canvas, Canvas.DOWN);
    } // while
    key(canvas, Canvas.FIRE);
    return canvas.screens[index];
  } // open

  /**
   * Paints the canvas onto an Image of its size and returns what it drew there: each string and
   * each image, in order.
   */
  static List<Object> shown(HealthCanvas canvas) throws InterruptedException {
    final Graphics image =
      Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
    final List<Object> shown = new ArrayList<Object>();
    final Graphics recorder = new Graphics() {
      public void setColor(int rgb) { image.setColor(rgb); }
      public void setFont(Font font) { image.setFont(font); }
      public void setStrokeStyle(int style) { image.setStrokeStyle(style); }
      public void drawLine(int x1, int y1, int x2, int y2) { image.drawLine(x1, y1, x2, y2); }
      public void drawRect(int x, int y, int w, int h) { image.drawRect(x, y, w, h); }
      public void fillRect(int x, int y, int w, int h) { image.fillRect(x, y, w, h); }
      public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        image.drawRoundRect(x, y, w, h, aw, ah);
      }
      public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        image.fillRoundRect(x, y, w, h, aw, ah);
      }
      public void drawImage(Image img, int x, int y, int anchor) {
        shown.add(img);
        image.drawImage(img, x, y, anchor);
      }
      public void drawString(String text, int x, int y, int anchor) {
        shown.add(text);
        image.drawString(text, x, y, anchor);
      }
    };
    serially(() -> canvas.paint(recorder));
    return shown;
  } // shown
} // Phone
