package health;

/**
 * Abstract resources class of the health application.
 */
public abstract class ResourceBase {

    /**
     * Return a string for the specified identifier.
     *
     * @param idx the identifier used to reference a string object
     * @return the string referenced by idx
     */
    public abstract String getString(int idx);

    /*
     * The identifier for the string resources that this application uses. An
     * application should request the text corresponding to these identifiers
     * when it needs a String.
     */

    public final static int START = 0;
    /**
     * Each identifier is the previous one plus one. Inserting or removing a constant therefore
     * shifts every later index, and the string arrays in every Res_ class must change at the same
     * position. A subclass is found by name, as health.Res_ plus a two-letter language code, and
     * is created with newInstance, so it needs a public no-argument constructor.
     */
    public final static int EXIT = START + 1;
    public final static int BIORHYTHM = EXIT + 1;
    public final static int FITNESS = BIORHYTHM + 1;
    public final static int CALORIE_CALCULATOR = FITNESS + 1;
    public final static int FEMALE_PERIOD = CALORIE_CALCULATOR + 1;
    public final static int INPUT_DATE_PROMPT = FEMALE_PERIOD + 1;
    public final static int BACK = INPUT_DATE_PROMPT + 1;
    public final static int NEXT = BACK + 1;
    /**
     * SUNDAY to SATURDAY must stay consecutive, because the calendar header reads SUNDAY + column
     * for columns 0 to 6.
     */
    public final static int SUNDAY = NEXT + 1;
    public final static int MONDAY = SUNDAY + 1;
    public final static int TUESDAY = MONDAY + 1;
    public final static int WEDNESDAY = TUESDAY + 1;
    public final static int THURSDAY = WEDNESDAY + 1;
    public final static int FRIDAY = THURSDAY + 1;
    public final static int SATURDAY = FRIDAY + 1;
    public final static int HEIGHT_LABEL = SATURDAY + 1;
    public final static int WEIGHT_LABEL = HEIGHT_LABEL + 1;
    public final static int CM_UNIT = WEIGHT_LABEL + 1;
    public final static int KG_UNIT = CM_UNIT + 1;
    public final static int SHAPE_LABEL = KG_UNIT + 1;
    public final static int UNDERWEIGHT = SHAPE_LABEL + 1;
    public final static int NORMAL = UNDERWEIGHT + 1;
    public final static int MODERATELY_OBESE = NORMAL + 1;
    public final static int SEVERELY_OBESE = MODERATELY_OBESE + 1;
    public final static int OK = SEVERELY_OBESE + 1;
    public final static int CONFIG = OK + 1;
    public final static int MORE = CONFIG + 1;
    public final static int BIRTH_DATE_LABEL = MORE + 1;
    public final static int PHYSICAL = BIRTH_DATE_LABEL + 1;
    public final static int EMOTIONAL = PHYSICAL + 1;
    public final static int INTELLECTUAL = EMOTIONAL + 1;
    public final static int CALCULATE = INTELLECTUAL + 1;
    public final static int GENDER_LABEL = CALCULATE + 1;
    public final static int FEMALE = GENDER_LABEL + 1;
    public final static int MALE = FEMALE + 1;
    public final static int ADVICE_LABEL = MALE + 1;
    public final static int ADVICE_NUTRIENTS = ADVICE_LABEL + 1;
    public final static int ADVICE_KEEP_ON = ADVICE_NUTRIENTS + 1;
    public final static int ADVICE_OFF_TRACK = ADVICE_KEEP_ON + 1;
    public final static int ADVICE_EXERCISE = ADVICE_OFF_TRACK + 1;
    public final static int IDEAL_WEIGHT = ADVICE_EXERCISE + 1;
    public final static int EXERCISE_TYPE = IDEAL_WEIGHT + 1;
    public final static int DURATION = EXERCISE_TYPE + 1;
    public final static int MINUTES_UNIT = DURATION + 1;
    public final static int CALORIES_BURNED = MINUTES_UNIT + 1;
    public final static int CALORIES_UNIT = CALORIES_BURNED + 1;
    /**
     * BICYCLING to BRISK_WALKING must stay consecutive and in this order. The calorie screen shows
     * BICYCLING + exerciseIndex, and computeCalories uses the same index, 0 to 6, to pick its
     * rates.
     */
    public final static int BICYCLING = CALORIES_UNIT + 1;
    public final static int JOGGING = BICYCLING + 1;
    public final static int RUNNING = JOGGING + 1;
    public final static int SWIMMING = RUNNING + 1;
    public final static int TENNIS = SWIMMING + 1;
    public final static int WALKING = TENNIS + 1;
    public final static int BRISK_WALKING = WALKING + 1;
    public final static int HELP = BRISK_WALKING + 1;
    public final static int HELP_CALENDAR = HELP + 1;
    public final static int HELP_MENSES = HELP_CALENDAR + 1;
}
