/*
 * Base class for screens drawn on a shared HealthCanvas: each subclass supplies show, hide, paint,
 * key and command handling, help text and loading. The constructor sets the shared layout values
 * and creates the back command, help command and help form only once for all screens.
 * commandAction sends canvas commands through one path. Exit quits, back returns to the menu
 * screen, help fills the help form with the subclass's text and shows it, and any other command
 * goes to the subclass's handleCommand.
 */
package health;

import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

public abstract class BaseScreen implements CommandListener {
  ResourceBase strings = HealthMIDlet.resources;
  HealthCanvas canvas;
  static Command backCommand;
  static Command helpCommand;
  static Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                                      Font.SIZE_SMALL);
  static Font defaultFont = Font.getDefaultFont();
  static Form helpForm = null;
  static final StringItem helpItem = new StringItem(null, "Help");
  static final int     COLOR_WHITE      = 0xffffff;
  static final int     COLOR_BLACK      = 0;
  static final int     COLOR_SILVER     = 0xc0c0c0;
  static final int     COLOR_RED        = 0xff0000;
  static final int     COLOR_GREEN      = 0x008000;
  static final int     COLOR_BLUE       = 0x0000FF;
  static final int     COLOR_IVORY      = 0xffffbb;
  static final int     COLOR_LIGHT_GREEN = 0xbbffbb;
  static final int     COLOR_PINK       = 0xffbbbb;
  static final int     COLOR_LIGHT_BLUE = 0xbbbbff;
  static final int     COLOR_OFF_WHITE  = 0xfafafa;
 
  /**
   * Static and shared by every screen; each constructor rewrites them from the canvas width, and
   * drawField reads gap, fieldWidth and fieldHeight.
   */
  static int gap;
  static int fieldTop;
  static int fieldWidth;
  static int fieldHeight;
 
  abstract void show();
  abstract void hide();
  abstract void paint(Graphics graphics);
  abstract void handleCommand(Command command);
  abstract void handleKey(int keyCode);
  abstract String getHelpText();
  abstract void load(DataInputStream streamIn);

  public BaseScreen(HealthCanvas canvas) {
    this.canvas = canvas;
    gap = 4;
    fieldTop = 58;   
    fieldWidth = canvas.canvasWidth - gap * 2;
    fieldHeight = 20;
    // The null checks create the commands and form only on the first construction. The help form's
    // listener is the first instance built, and that instance handles the form's back command in
    // commandAction.
    if (backCommand == null) {
      backCommand =
        new Command(strings.getString(ResourceBase.BACK),
                    Command.BACK, 1);
    } // if
    if (helpCommand == null) {
      helpCommand =
        new Command(strings.getString(ResourceBase.HELP),
                    Command.HELP, 1);
    } // if

    if (helpForm == null) {  
      helpForm =
        new Form(strings.getString(ResourceBase.HELP));
      helpForm.append(helpItem);
      helpForm.addCommand(backCommand);
      helpForm.setCommandListener(this); 
    } // if
  } // constructor

  // Draw a field (edit box) with a label above it;
  // an optional unit is drawn after the value.

  public void drawField(Graphics graphics, String label,
                        String value, String unit) {
    // Two rectangles one pixel apart, silver then light blue, give the box a double edge.
    graphics.setColor(COLOR_SILVER);
    graphics.drawRect(gap, fieldTop, fieldWidth, fieldHeight);
    graphics.setColor(COLOR_LIGHT_BLUE);
    graphics.drawRect(gap + 1, fieldTop - 1, fieldWidth, fieldHeight);
    graphics.setColor(COLOR_BLACK);

    graphics.drawString(label, gap, 10, Graphics.TOP | Graphics.LEFT);

    graphics.setColor(COLOR_BLUE);
    // The blue highlight is as wide as the value in the default font, and the unit starts right
    // after it. With a value 30 pixels wide, the unit is drawn at x 70.
    int offset = defaultFont.stringWidth(value);
    graphics.fillRect(40, 60, offset, 16);
    graphics.setColor(COLOR_OFF_WHITE);

    graphics.drawString(value, 40, 60, Graphics.TOP | Graphics.LEFT);
    if (unit != null) {
      graphics.setColor(COLOR_BLACK);
      graphics.drawString(unit, 40 + offset,
                          60, Graphics.TOP | Graphics.LEFT);

    } // if unit
  } // drawField

 
  // Draw text, split onto a second line at the first newline
  public void drawText(Graphics graphics,  String text,
                       int textX, int textY, int maxWidth, int anchor) {
    int index;
    index = text.indexOf('\n');
    // Only a newline after the first character splits the text. A leading newline, or none, draws
    // the whole text on one line.
    if (index > 0) {
      graphics.drawString(text.substring(0, index),
                          textX, textY, anchor);
      graphics.drawString(text.substring(index + 1),
                          textX, textY + 16, anchor);
    } else {
      graphics.drawString(text, textX, textY, anchor);
    } // if
  } // drawText

  public void commandAction(Command command, Displayable screen) { 
   
    // Exit is matched by command type, so any exit command quits. Back and help are matched by
    // identity with the shared static commands.
    if (screen == canvas) {
      if (command.getCommandType() == Command.EXIT) {
        HealthMIDlet.quit();
      } else if (command == backCommand) {
        canvas.showScreen(HealthCanvas.SCREEN_MENU);
      } else if (command == helpCommand) {
        ((StringItem) helpForm.get(0)).setText(getHelpText());
        // The single help item's text is replaced with this screen's help just before the form is
        // shown.
        HealthMIDlet.setScreen(helpForm);
      } else {
        handleCommand(command);
      } // if
    } else if (screen == helpForm) {
      // Back on the help form returns to the canvas without changing which screen is current.
      HealthMIDlet.setScreen(canvas);
    } // screen
  } // commandAction
} // BaseScreen
