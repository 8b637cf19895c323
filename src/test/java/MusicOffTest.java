/*
 * Declines music at the start-up question with KEY_NUM3 and checks that no music plays at the menu
 * or after a new game starts.
 */
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MusicOffTest extends GameTest {
    @Test
    public void closeTurnsTheMusicOffForTheGame() throws Exception {
        waitState(99);
        press(Canvas.KEY_NUM3, 11);
        assertFalse(musicPlaying());
        newGame();
        assertFalse(musicPlaying());
    }
}
