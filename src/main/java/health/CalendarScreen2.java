/*
 * Draws a biorhythm chart. Three repeating value tables are sampled for the 21 days around a shown
 * date, counted from a birth date in referenceTime, and plotted as red, green and blue curves.
 * computeCurves fills the sample arrays and date text that paint reads. It runs in show, after
 * each chart key and after a save, and must run before the first paint. The edit command opens a
 * year, month and day editor, whose save command stores the new birth date and returns to the
 * chart. load restores referenceTime from a stream.
 */
package health;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CalendarScreen2 extends BaseScreen {
  // curve names: physical, intellectual, emotional
  private static final String LABEL_PHYSICAL     = "\u4f53\u529b";
  private static final String LABEL_INTELLECTUAL = "\u667a\u529b";
  private static final String LABEL_EMOTIONAL    = "\u60c5\u7eea";

  /**
   * computeCurves overwrites the digits in place, so the dashes at positions 4 and 7 come from
   * this template.
   */
  private StringBuffer dateText = new StringBuffer("YYYY-MM-DD");

  static final int TITLE_Y = 10;
  static final int FIELD_Y = 60;
  /**
   * February always has 28 days here, so the day editor stops at 28 for it.
   */
  static final int daysInMonth[] = {  // non- leap year
       31, 28, 31, 30, 31, 30,
       31, 31, 30, 31, 30, 31};
  private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;
  private static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;
  /**
   * Entries lie between -1000 and 1000. Each table's length (23, 28 and 33) is its curve's period
   * in days, since computeCurves indexes by day count modulo the length.
   */
  private static final int PHYSICAL_CYCLE[] = {
    0, 270, 520, 731, 888, 979, 998, 942, 817, 631, 398, 136,
    -136, -398, -631, -817, -942, -998, -979, -888, -731, -520
    , -270};
  private static final int EMOTIONAL_CYCLE[] = {
    0, 223, 434, 623, 782, 901, 975, 1000, 975, 901, 782, 623,
    434, 223, 0, -223, -434, -623, -782, -901, -975, -1000, -975,
    -901, -782, -623, -434, -223};
  private static final int INTELLECTUAL_CYCLE[] = {
    0, 189, 372, 541, 690, 815, 910, 972, 999, 990, 945, 866,
    756, 618, 458, 282, 95, -95, -282, -458, -618, -756, -866,
    -945, -990, -999, -972, -910, -815, -690, -541 , -372, -189};

  /**
   * 21 samples each, rebuilt by every computeCurves call and null until the first one.
   */
  private int physicalValues[] = null;
  private int emotionalValues[] = null;
  private int intellectualValues[] = null;
  private int xPositions[] = null;

  /**
   * Milliseconds from the current time to the shown date. Arrow keys change it and fire sets it
   * back to 0.
   */
  private long dayOffset;
  private int year;
  private int month;
  private int day;

 
  private static int chartX = 12;
  private static int chartY = 16;
  private static int chartWidth = 100;
  private static int chartHeight = 60;
  /**
   * The constructor overwrites these from the canvas size.
   */
  private static int zeroLineY = chartY + chartHeight / 2;
  private static int centerX = chartX + chartWidth / 2;
  private static int chartBottom = chartY + chartHeight;
  private static int chartRight = chartX + chartWidth;

  /**
   * Birth date in milliseconds, 0 until a save or load sets it.
   */
  long referenceTime;
  /**
   * MODE_CHART shows the chart; the other modes name the date field being edited.
   */
  int editMode;
  private static final int MODE_CHART = 0;
  private static final int MODE_YEAR = 1;
  private static final int MODE_MONTH = 2;
  private static final int MODE_DAY = 3;
  Command editCommand;
  Command saveCommand;
  Calendar calendar;
  /**
   * Editor values; editMonth is 0-based like Calendar.MONTH and is displayed plus one.
   */
  int editYear;
  int editMonth;
  int editDay;

 
  public CalendarScreen2(HealthCanvas canvas) {
    super(canvas);

    // determine dimensions
    chartX = 10;
    chartY = 16;
    chartWidth = canvas.canvasWidth - 20;
    chartHeight = canvas.canvasHeight - 36;
    zeroLineY = chartY + chartHeight / 2;
    centerX = chartX + chartWidth / 2;
    chartBottom = chartY + chartHeight;
    chartRight = chartX + chartWidth;

    calendar = Calendar.getInstance();
    // The editor starts at the first of January 1970 while referenceTime starts at 0. Only a save
    // copies the edited date into referenceTime.
    editYear = 1970;
    editMonth = Calendar.JANUARY;
    editDay = 1;
    calendar.set(Calendar.YEAR, editYear);
    calendar.set(Calendar.MONTH, editMonth);
    calendar.set(Calendar.DAY_OF_MONTH, editDay);
    referenceTime = 0;

    editCommand =
      new Command(strings.getString(ResourceBase.CONFIG),
                  Command.OK, 1);
    saveCommand =
      new Command(strings.getString(ResourceBase.OK),
                  Command.OK, 1);
  } // constructor

  public void show() {
    // Recomputed first so the samples exist and match the current time before the next paint.
    computeCurves();

    canvas.addCommand(backCommand);
    canvas.addCommand(helpCommand);
    canvas.addCommand(editCommand);
    editMode = MODE_CHART;
  } // show

  public void hide() {
    canvas.removeCommand(backCommand);
    canvas.removeCommand(saveCommand);
    canvas.removeCommand(editCommand);
    canvas.removeCommand(helpCommand);
  } // hide

  // sample the three cycles over the 21 days around the shown date
  public void computeCurves() {
    int offset;
    int count;
    int index;
    int delta;
    Date date = new Date();   

    // Uses the current time on each call, so with dayOffset 0 the chart follows today.
    long when = date.getTime() + dayOffset;
    date.setTime(when);
    calendar.setTime(date);
    // Whole days from the birth date to the shown date, truncated; negative before the birth date.
    count = (int) ((when - referenceTime) / MILLIS_PER_DAY);
    physicalValues = new int[21];
    emotionalValues = new int[21];
    intellectualValues = new int[21];
    xPositions = new int[21];
   
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DAY_OF_MONTH);
    // The year replaces the four placeholder characters. Positions 5, 6, 8 and 9 line up only when
    // the year has four digits.
    dateText.delete(0, 4);  
    dateText.insert(0, year);

    // month is 0-based: 9 writes 1 and 0, 11 writes 1 and 2, and 0 writes 0 and 1.
    if (month >= 9) {  

      dateText.setCharAt(5, '1');
      dateText.setCharAt(6, (char) ('0' + (month - 9)));
    } else {
      dateText.setCharAt(5, '0');
      dateText.setCharAt(6, (char) ('0' + month + 1));
    } // if

    if (day >= 10) {
      dateText.setCharAt(8, (char) ('0' + day / 10));
      dateText.setCharAt(9, (char) ('0' + day % 10));
    } else {
      dateText.setCharAt(8, '0');
      dateText.setCharAt(9, (char) ('0' + day));
    } // if

    for (offset = 0; offset < 21; offset++) {
      // Offsets 0 to 20 run from ten days before to ten days after, so offset 10 is the shown
      // date.
      delta = count + offset - 10;

      index = delta % PHYSICAL_CYCLE.length;
      // Java's remainder keeps the sign of delta, so a day before the birth date gives a negative
      // remainder, which is replaced by 0 to stay in the table.
      if (index < 0) {
        index = 0;
      } // if
      
      // Scales plus or minus 1000 to plus or minus chartHeight / 2. With chartHeight 124, an entry
      // of 998 gives 123752 / 2000 = 61 pixels.
      physicalValues[offset] = chartHeight * PHYSICAL_CYCLE[index] / 2000;

      index = delta % EMOTIONAL_CYCLE.length;
      if (index < 0) {
        index = 0;
      } // if

      emotionalValues[offset] = chartHeight * EMOTIONAL_CYCLE[index] / 2000;

      index = delta % INTELLECTUAL_CYCLE.length;
      if (index < 0) {
        index = 0;
      } // if      

      intellectualValues[offset] = chartHeight * INTELLECTUAL_CYCLE[index] / 2000;
     
      // With chartWidth 100, samples sit 5 pixels apart and offset 20 lands on chartRight.
      xPositions[offset] = chartWidth * offset / 20;
    } // for
  } // computeCurves

 
  protected void paint(Graphics graphics) {
    int index;
    int textY;

    if (editMode == MODE_CHART) {  
      int nextX;
      int x;
      int y;
      int nextY;

      graphics.setColor(COLOR_BLACK);
      graphics.setFont(bodyFont);
      graphics.drawString(dateText.toString(), canvas.centerX,
                          0, Graphics.TOP | Graphics.HCENTER);
      // Each pass draws the day's grid line, then the segments to the next sample. The last pass
      // stops after its grid line, since there is no sample 21.
      for (index = 0; index < 21; index++) {
        x = chartX + xPositions[index];
        graphics.setColor(COLOR_SILVER);
        graphics.drawLine(x, chartY - 2, x, chartBottom + 2);

        graphics.setStrokeStyle(Graphics.SOLID);

        if (index == 20) {
          break;
        } // if
       

        // Positive values rise above zeroLineY. Each segment is drawn twice, one pixel apart, for
        // a two-pixel line.
        y = zeroLineY - physicalValues[index];
        nextX = chartX + xPositions[index + 1];
        nextY = zeroLineY - physicalValues[index + 1];
        graphics.setColor(COLOR_RED);
        graphics.drawLine(x, y, nextX, nextY);
        graphics.drawLine(x, y + 1, nextX, nextY + 1);

        y = zeroLineY - emotionalValues[index];
        nextX = chartX + xPositions[index + 1];
        nextY = zeroLineY - emotionalValues[index + 1];
        graphics.setColor(COLOR_GREEN);
        graphics.drawLine(x, y, nextX, nextY);
        graphics.drawLine(x, y + 1, nextX, nextY + 1);

        y = zeroLineY - intellectualValues[index];
        nextX = chartX + xPositions[index + 1];
        nextY = zeroLineY - intellectualValues[index + 1];
        graphics.setColor(COLOR_BLUE);
        graphics.drawLine(x, y, nextX, nextY);
        graphics.drawLine(x, y + 1, nextX, nextY + 1);
      } // for index
      graphics.setColor(COLOR_BLACK);

      // The zero line and the shown day's line at sample 10 come after the curves, so they stay on
      // top.
      graphics.drawLine(chartX - 2, zeroLineY, chartRight + 2, zeroLineY);
      graphics.drawLine(chartX + xPositions[10], chartY - 2,
                        chartX + xPositions[10], chartBottom + 2);
      graphics.setFont(bodyFont);
      graphics.setColor(COLOR_RED);
      textY = chartBottom + 4;
      graphics.drawString(strings.getString(ResourceBase.PHYSICAL), chartX, textY,
                          Graphics.TOP | Graphics.LEFT);
      graphics.setColor(COLOR_GREEN);
      graphics.drawString(strings.getString(ResourceBase.EMOTIONAL), canvas.centerX,
                          textY, Graphics.TOP | Graphics.HCENTER);

      graphics.setColor(COLOR_BLUE);
      graphics.drawString(strings.getString(ResourceBase.INTELLECTUAL), chartRight, textY,
                          Graphics.TOP | Graphics.RIGHT);
    } else {

      graphics.setColor(COLOR_SILVER);
      graphics.drawRect(5, FIELD_Y - 2, 120, 20);
      graphics.setColor(COLOR_LIGHT_BLUE);
      graphics.drawRect(4, FIELD_Y - 3, 120, 20);
      graphics.setColor(COLOR_BLACK);
      graphics.drawString(strings.getString(ResourceBase.BIRTH_DATE_LABEL), 4, TITLE_Y,
                          Graphics.TOP | Graphics.LEFT);

      // The year text's width sizes the highlight, and half of it covers the month or day number.
      // The fields sit at x 20, 60 and 80.
      String valueText = String.valueOf(editYear);
      int valueWidth = Font.getDefaultFont().stringWidth(valueText);
      // x position of the highlight behind the field being edited
      int highlightX = 20;
     
      textY = FIELD_Y;
      if (editMode == MODE_MONTH) {  
        highlightX = 60;
        valueWidth /= 2;
      } else if (editMode == MODE_DAY) {  
        highlightX = 80;
        valueWidth /= 2;
      } // if
      graphics.setColor(COLOR_BLUE);
      graphics.fillRect(highlightX, textY, valueWidth, 16);
     
      // The field being edited is off-white on the blue highlight; the others are black.
      if (editMode == MODE_YEAR) {  
        graphics.setColor(COLOR_OFF_WHITE);
      } else {
        graphics.setColor(COLOR_BLACK);
      } // if
      graphics.drawString(valueText, 20, textY,
                          Graphics.TOP | Graphics.LEFT);
      if (editMode == MODE_MONTH) {  
        graphics.setColor(COLOR_OFF_WHITE);
      } else {
        graphics.setColor(COLOR_BLACK);
      }
      graphics.drawString(String.valueOf(editMonth + 1), 60, textY,
                          Graphics.TOP | Graphics.LEFT);
      if (editMode == MODE_DAY) {
        graphics.setColor(COLOR_OFF_WHITE);
      } else {
        graphics.setColor(COLOR_BLACK);
      } // if
      graphics.drawString(String.valueOf(editDay), 80, textY,
                          Graphics.TOP | Graphics.LEFT);
      graphics.setColor(COLOR_BLACK);
      // Right-anchored at x 60 and 80, so each dash ends where the month and day numbers begin.
      graphics.drawString("-", 60, textY,
                          Graphics.TOP | Graphics.RIGHT);
      graphics.drawString("-", 80, textY,
                          Graphics.TOP | Graphics.RIGHT);
    } // if
  } // paint

  protected void handleKey(int key) {
    if (editMode == MODE_CHART) {  
      // Up and down move a week, right and left move a day, and fire returns to today. Other keys
      // return without recomputing.
      if (key == Canvas.UP) {  
        dayOffset += MILLIS_PER_WEEK;
      } else if (key == Canvas.DOWN) {  
        dayOffset -= MILLIS_PER_WEEK;
      } else if (key == Canvas.FIRE) {  
        dayOffset = 0;
      } else if (key == Canvas.RIGHT) {
        dayOffset += MILLIS_PER_DAY;
      } else if (key == Canvas.LEFT) {
        dayOffset -= MILLIS_PER_DAY;
      } else {
        return;
      } // if
      computeCurves();
      canvas.repaint();
    } else if (editMode == MODE_YEAR) {  
      if (key == Canvas.UP) {  
        // The year has no bounds in either direction.
        editYear++;
      } else if (key == Canvas.DOWN) {  
        editYear--;
      } else if (key == Canvas.LEFT) {  
        // Left and right cycle through the three fields in opposite directions.
        editMode = MODE_DAY;
      } else if (key == Canvas.RIGHT) {  
        editMode = MODE_MONTH;
      } else {
        return;
      } // if
      canvas.repaint();
    } else if (editMode == MODE_MONTH) {  
      if (key == Canvas.UP) {
        editMonth++;
        if (editMonth > 11) {
          editMonth = 0;
        } // if
        // Clamps the day to the new month's length: day 31 moving to index 3, a 30-day month,
        // becomes 30.
        if (editDay > daysInMonth[editMonth]) {
          editDay = daysInMonth[editMonth];
        } // if
      } else if (key == Canvas.DOWN) {  
        editMonth--;
        if (editMonth < 0) {  
          editMonth = 11;
        } // if
        if (editDay > daysInMonth[editMonth]) {  
          editDay = daysInMonth[editMonth];
        } // if
      } else if (key == Canvas.LEFT) {  
        editMode = MODE_YEAR;
      } else if (key == Canvas.RIGHT) {  
        editMode = MODE_DAY;
      } else { 
        return;
      } // if
      canvas.repaint();
    } else if (editMode == MODE_DAY) {   
      if (key == Canvas.UP) {  
        editDay++;
        // The day wraps within the month: past the last day goes to 1, and below 1 goes to the
        // last day.
        if (editDay > daysInMonth[editMonth]) {  
          editDay = 1;
        } // if
      } else if (key == Canvas.DOWN) {  
        editDay--;
        if (editDay < 1) {  
          editDay = daysInMonth[editMonth];
        } // if
      } else if (key == Canvas.LEFT) {  
        editMode = MODE_MONTH;
      } else if (key == Canvas.RIGHT) {  
        editMode = MODE_YEAR;
      } else { 
        return;
      } // if
      canvas.repaint();
    } // if
  } // handleKey

  public void handleCommand(Command command) {   
    if (command == editCommand) {
      editMode = MODE_YEAR;
      canvas.removeCommand(editCommand);
      canvas.addCommand(saveCommand);
      canvas.repaint();
    } else if (command == saveCommand) {    
      // Only the date fields are set, so the time of day left in calendar by the last
      // computeCurves call carries into referenceTime.
      calendar.set(Calendar.YEAR, editYear);
      calendar.set(Calendar.MONTH, editMonth);
      calendar.set(Calendar.DAY_OF_MONTH, editDay);
      referenceTime = calendar.getTime().getTime();
      // The curves are recomputed against the new birth date before the chart is shown again.
      computeCurves();
      editMode = MODE_CHART;
      canvas.removeCommand(saveCommand);
      canvas.addCommand(editCommand);
      canvas.repaint();
    } // if
  } // handleCommand

  // return the help text for this screen
  public String getHelpText() {
    return strings.getString(ResourceBase.HELP_CALENDAR);
  } // getHelpText

  // load state into data structures
  public void load(DataInputStream dataIn) {
    // Reads an 8-byte long. A failed read leaves referenceTime as it was, and the editor fields
    // are not changed.
    try {
      referenceTime = dataIn.readLong();
      calendar.setTime(new Date(referenceTime));
    } catch (Exception exception) {
    } // try read stream
  } // load
} // CalendarScreen2
