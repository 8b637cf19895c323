import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in headless MicroEmulator, once for each test class (each runs in its own JVM),
 * and drives its canvas as the player's keys do.
 */
public abstract class GameTest {
    static RescueCanvas canvas;

    @BeforeClass
    public static void startGame() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GoldenLifeGuard"});
        Thread.currentThread().setContextClassLoader(loader);
        long end = System.currentTimeMillis() + 10000;
        while (canvas == null && System.currentTimeMillis() < end) {
            sleep(20);
            canvas = (RescueCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /** Presses and releases a key. */
    static void key(int code) {
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    static void waitState(int state) {
        long end = System.currentTimeMillis() + 15000;
        while (GameState.getState() != state) {
            assertTrue("state " + GameState.getState() + " instead of " + state, System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static void press(int code, int state) {
        key(code);
        waitState(state);
    }

    /** Whether Sound holds a started tune. */
    static boolean musicPlaying() throws Exception {
        java.lang.reflect.Field field = Sound.class.getDeclaredField("player");
        field.setAccessible(true);
        return field.get(null) != null;
    }

    /** From the start to the main menu, music on. */
    static void toMenu() {
        waitState(99);
        press(Canvas.KEY_NUM1, 11);
    }
}
