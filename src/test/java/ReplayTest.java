/*
 * Passes level 4, the fifth, to reach replay mode, then checks the replay's first level and that
 * passing replay level 4 opens the hidden role. The two tests run in name order, and b carries on
 * with the game that a leaves at the start of play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReplayTest extends GameTest {
    @Test
    public void a_afterTheFifthLevelTheReplayRunStartsWithItsOwnTimesAndNoPropsInRooms() {
        toMenu();
        continueAt(4, false);
        assertEquals(4, GameData.getLevel());
        assertFalse(Mission.isReplayMode());
        play();
        passLevel();
        press(Canvas.KEY_NUM1, 34);
        paint();
        press(Canvas.KEY_NUM1, 12);
        assertTrue(Mission.isReplayMode());
        assertEquals(0, GameData.getLevel());
        press(Canvas.KEY_NUM3, 28);
        // The replay's starting time is the first value of replayStartPoints[0] times 60 plus the
        // second: 3 and 20 give 200.
        assertEquals(Mission.replayStartPoints[0][0] * 60 + Mission.replayStartPoints[0][1], RescueCanvas.progress.getTime());
        for (int i = 0; i < Mission.floors[0].rooms.length; i++) {
            assertEquals(0, Mission.floors[0].rooms[i].propCount);
        }
    }

    @Test
    public void b_passingTheLastReplayLevelOpensTheHiddenRole() {
        play();
        quitToMenu();
        continueAt(4, true);
        assertTrue(Mission.isReplayMode());
        assertEquals(4, GameData.getLevel());
        play();
        passLevel();
        press(Canvas.KEY_NUM1, 34);
        // The lock still reads 1 when the summary appears and reads 0 only after the summary has
        // been drawn.
        assertEquals(1, Records.getHiddenRoleLock());
        paint();
        assertEquals(0, Records.getHiddenRoleLock());
        press(Canvas.KEY_NUM1, 100);
        assertTrue(Mission.isFinished());
    }
}
