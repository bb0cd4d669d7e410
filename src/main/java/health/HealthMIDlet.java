package health;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point for the health applications.
 */
public class HealthMIDlet extends MIDlet {

    /** This instance for ending application. */
    private static HealthMIDlet instance;

    /** Holds a reference to the main screen displayed by this application. */
    private HealthCanvas mainCanvas;

    /** MIDlet display. */
    static Display display;

    /** Localised string data. */
    public static ResourceBase resources;

    /**
     * Constructor for the HealthMIDlet class, which initialises the display,
     * the string resources and the canvas for this application.
     */
    public HealthMIDlet() {
        // Kept so the static quit() can reach this MIDlet. setScreen relies on the static display
        // in the same way.
        instance = this;
        display = Display.getDisplay(this);
        // Resources are loaded before the canvas is built, so anything the canvas creates can
        // already read HealthMIDlet.resources.
        loadResources();
        mainCanvas = new HealthCanvas(this);
    }

    /**
     * Load the string resources for the current locale. Chinese is assumed
     * when no locale is set; English is used when there is no resource class
     * for the language.
     */
    void loadResources() {
        // Only the first two characters are used, so "en-US" selects health.Res_en. A null or
        // one-character locale falls back to "zh".
        String locale = System.getProperty("microedition.locale");
        String lang;
        if (locale != null && locale.length() >= 2) {
            lang = locale.substring(0, 2);
        } else {
            lang = "zh";
        }
        try {
            Class cls = Class.forName("health.Res_" + lang);
            resources = (ResourceBase) cls.newInstance();
        } catch (java.lang.ClassNotFoundException e) {
            // There is no class for this language, so English is tried instead.
            try {
                resources = (ResourceBase) Class
                        .forName("health.Res_en").newInstance();
            } catch (Exception e2) {
                System.out.print(e2.toString());
            }
        } catch (Exception e) {
            // Any other failure is only printed, and resources keeps its earlier value.
            System.out.print(e.toString());
        }
    }

    /**
     * Makes the given screen the current one on the display.
     * @param d a reference to the screen object to show
     */
    public static void setScreen(Displayable d) {
        display.setCurrent(d);
    }

    /**
     * Called when the MIDlet is started by either the application management
     * software or the user.
     */
    public void startApp() {
        // This also runs when the MIDlet resumes after pauseApp, which shows the main canvas
        // again.
        display.setCurrent(mainCanvas);
    }

    /**
     * This method called when we switch to another application whilst ours
     * still exists.
     */
    public void pauseApp() {
    }

    /**
     * @param unconditional
     * Called to destroy the MIDlet on terminate completely.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Public static method to end the application.
     */
    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        // After this, instance is null, so a further quit call has no MIDlet to reach.
        instance = null;
    }

}
