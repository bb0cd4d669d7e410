/*
 * Shows a month grid under a weekday header and, once the user picks a cycle start date, marks
 * each day as menses, risky or other. The constructor derives the grid layout from the canvas size
 * into static fields and calls initCalendar for the current month. show then calls
 * refreshCalendar, which recomputes the month's first weekday, its length and its label, and after
 * a selection also the per-day marks that paint reads. Arrow keys move a cursor over the
 * six-by-seven grid and roll into the next or previous month past its edges. FIRE or the calculate
 * command turns the cursor cell into a date, stores its time and refreshes the marks.
 */
package health;

import java.io.DataInputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Calendar screen that marks the phases of the female cycle.
 */
public class CalendarScreen extends BaseScreen {

    /**
     * Layout values are static, so all instances share them. The constructor recomputes them from
     * the canvas size, and the initializers here only hold until then.
     */
    static int originX = 0, originY = 0, gridWidth;
    static int screenWidth = 0, screenHeight = 0, cellWidth, cellHeight;
    static int gridLeft = 0, gridTop = cellHeight;
    static int gridRight = gridLeft + 7 * cellWidth, gridBottom = gridTop + 6 * cellHeight;
    static int titleY = 0, titleX = 0;
    static int hintY = 0;

    static final int MODE_BROWSE = 0;
    static final int MODE_PICK = 1;
    static final int MODE_HELP = 2;

    /**
     * Month lengths for a common year, indexed by the zero-based Calendar.MONTH. February gets one
     * more day in leap years wherever the length is looked up.
     */
    static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    static final String[] HELP_LINES = {
        "请点击日历来指",
        "定上一次月经开",
        "始的日期"
    };

    /**
     * One day in milliseconds, used to turn time differences into whole days.
     */
    private final static long MILLIS_PER_DAY = 86400000;

    /**
     * One mark per day of the shown month, index 0 for the 1st: 0 is other, 1 is menses, 2 is
     * risky. Only refreshCalendar writes it, and only while hasSelection is true.
     */
    private int[] dayMarks = new int[31];
    private int year;
    private int month;
    private int day;
    /**
     * True once a date has been picked. Only then does paint colour the cells and refreshCalendar
     * recompute dayMarks.
     */
    private boolean hasSelection = false;
    /**
     * Grid column of the 1st of the month, 0 for Sunday through 6 for Saturday.
     */
    private int firstWeekday;
    private int daysInMonth;
    /**
     * Time of the picked start date. It comes from the shared calendar, so it carries the same
     * time of day as the 1st used in refreshCalendar.
     */
    private long selectedMillis;
    private Calendar calendar;
    static final int hintX = originX + 20;

    /**
     * Rewritten in place by refreshCalendar. The month digits at indexes 5 and 6 line up only
     * while the year has four digits.
     */
    private StringBuffer monthLabel = new StringBuffer("YYYY-MM");

    private int lastIndex;
    public boolean showHelp = false;

    /**
     * Cursor cell in the day grid, column 0 to 6 and row 0 to 5. handleKey wraps both back into
     * range.
     */
    int cursorCol;
    int cursorRow;

    int selectedDay;

    Command calculateCommand;

    public CalendarScreen(HealthCanvas canvas) {
        super(canvas);
        originX = 0;
        originY = 0;
        gridWidth = canvas.canvasWidth - 2;
        screenWidth = canvas.canvasWidth;
        screenHeight = canvas.canvasHeight;
        // Seven columns share the width: a 240-pixel canvas gives gridWidth 238 and cells 34 wide.
        // The height is split into one header row plus six week rows.
        cellWidth = gridWidth / 7;
        cellHeight = screenHeight / 7 + 1;
        gridLeft = 0;
        gridTop = cellHeight;
        gridRight = gridLeft + 7 * cellWidth;
        gridBottom = gridTop + 6 * cellHeight;

        titleY = originY + 4;
        titleX = originX + gridWidth / 2;
        hintY = titleY + 24;
        calculateCommand =
            new Command(strings.getString(ResourceBase.CALCULATE),
                        Command.OK, 1);
        // Starts on the current month with no selection. Later refreshes and selections use the
        // calendar object that initCalendar creates.
        initCalendar();
    }

    /**
     * Called when this screen is displayed as the current.
     */
    public void show() {
        canvas.addCommand(BaseScreen.backCommand);
        canvas.addCommand(BaseScreen.helpCommand);
        canvas.addCommand(calculateCommand);
       
        // Recomputes the grid before painting, keeping any month and selection from an earlier
        // visit.
        refreshCalendar();
    }

    /**
     * Called when the user exits the screen.
     */
    public void hide() {
        canvas.removeCommand(calculateCommand);
        canvas.removeCommand(BaseScreen.backCommand);
        canvas.removeCommand(BaseScreen.helpCommand);
       
    }

    /**
     * Loads the screen state; this screen keeps none.
     * @param dis
     */
    public void load(DataInputStream dis) {
    }

