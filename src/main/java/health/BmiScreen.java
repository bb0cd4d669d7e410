/*
 * Steps the user through a BMI check: gender, height and weight are chosen with up and down, and
 * the next command advances step until computeBmi runs. step drives both paint and handleKey. At
 * the result, the next command is swapped for a detail command that toggles between the BMI
 * figures and advice with an ideal weight. show restarts at the gender step but keeps the last
 * gender, height and weight.
 */
package health;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BmiScreen extends BaseScreen {
  /**
   * Indexed [gender][bmiCategory]; categories 1 and 2 share one image, so six files are loaded.
   */
  Image images[][];
 
  int gender;
  int height;
  int weight;
  int bmiCategory;
  int bmi;
  int idealWeight;
  /**
   * Current step, one of the STATE_ values; paint and handleKey both branch on it.
   */
  int step;
  private static final int STATE_GENDER = 0;
  private static final int STATE_HEIGHT = 1;
  private static final int STATE_WEIGHT = 2;
  private static final int STATE_BMI    = 3;
  private static final int STATE_DETAIL = 4;
  static int textX;
  Command nextCommand;
  Command detailCommand;

  public BmiScreen(HealthCanvas canvas) {
    super(canvas); 
   
    images = new Image[2][4];
    // Result text starts 68 pixels before the right edge, beside the figure image.
    textX = canvas.canvasWidth - 68;
    height = 170;
    weight = 60;
    gender = 0;
    nextCommand = new Command(strings.getString(ResourceBase.OK),
                              Command.OK, 1);
    detailCommand = new Command(strings.getString(ResourceBase.MORE),
                                Command.OK, 1);
   
   
    // A failed load is only printed, and images after the failing one stay null.
    try {
      images[0][0] = Image.createImage("/res/female3.png");
      images[0][1] = Image.createImage("/res/female2.png");
      images[0][2] = images[0][1];
      images[0][3] = Image.createImage("/res/female1.png");
     
      images[1][0] = Image.createImage("/res/male3.png");
      images[1][1] = Image.createImage("/res/male2.png");
      images[1][2] = images[1][1];
      images[1][3] = Image.createImage("/res/male1.png");
     
    } catch (IOException exception) {
      System.out.println(exception.toString());
    }
  }

  public void show() {  
    canvas.addCommand(nextCommand);
    canvas.addCommand(backCommand);
    // Only step is reset here; a detail command left from the last visit was removed by hide.
    step = STATE_GENDER;
    
  } // show

 
  public void hide() {
    canvas.removeCommand(backCommand);
    canvas.removeCommand(nextCommand);
    canvas.removeCommand(detailCommand);
  } // hide

  protected void paint(Graphics graphics) {
    if (step == STATE_GENDER) {  
      // String keys are picked by offset: FEMALE + gender reads the key after FEMALE for gender 1,
      // so those keys must stay consecutive, as must UNDERWEIGHT and ADVICE_NUTRIENTS with the
      // categories below.
      drawField(graphics,
                strings.getString(ResourceBase.GENDER_LABEL),
                strings.getString(ResourceBase.FEMALE + gender),
                null);
     
    } else if (step == STATE_HEIGHT) {
      drawField(graphics,
                strings.getString(ResourceBase.HEIGHT_LABEL),
                String.valueOf(height),
                strings.getString(ResourceBase.CM_UNIT));
    } else if (step == STATE_WEIGHT) {
      drawField(graphics,
                strings.getString(ResourceBase.WEIGHT_LABEL),
                String.valueOf(weight),
                strings.getString(ResourceBase.KG_UNIT));
    } else if (step >= STATE_BMI) {
      graphics.setColor(COLOR_BLACK);
      // Only category 1, BMI 18.5 up to 25.0, is shown in green.
      if (bmiCategory != 1) {  
        graphics.setColor(COLOR_RED);
      } else {
        graphics.setColor(COLOR_GREEN);
      } // if
      graphics.drawString(strings.getString(ResourceBase.UNDERWEIGHT + bmiCategory),
                          canvas.centerX, 0, Graphics.TOP | 
                                             Graphics.HCENTER);
     
      graphics.drawImage(images[gender][bmiCategory],
                         28, 24, Graphics.TOP | Graphics.HCENTER);
      graphics.setFont(bodyFont);
      graphics.setColor(COLOR_BLACK);
      if (step == STATE_BMI) {
        // bmi is held in tenths, so 207 prints as 20.7.
        graphics.drawString("BMI: " +
                            String.valueOf(bmi / 10) + "." +
                            String.valueOf(bmi % 10),
                            textX, 28, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(String.valueOf(height) +
                            strings.getString(ResourceBase.CM_UNIT),
                            textX, 64, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(String.valueOf(weight) +
                            strings.getString(ResourceBase.KG_UNIT),
                            textX, 78, Graphics.TOP | Graphics.LEFT);
      } else if (step == STATE_DETAIL) {  
        // The advice text may hold one newline, which drawText uses to split it over two lines.
        drawText(graphics,
                 strings.getString(ResourceBase.ADVICE_NUTRIENTS + bmiCategory),
                 textX, 28, 64, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(strings.getString(ResourceBase.IDEAL_WEIGHT),
                            textX, 64, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(String.valueOf(idealWeight) +
                            strings.getString(ResourceBase.KG_UNIT),
                            textX, 78, Graphics.TOP | Graphics.LEFT);
      } // if
    } // if
  } // paint

 
  // bmi is kept in tenths
  public void computeBmi() {
    int baseWeight;

    if (gender == 0) {  
      baseWeight = 455;   
    } else {  
      baseWeight = 500;  
    } // if
    // With height 170 and weight 60: 60 * 100000 / 28900 = 207, which is 20.7 in tenths.
    bmi = (weight * 100000) / (height * height);    
    // Inches come from the height in cm. For gender 0 and 180 cm:
    // 18000 / 254 = 70, 455 + 23 * 10 = 685, then /10 gives 68. Each integer division truncates.
    idealWeight = baseWeight + 23 * ((height * 100 / 254) - 60);
    idealWeight /= 10;  

    // A short height makes the sum negative. 100 cm gives 10000 / 254 = 39 and 455 - 23 * 21 =
    // -28, and -28 / 10 is -2, which is raised to 1 here.
    if (idealWeight < 0) {
      idealWeight = 1;
    } // if
    // Thresholds are in tenths: 18.5, 25.0 and 30.0. The 170 cm, 60 kg example gives 207, which is
    // category 1.
    if (bmi < 185) {
      bmiCategory = 0;
    } else if (bmi < 250) {
      bmiCategory = 1;
    } else if (bmi < 300) {
      bmiCategory = 2;
    } else {
      bmiCategory = 3;
    } // if
  } // computeBmi

 
  public void handleCommand(Command command) {   
    if (command == nextCommand) {
      step++;
      // Advancing from the weight step reaches STATE_BMI. Then the next command is removed, so
      // this branch cannot push step further.
      if (step >= STATE_BMI) {
        computeBmi();
        canvas.removeCommand(nextCommand);
        canvas.addCommand(detailCommand);      
      } // if
      canvas.repaint();
    } else if (command == detailCommand) {
      // The detail command toggles between the figures view and the advice view.
      if (step == STATE_BMI) {
        step = STATE_DETAIL;
      } else {
        step = STATE_BMI;
      } // if
      canvas.repaint();
    } 
  } // handleCommand

  public void handleKey(int keyCode) {
    // The result steps have no case, so keys are ignored there. Keys other than up and down return
    // without a repaint.
    switch (step) {   
      case STATE_HEIGHT:  
        if (keyCode == Canvas.UP) {
          height++;
        } else if (keyCode == Canvas.DOWN) {
          height--;
          // The height in cm stops at 1 going down, as computeBmi divides by it; the weight in kg
          // stops at 0. There is no upper limit.
          if (height < 1) {
            height = 1;
          }
        } else {
          return;  
        } // if
        canvas.repaint();
        break;
      case STATE_WEIGHT:
        if (keyCode == Canvas.UP) {
          weight++;
        } else if (keyCode == Canvas.DOWN) {
          weight--;
          if (weight < 0) {
            weight = 0;
          }
        } else {
          return;  
        } // if
        canvas.repaint();
        break;
      case STATE_GENDER:
        if ((keyCode == Canvas.UP) ||
            (keyCode == Canvas.DOWN)) {
          // Toggles between 0 and 1.
          gender = 1 - gender;
          canvas.repaint();
        } // if
        break;
    } // switch
  } // handleKey

  public void load(DataInputStream streamIn) {
  } // load state into data structures

  // return the help text; this screen has none
  public String getHelpText() {
    // show adds no help command for this screen.
    return null;
  } // getHelpText
}
