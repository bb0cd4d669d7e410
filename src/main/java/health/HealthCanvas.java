/*
 * Shows a cover image until the start command or any key is pressed, then switches to running mode
 * and opens the menu screen. In running mode it paints a white background and lets the current
 * sub-screen draw over it. It passes key presses to that screen as game actions. showScreen hides
 * the old screen, shows the new one and makes it the command listener.
 */
package health;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主画布类，管理多个子屏幕的切换
 */
public class HealthCanvas extends Canvas implements CommandListener {
  BaseScreen[] screens = new BaseScreen[5];
  /**
   * -1 means no screen has been shown yet, so showScreen has nothing to hide the first time it
   * runs.
   */
  int currentScreen = -1;
  
  // 屏幕索引常量
  static final int SCREEN_MENU = 0;
  static final int SCREEN_BIORHYTHM = 1;
  static final int SCREEN_BMI = 2;
  static final int SCREEN_CALORIE = 3;
  static final int SCREEN_PERIOD = 4;
  
  int canvasWidth, canvasHeight;
  int centerX, centerY;
  Image coverImage;
  
  int state = STATE_COVER;
  static final int STATE_COVER = 0;
  static final int STATE_RUNNING = 1;
  
  HealthMIDlet midlet;
  ResourceBase messages;
  
  Command startCommand;
  Command exitCommand;
  
  public HealthCanvas(HealthMIDlet midlet) {
    this.midlet = midlet;
    this.messages = HealthMIDlet.resources;
    
    // 创建命令
    startCommand = new Command(messages.getString(ResourceBase.START), Command.ITEM, 1);
    exitCommand = new Command(messages.getString(ResourceBase.EXIT), Command.EXIT, 1);
    
    addCommand(startCommand);
    addCommand(exitCommand);
    setCommandListener(this);
    
    // Size is read once here, and the centre point is used only to centre the cover image.
    canvasWidth = getWidth();
    canvasHeight = getHeight();
    centerX = canvasWidth / 2;
    centerY = canvasHeight / 2;
    
    // 加载封面图片
    try {
      // If loading fails, the error is printed and construction goes on without the image.
      coverImage = Image.createImage("/res/cover.png");
    } catch (IOException e) {
      System.out.println(e.toString());
    }
    
    // 初始化各个屏幕
    screens[SCREEN_MENU] = new IconMenuScreen(this);
    screens[SCREEN_BIORHYTHM] = new CalendarScreen2(this);
    screens[SCREEN_BMI] = new BmiScreen(this);
    screens[SCREEN_CALORIE] = new CalorieScreen(this);
    screens[SCREEN_PERIOD] = new CalendarScreen(this);
  }
  
  public void commandAction(Command c, Displayable d) {
    if (c == startCommand) {
      state = STATE_RUNNING;
      showScreen(SCREEN_MENU);
    } else if (c.getCommandType() == Command.EXIT) {
      HealthMIDlet.quit();
    }
  }
  
  protected void paint(Graphics g) {
    if (state == STATE_COVER) {
      g.drawImage(coverImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
    } else if (state == STATE_RUNNING) {
      g.setColor(BaseScreen.COLOR_WHITE);
      g.fillRect(0, 0, canvasWidth, canvasHeight);
      // Running mode is only entered just before a showScreen call, so currentScreen is a valid
      // index here.
      screens[currentScreen].paint(g);
    }
  }
  
  /**
   * 显示指定索引的屏幕
   */
  public void showScreen(int index) {
    if (currentScreen >= 0) {
      screens[currentScreen].hide();
    }
    currentScreen = index;
    screens[currentScreen].show();
    // From here on, commands go to the active screen instead of this canvas, so this commandAction
    // only handles the cover's commands.
    setCommandListener(screens[currentScreen]);
    repaint();
  }
  
  protected void keyPressed(int keyCode) {
    if (state == STATE_COVER) {
      state = STATE_RUNNING;
      showScreen(SCREEN_MENU);
    } else if (state == STATE_RUNNING) {
      // Screens receive game actions such as UP or FIRE rather than raw key codes.
      screens[currentScreen].handleKey(getGameAction(keyCode));
    }
  }
}
