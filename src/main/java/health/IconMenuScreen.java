/*
 * Shows a menu of four icons, one at a time, with a label and an arrow below. Up and down cycle
 * through them, and fire or the start command asks canvas.showScreen for screen iconIndex + 1.
 * iconIndex persists across show and hide. show places the canvas's start and exit commands, and
 * BaseScreen handles exit by its command type.
 */
package health;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IconMenuScreen extends BaseScreen {
  int iconIndex = 0;
  Image icons[];
  Image arrowImage;

  public IconMenuScreen(HealthCanvas canvas) {
    super(canvas);
   
    icons = new Image[4];
    StringBuffer name = new StringBuffer("/res/iconx.png");
    try {
      for (int index = 0; index < 4; index++) {
        // Overwrites the character at index 9 of the template, giving /res/icon1.png through
        // /res/icon4.png.
        name.setCharAt(9, (char) ('1' + index));
        icons[index] = Image.createImage(name.toString());
      } // for
      arrowImage = Image.createImage("/res/arrow.png");
    } catch (IOException exception) {
      System.out.println(exception.toString());
    } // try read image
  } // constructor

  void show() {
    canvas.addCommand(canvas.startCommand);
    canvas.addCommand(canvas.exitCommand);
  } // show

  public void hide() {
    canvas.removeCommand(canvas.startCommand);
    canvas.removeCommand(canvas.exitCommand);
  } // hide

  void paint(Graphics graphics) {
    graphics.setColor(COLOR_BLACK);
    int x = canvas.centerX;
    // Centres the icon plus a 30-pixel band for the label and arrow. A 160-pixel canvas with a
    // 64-pixel icon gives y = 33.
    int y = (canvas.canvasHeight - icons[iconIndex].getHeight() - 30) / 2;
    graphics.drawImage(icons[iconIndex], x,
                       y, Graphics.TOP | Graphics.HCENTER);
    y += icons[iconIndex].getHeight() + 8;  
    // Label keys are picked by offset from BIORHYTHM, so four consecutive keys are needed.
    graphics.drawString(strings.getString(ResourceBase.BIORHYTHM + iconIndex),
                        x, y, Graphics.TOP | Graphics.HCENTER);
    y += 20;
    graphics.drawImage(arrowImage, x, y,
                       Graphics.TOP | Graphics.HCENTER);
  } // paint

  void handleKey(int keyCode) {   
    // Down and up wrap around within 0 to 3.
    if (keyCode == Canvas.DOWN) {
      iconIndex++;
      if (iconIndex > 3) {
        iconIndex = 0;
      } // if
    } else if (keyCode == Canvas.UP) {
      iconIndex--;
      if (iconIndex < 0) {
        iconIndex = 3;
      } // if
    } else if (keyCode == Canvas.FIRE) {
      // Screen numbers are one above the icon index, so the first icon opens screen 1.
      canvas.showScreen(iconIndex + 1);
    } else {
      return;  
    } // if
    canvas.repaint();
  } // handleKey

 
  void handleCommand(Command command) {
    if (command == canvas.startCommand) {
      canvas.showScreen(iconIndex + 1);
    } // if
  } // handleCommand  

  public void load(DataInputStream streamIn) {
  } // load state into data structures

  // return the help text; this screen has none
  public String getHelpText() {
    return null;
  } // getHelpText
}
