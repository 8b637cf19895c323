/*
 * Follows start-up from the logos through the music question to the menu, then turns the music off
 * and on, and quits. The tests run in name order on one game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends GameTest {
    @Test
    public void a_twoLogosThenTheMusicQuestion() {
        // States 9 and then 8 come first; KEY_NUM0 leads to the music question, state 99, which
        // still holds after 1.5 seconds.
        assertEquals(9, GameState.getState());
        waitState(8);
        press(Canvas.KEY_NUM0, 99);
        sleep(1500);
        assertEquals(99, GameState.getState());
        paint();
    }

    @Test
    public void b_musicOpensAndTheMenuEntryTurnsItOffAndOn() throws Exception {
        press(Canvas.KEY_NUM1, 11);
        assertTrue(musicPlaying());
        // Four DOWN presses reach menu entry 4, where each KEY_NUM1 toggles the music.
        for (int i = 0; i < 4; i++) {
            key(DOWN);
        }
        key(Canvas.KEY_NUM1);
        assertFalse(musicPlaying());
        key(Canvas.KEY_NUM1);
        assertTrue(musicPlaying());
    }

    @Test
    public void c_hidingStopsTheMusicAndShowingResumesIt() throws Exception {
        canvas.hideNotify();
        assertFalse(musicPlaying());
        canvas.showNotify();
        assertTrue(musicPlaying());
    }

    @Test
    public void d_quitEndsTheMidlet() {
        // From entry 4, DOWN reaches entry 5, whose KEY_NUM1 ends the midlet.
        key(DOWN);
        assertEquals(5, GameData.getMenuIndex());
        key(Canvas.KEY_NUM1);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GoldenLifeGuard);
    }
}