    /**
     * Forcing DATE to 1 makes DAY_OF_WEEK give the weekday of the 1st. Subtracting 1 maps Sunday
     * to column 0, matching the header order.
     */
    public void initCalendar() {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = DAYS_IN_MONTH[month];
        // Month 1 is February in Calendar's zero-based months. The Gregorian rule adds a day, so
        // 2000 gets 29 days but 1900 keeps 28.
        if (month == 1) {
            if ((year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0)) {
                daysInMonth += 1;
            }
        }
        hasSelection = false;
    }

    /**
     * Recomputes everything derived from year and month. Callers change those fields first and
     * call this before painting.
     */
    public void refreshCalendar() {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = DAYS_IN_MONTH[month];
        if (month == 1) {
            if ((year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0)) {
                daysInMonth += 1;
            }
        }
        // Replaces the first four characters with the year, then rewrites the two month digits.
        // Month 9 (October) gives '1' and '0', and month 0 gives '0' and '1'.
        monthLabel.delete(0, 4);
        monthLabel.insert(0, year);

        if (month >= 9) {
            monthLabel.setCharAt(5, '1');
            monthLabel.setCharAt(6, (char)('0' + (month - 9)));
        } else {
            monthLabel.setCharAt(5, '0');
            monthLabel.setCharAt(6, (char)('0' + (1 + month)));
        }

        if (hasSelection) {
            // A 28-day cycle with 5 menses days. Cycle days 0 to 4 get mark 1, and days 9 to 18
            // (28 - 10 - 9 through 28 - 10) get mark 2.
            int mensesDays = 5;
            int mensesCycleDays = 28;
            int secureDays = 10;

            int offset;

            // Gives whole days from the selected start to the 1st of this month, rounded to the
            // nearest day, so an hour of daylight saving time in between does not lose a day. It
            // is negative when the shown month lies before the selection.
            long difference = calendar.getTime().getTime() - selectedMillis;
            offset = (int)((difference + (difference < 0 ? -MILLIS_PER_DAY : MILLIS_PER_DAY)/2)/MILLIS_PER_DAY);

            // offset starts at the 1st's day number in the cycle and rises by one per day. For a
            // start on the 10th of the shown month, the 1st has offset -9, so days 10 to 14 are
            // marked 1.
            for (int i=0; i<daysInMonth; i++) {
                // Java's % keeps the sign, so adding the cycle length and taking % again maps
                // negative offsets into 0 to 27. For example, -9 gives 19.
                int dayOfCycle = ((offset%mensesCycleDays) + mensesCycleDays)%mensesCycleDays;
                if (dayOfCycle >= 0 && dayOfCycle < mensesDays) {
                    dayMarks[i] = 1; //月经期
                } else if (dayOfCycle >= mensesCycleDays - secureDays - 9 && dayOfCycle <= mensesCycleDays - secureDays) {
                    dayMarks[i] = 2; //危险期
                } else {
                    dayMarks[i] = 0; //其他
                }
                offset++;
            }
        }
    }

