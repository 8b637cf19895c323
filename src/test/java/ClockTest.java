/*
 * Plays one game in a row of tests that run in name order, each starting from the screen and level
 * the one before left. Tests a to e share a game continued at the level index 2; test f starts a
 * new one at index 3. The tests check the clock, pause, the game menu and the lift through key
 * presses and the game states they lead to. They also wind the clock and the lift's worker forward
 * to reach timed events.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The level clock, pause, the game menu and the lift's worker. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClockTest extends GameTest {
    @Test
    public void a_theClockStartsOnTheFirstKeyCountsDownAndStandsStillWhilePaused() {
        toMenu();
        continueAt(2, false);
        // The level's starting time in seconds, minutes times sixty plus seconds: for example, a
        // start point of {3, 20} gives 200.
        int start = Mission.startPoints[2][0] * 60 + Mission.startPoints[2][1];
        // Leaving the task screen does not start the clock, so after more than a second the time
        // still equals the start.
        press(Canvas.KEY_NUM1, 30);
        sleep(1300);
        assertEquals(start, RescueCanvas.progress.getTime());
        // The key that ends state 30 is the first key of play, and the step that follows runs the
        // clock.
        press(Canvas.KEY_NUM0, 31);
        stepOff();
        sleep(1300);
        assertTrue(RescueCanvas.progress.getTime() < start);
        // State 5 is the pause; the time read here must not change over the next two seconds.
        press(Canvas.KEY_NUM5, 5);
        int time = RescueCanvas.progress.getTime();
        sleep(2300);
        assertEquals(time, RescueCanvas.progress.getTime());
        paint();
        press(Canvas.KEY_NUM5, 42);
        settle();
    }

    @Test
    public void b_aFloorChangeCostsFourSeconds() {
        // The first stairs cell (tile 5) in row-major order. The walk first stops on the corridor
        // cell just below it, or above it if the cell below is not corridor.
        int[] stairs = find(5);
        walkTo(stairs[0], stairs[1] + (CityMap.tiles[stairs[1] + 1][stairs[0]] == 2 ? 1 : -1));
        int time = RescueCanvas.progress.getTime();
        walkTo(stairs[0], stairs[1]);
        assertEquals(1, CityMap.getCurrentIndex());
        int lost = time - RescueCanvas.progress.getTime();
        // The floor change should cost four seconds, and up to two more may tick away during the
        // walk onto the stairs.
        assertTrue(lost >= 4 && lost <= 6);
    }

    @Test
    public void c_theGameMenuShowsTheStatusAndHelpTogglesMusicAndGoesBack() throws Exception {
        // Key code -6 opens the game menu (state 6).
        press(-6, 6);
        paint();
        press(Canvas.KEY_NUM1, 7);
        paint();
        press(Canvas.KEY_NUM1, 6);
        key(DOWN);
        press(Canvas.KEY_NUM1, 104);
        paint();
        press(Canvas.KEY_NUM3, 42);
        settle();
        press(-6, 6);
        key(UP);
        key(UP);
        // The music entry drops the Sound player when music goes off and makes a new one when it
        // comes back on.
        assertTrue(musicPlaying());
        key(Canvas.KEY_NUM1);
        assertFalse(musicPlaying());
        key(Canvas.KEY_NUM1);
        key(DOWN);
        press(Canvas.KEY_NUM1, 42);
        settle();
    }

    @Test
    public void d_hidingTheCanvasWhileThePlayerWalksPausesTheGame() {
        int column = col();
        // Starts a step toward the left neighbour if it is corridor, otherwise toward the right
        // one, and hides the canvas before the step is over.
        key(CityMap.tiles[row()][column - 1] == 2 ? LEFT : RIGHT);
        canvas.hideNotify();
        assertEquals(5, GameState.getState());
        press(Canvas.KEY_NUM5, 42);
        settle();
        // After resuming, a step still moves the player, so the pause left no step half done.
        step(CityMap.tiles[row()][col() - 1] == 2 ? LEFT : RIGHT);
        assertTrue(col() != column);
    }

    @Test
    public void e_atTimeOverOffTheExitOfALevelThatAsksASafeEscapeTheLevelFails() {
        assertTrue(Mission.isLiftWorking());
        // The worker is advanced by the same amount as the clock, so the lift is still working
        // when only two seconds remain and time runs out.
        RescueCanvas.worker.advance(RescueCanvas.progress.getTime() - 2);
        RescueCanvas.progress.advance(RescueCanvas.progress.getTime() - 2);
        waitState(32);
        paint();
        assertTrue(Mission.isLiftWorking());
        waitState(33);
        // Running out of time away from the exit gives result 4, and state 33 shows it.
        assertEquals(4, Mission.getResult());
        paint();
        press(Canvas.KEY_NUM1, 34);
        assertTrue(Mission.isFinished());
        press(Canvas.KEY_NUM1, 39);
        press(Canvas.KEY_NUM1, 11);
    }

    @Test
    public void f_theLiftGoesOutOfOrderHalfWayThroughTheFourthLevel() {
        continueAt(3, false);
        play();
        // Brings the lift's worker to three seconds short of half the level's time. For example,
        // with 300 seconds left it advances 147, so the lift should stop within the 8 second wait
        // below.
        RescueCanvas.worker.advance(RescueCanvas.progress.getTime() / 2 - 3);
        assertTrue(Mission.isLiftWorking());
        long end = System.currentTimeMillis() + 8000;
        while (Mission.isLiftWorking() && System.currentTimeMillis() < end) {
            sleep(50);
        }
        assertFalse(Mission.isLiftWorking());
        int[] lift = find(7);
        // Stands beside the broken lift (tile 7) and steps into it; state 51 follows, and once it
        // settles the game is back in state 0.
        walkTo(lift[0], lift[1] + (CityMap.tiles[lift[1] + 1][lift[0]] == 2 ? 1 : -1));
        key(CityMap.tiles[lift[1] + 1][lift[0]] == 2 ? UP : DOWN);
        waitState(51);
        paint();
        settle();
        assertEquals(0, GameState.getState());
    }
}
