/*
 * Walks the user through three input pages (weight, exercise type and duration) and then shows the
 * calories burned. The OK command advances one page at a time, and computeCalories runs on
 * entering the result page. The step after the result returns to the weight page. Up and Down keys
 * edit the value on the current page, and paint draws whichever page is current. The result is
 * kept as an int in hundredths and printed with two decimals.
 */
package health;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Calorie calculator screen.
 */
 public class CalorieScreen
    extends BaseScreen {

    /**
     * Inputs start at 60 kg, exercise 0 and 30 minutes. They keep their values across visits,
     * because show only resets the page.
     */
    int weightKg;
    /**
     * Index 0 to 6, both into the exercise names starting at BICYCLING and into the cases of
     * computeCalories.
     */
    int exerciseIndex;
    int durationMinutes;
    /**
     * Result in hundredths of a calorie, written by computeCalories and read only by the result
     * page.
     */
    int caloriesBurned;

    /**
     * Current page, one of the PAGE_ constants. handleCommand steps through them in order by
     * incrementing it.
     */
    int page;

    private static final int PAGE_WEIGHT = 0;
    private static final int PAGE_EXERCISE = 1;
    private static final int PAGE_DURATION = 2;
    private static final int PAGE_RESULT = 3;

    Command nextCommand;
    Command backCommand2;

    /**
     * Constructor.
     * @param canvas
     */
    public CalorieScreen(HealthCanvas canvas) {
        super(canvas);
        // Labelled with the OK string. Each press moves on to the next page.
        nextCommand = new Command(strings.getString(ResourceBase.OK),
                                  Command.OK, 1);
        weightKg = 60;
        exerciseIndex = 0;
        durationMinutes = 30;
    }

    protected void paint(Graphics g) {
        if (page == PAGE_WEIGHT) {
            String title = strings.getString(ResourceBase.WEIGHT_LABEL);
            String weight =
                String.valueOf(weightKg) + strings.getString(ResourceBase.KG_UNIT);
            super.drawField(g, title, weight, null);
        } else if (page == PAGE_EXERCISE) {
            String title = strings.getString(ResourceBase.EXERCISE_TYPE);
            // The names are consecutive resources, so the index picks its entry directly.
            String exerciseStr =
                strings.getString(ResourceBase.BICYCLING + exerciseIndex);
            super.drawField(g, title, exerciseStr, null);
        } else if (page == PAGE_DURATION) {
            String title = strings.getString(ResourceBase.DURATION);
            String duration =
                String.valueOf(durationMinutes);
            super.drawField(g, title, duration,
                            strings.getString(ResourceBase.MINUTES_UNIT));
        } else if (page == PAGE_RESULT) {
            // Draws the title centred at the top and the formatted result 50 pixels down.
            g.setColor(COLOR_BLACK);
            g.drawString(strings.getString(ResourceBase.CALORIES_BURNED),
                         canvas.centerX, 0, Graphics.TOP | Graphics.HCENTER);
            g.setFont(bodyFont);
            // Splits the hundredths into whole and fractional parts, padding one-digit fractions:
            // 17805 prints as 178.05 and 17820 as 178.20.
            String calorie = String.valueOf(caloriesBurned / 100) + "." +
                (caloriesBurned % 100 < 10 ? "0" : "") +
                String.valueOf(caloriesBurned % 100) +
                strings.getString(ResourceBase.CALORIES_UNIT);
            g.drawString(calorie, canvas.centerX, 50, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void show() {
        canvas.addCommand(nextCommand);
        canvas.addCommand(BaseScreen.backCommand);
        // Each visit starts at the weight page, with the earlier inputs kept.
        page = PAGE_WEIGHT;
       
    }

    public void hide() {
        canvas.removeCommand(BaseScreen.backCommand);
        canvas.removeCommand(nextCommand);
       
    }

    public void computeCalories() {
        // The result is kept in hundredths of a calorie.
        int ratePerPoundHour;
        // Rates, in hundredths of a calorie per pound and hour, are chosen by weight bands on
        // weightTenthPounds = kg × 22, the weight in tenths of a pound. Below 1000 covers up to
        // 45 kg, 1000 to 1499 covers 46 to 68 kg, 1500 to 1999 covers 69 to 90 kg, and 2000 or
        // more covers 91 kg and up. A weight of 0 falls into the last band but yields 0.
        int weightTenthPounds = weightKg * 22;
        // Each case picks one rate per weight band and applies the same formula. Dividing by 600
        // removes the factor of ten from tenths of a pound and the factor of sixty from minutes.
        // An index outside 0 to 6 leaves caloriesBurned unchanged.
        switch (exerciseIndex) {
            case 0: //骑车
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 160;
                    // Multiplying before dividing keeps the hundredths. The product is an int, so
                    // weightTenthPounds × rate × minutes must stay below 2^31.
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 270;
                    // Example: 60 kg (1320) for 30 minutes gives 1320 × 270 × 30 / 600 = 17820,
                    // shown as 178.20.
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 410;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 534;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 1: //慢跑
                // From jogging on, both bands below 1500 share one rate.
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 610;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 610;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 920;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 1230;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 2: //快跑
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 850;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 850;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 1280;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 1664;
                    // At rate 1664 and 100 kg (2200), the product stays below 2^31 for up to 586
                    // minutes.
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 3: //游泳
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 185;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 185;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 275;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 358;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 4: //网球
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 265;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 265;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 400;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 535;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 5: //散步
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 160;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 160;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 240;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 312;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            case 6: //快步行走
                if ((weightTenthPounds > 0) && (weightTenthPounds < 1000)) {
                    ratePerPoundHour = 295;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1000) && (weightTenthPounds < 1500)) {
                    ratePerPoundHour = 295;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else if ((weightTenthPounds >= 1500) && (weightTenthPounds < 2000)) {
                    ratePerPoundHour = 440;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                } else {
                    ratePerPoundHour = 572;
                    caloriesBurned = weightTenthPounds * ratePerPoundHour * durationMinutes / 600;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the OK command is handled. From the duration page, the press computes the result before
     * repainting. From the result page, it wraps to the weight page without recomputing.
     */
    public void handleCommand(Command command) {
        if (command == nextCommand) {
            page++;
            if (page > PAGE_RESULT) {
                page = 0;
            } else if (page == PAGE_RESULT) {
                computeCalories();
            }

            canvas.repaint();
        }
    }

    /**
     * Keys act only on the three input pages. The result page ignores them.
     */
    public void handleKey(int action) {
        switch (page) {
            case PAGE_WEIGHT:
                if (action == Canvas.UP) {
                    // Weight has no upper limit but stops at 0 going down. Other keys return
                    // without repainting.
                    weightKg++;
                } else if (action == Canvas.DOWN) {
                    weightKg--;
                    if (weightKg < 0) {
                        weightKg = 0;
                    }
                } else {
                    return;
                }
                canvas.repaint();
                break;
            case PAGE_EXERCISE:
                if (action == Canvas.UP) {
                    exerciseIndex++;
                    // Wraps within 0 to 6 in both directions, so the index stays on one of the
                    // seven exercises.
                    if (exerciseIndex > 6) {
                        exerciseIndex = 0;
                    }
                    canvas.repaint();
                }
                else if (action == Canvas.DOWN) {
                    exerciseIndex--;
                    if (exerciseIndex < 0) {
                        exerciseIndex = 6;
                    }
                    canvas.repaint();
                }

                break;
            case PAGE_DURATION:
                if (action == Canvas.UP) {
                    // Duration moves in steps of 10 minutes and stops at 0. Other keys return
                    // without repainting.
                    durationMinutes+=10;
                } else if (action == Canvas.DOWN){
                    durationMinutes-=10;
                    if (durationMinutes < 0) {
                        durationMinutes = 0;
                    }
                } else {
                    return;
                }
                canvas.repaint();
                break;
            default:
                break;
        }
    }
    
    public String getHelpText() {
        // This screen offers no help text.
        return null;
    }
    
    /**
     * Nothing is restored for this screen.
     */
    public void load(DataInputStream dis) {
    }
}