    /**
     * Called when the canvas updates the display.
     */
    protected void paint(Graphics g) {
        // Draws the month label in the bottom right corner of the screen.
        g.setFont(bodyFont);
        g.setColor(0x00bbddff);
        g.drawString(monthLabel.toString(), gridWidth, screenHeight,
                     Graphics.BOTTOM | Graphics.RIGHT);
 
        g.setColor(COLOR_BLACK);

        int x = gridLeft;
        int y = gridTop;
        int col = 0;
        int row = 0;
        int day = 0;
        int cell = 0;
        boolean firstRow = true;

        // Header band over the top row. The weekday names drawn on the loop's first pass sit on
        // it, with Sunday in red.
        g.setColor(0x00bbddff);
        g.fillRect(0, 0, gridWidth, cellHeight);

        // Walks all 42 cells. cell counts every slot, while day counts only the slots that hold a
        // date, so day also indexes dayMarks.
        for (row=0; row<6; row++) {
            x = gridLeft;
            for (col=0; col<7; col++) {
                if (firstRow) {
                    //header row
                    if (col == 0) {
                        g.setColor(COLOR_RED);
                    } else {
                        g.setColor(COLOR_BLACK);
                    }
                    g.drawString(strings.getString(ResourceBase.SUNDAY + col),
                                 x + cellWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
                }

                // The cursor frame is drawn on empty cells too, so it can sit before the 1st or
                // after the last day.
                if (col == cursorCol && row == cursorRow) {
                    g.setColor(COLOR_RED);
                    g.drawRect(x, y, cellWidth, cellHeight);
                    g.setColor(COLOR_BLACK);
                }
                // Only cells firstWeekday to firstWeekday + daysInMonth - 1 hold dates. With the
                // 1st on a Wednesday, cells 0 to 2 stay blank.
                if (cell >= firstWeekday && cell < firstWeekday + daysInMonth) {
                    if (hasSelection) {
                        switch (dayMarks[day]) {
                            case 0:
                                //背景是绿色安全期
                                g.setColor(COLOR_LIGHT_GREEN);
                                g.fillRect(x+1, y+1, cellWidth - 1, cellHeight - 1);
                                g.setColor(COLOR_BLACK);
                                break;
                            case 1:
                                //背景是黄色月经期。
                                g.setColor(COLOR_IVORY);
                                g.fillRect(x+1, y+1, cellWidth - 1, cellHeight - 1);
                                g.setColor(COLOR_BLACK);
                                break;
                            case 2:
                                //背景是红色危险期。
                                g.setColor(COLOR_PINK);
                                g.fillRect(x+1, y+1, cellWidth - 1, cellHeight - 1);
                                g.setColor(COLOR_BLACK);
                                break;
                            default:
                                break;
                        }
                    }
                    g.drawString(String.valueOf(day+1),
                                 x + cellWidth - 1, y + 3, Graphics.RIGHT | Graphics.TOP);
                    g.setColor(COLOR_BLACK);
                    day++;
                }
                x += cellWidth;
                cell++;
            }
            firstRow = false;

            y += cellHeight;
        }

        // The help box uses fixed pixel positions and three fixed lines, whatever the grid size.
        if (showHelp) {
            int width = 200;
            int height = 100;
            int y1 = 95;
            int x1 = 18;

            g.setColor(COLOR_WHITE);
            g.fillRoundRect(x1+2, y1+2, width-2, height-2, 6, 6);
            g.setColor(COLOR_BLACK);
            g.drawRoundRect(x1, y1, width, height, 8, 8);
            g.drawRoundRect(x1+1, y1+1, width - 2, height - 2, 6, 6);
            g.setColor(COLOR_BLACK);
            x1 += 8;
            y1 += 10;
            g.drawString(HELP_LINES[0], x1, y1, Graphics.LEFT|Graphics.TOP);
            y1 += 24;
            g.drawString(HELP_LINES[1], x1, y1, Graphics.LEFT|Graphics.TOP);
            y1 += 24;
            g.drawString(HELP_LINES[2], x1, y1, Graphics.LEFT|Graphics.TOP);
        }
    }

    public void handleCommand(Command c) {
        if (c == calculateCommand) {
            // Turns the cursor cell into a day of the month. With the 1st on a Wednesday
            // (firstWeekday 3), row 0 column 3 gives 1 and row 1 column 0 gives 5. Cells outside
            // the month are ignored.
            selectedDay = cursorCol + cursorRow*7 - firstWeekday + 1;
            if (selectedDay > 0 && selectedDay <= daysInMonth) {
                // The calendar still holds the shown year and month from refreshCalendar, so only
                // the date needs setting. refreshCalendar then puts DATE back to 1.
                calendar.set(Calendar.DATE, selectedDay);
                selectedMillis = calendar.getTime().getTime();
                hasSelection = true;
                refreshCalendar();
                canvas.repaint();
            }
        }
    }

    public void handleKey(int action) {
        boolean refresh = false;

        if (action == Canvas.FIRE) {
            // Same selection steps as the calculate command.
            selectedDay = cursorCol + cursorRow*7 - firstWeekday + 1;
            if (selectedDay > 0 && selectedDay <= daysInMonth) {
                calendar.set(Calendar.DATE, selectedDay);
                selectedMillis = calendar.getTime().getTime();
                hasSelection = true;
                refreshCalendar();
                canvas.repaint();
            }
            return;
        }

        if (action == Canvas.RIGHT) {
            cursorCol += 1;
        } else if ((action == Canvas.LEFT)) {
            cursorCol -= 1;
        } else if (action == Canvas.UP) {
            cursorRow -= 1;
        } else if (action == Canvas.DOWN) {
            cursorRow += 1;
        } else {
            return;
        }

        // Moving past a row end wraps to the other end of the next or previous row, so the cursor
        // walks the grid like text.
        if (cursorCol > 6) {
            cursorCol = 0;
            cursorRow++;
        } else if (cursorCol < 0) {
            cursorCol = 6;
            cursorRow--;
        }

        // Past the bottom or top row, the cursor wraps to the opposite row and the shown month
        // moves by one, carrying the year over December and January. The column stays the same.
        if (cursorRow > 5) {
            cursorRow = 0;
            month ++;
            if (month > 11) {
                month = 0;
                year ++;
            }
            refresh = true;
        } else if (cursorRow < 0) {
            cursorRow = 5;
            month --;
            if (month < 0) {
                month = 11;
                year --;
            }
            refresh = true;
        }

        // Rebuilds the grid for the new month. An existing selection stays, so the marks continue
        // into other months.
        if (refresh) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            refreshCalendar();
        }

        canvas.repaint();
    }

    public String getHelpText() {
        return strings.getString(ResourceBase.HELP_MENSES);
    }
}
