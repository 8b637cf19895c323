/*
 * Exercises the six usable props on level 2: each test loads counts straight into
 * GameData.getProps(), uses a prop through the bar with use, and then checks floor, position,
 * time, view or load. The tests run in name order on one game, so c ends on floor 1, which d
 * searches, and g ends the level at its summary.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The props lying in rooms and the prop bar, on the third level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PropTest extends GameTest {
    /** Opens the bar, selects prop i and uses it; returns whether play went on without a failure. */
    static boolean use(int i) {
        // Opens the bar (state 40), then presses DOWN until prop i is selected, at most six times,
        // which covers one full turn of the six props.
        press(-7, 40);
        for (int n = 0; n < 6 && GameState.getSelectedProp() != i; n++) {
            key(DOWN);
        }
        press(Canvas.KEY_NUM1, 72);
        // Waits up to five seconds for state 72 to end; a state of 48 at that point counts as
        // failure, and it is read before settle runs.
        long end = System.currentTimeMillis() + 5000;
        while (GameState.getState() == 72 && System.currentTimeMillis() < end) {
            sleep(10);
        }
        boolean failed = GameState.getState() == 48;
        settle();
        return !failed;
    }

    @Test
    public void a_aPropLiesOnEachFloor() {
        toMenu();
        continueAt(2, false);
        for (int floor = 0; floor < 3; floor++) {
            int props = 0;
            for (int r = 0; r < Mission.floors[floor].rooms.length; r++) {
                props += Mission.floors[floor].rooms[r].propCount;
            }
            // Counting propCount over every room, each of the three floors must hold exactly one
            // prop.
            assertEquals(1, props);
        }
        play();
    }

    @Test
    public void b_theBarCyclesOverTheSixUsableProps() {
        press(-7, 40);
        // The bar opens on prop 1; DOWN visits 2 to 6 and then wraps to 1, and UP from 1 wraps to
        // 6.
        assertEquals(1, GameState.getSelectedProp());
        for (int i = 2; i <= 7; i++) {
            key(DOWN);
            assertEquals(i == 7 ? 1 : i, GameState.getSelectedProp());
        }
        key(UP);
        assertEquals(6, GameState.getSelectedProp());
        paint();
        press(-7, 41);
        settle();
    }

    @Test
    public void c_theBalloonGoesUpAndTheDrillDownButNotPastTheLastFloor() {
        // Two of prop 1 and one of prop 2 are loaded. Prop 2 fails on floor 0 and keeps its count;
        // prop 1 lifts the player to floor 1's up point and costs at least 4 of time, a second one
        // reaches floor 2, and a third attempt fails with none left. Prop 2 then leads from floor
        // 2 to floor 1's down point.
        GameData.getProps()[1] = 2;
        GameData.getProps()[2] = 1;
        assertFalse(use(2));
        assertEquals(1, GameData.getPropCount(2));
        int time = RescueCanvas.progress.getTime();
        assertTrue(use(1));
        assertEquals(1, CityMap.getCurrentIndex());
        assertEquals(Mission.floors[1].upX, col());
        assertEquals(Mission.floors[1].upY, row());
        assertTrue(RescueCanvas.progress.getTime() <= time - 4);
        assertTrue(use(1));
        assertFalse(use(1));
        assertEquals(2, CityMap.getCurrentIndex());
        assertEquals(0, GameData.getPropCount(1));
        assertTrue(use(2));
        assertEquals(1, CityMap.getCurrentIndex());
        assertEquals(Mission.floors[1].downX, col());
        assertEquals(Mission.floors[1].downY, row());
        assertEquals(0, GameData.getPropCount(2));
    }

    @Test
    public void d_theDetectorShowsARoomsObjectsButOnlyInARoom() {
        GameData.getProps()[3] = 1;
        // Prop 3 fails on the floor; inside the first room on floor 1 with objects, unlocked here,
        // it succeeds, and at least one visible cell then shows an object, a value of 40 or more.
        assertFalse(use(3));
        int room = 0;
        while (Mission.floors[1].rooms[room].getCount() == 0) {
            room++;
        }
        Mission.floors[1].rooms[room].locked = false;
        walkTo(Mission.floors[1].objectX[room], Mission.floors[1].objectY[room]);
        assertEquals(10, GameState.getArea());
        assertTrue(use(3));
        boolean shown = false;
        for (int r = 0; r < 11; r++) {
            for (int c = 0; c < 9; c++) {
                shown |= Room.visibleTiles[r][c] >= 40;
            }
        }
        assertTrue(shown);
        assertEquals(0, GameData.getPropCount(3));
    }

    @Test
    public void e_theStimulantQuickensAndWidensForThirtySeconds() {
        int delay = GameData.getMoveDelay();
        GameData.getProps()[4] = 1;
        assertTrue(use(4));
        assertEquals(70, GameData.getMoveDelay());
        assertEquals(56, GameData.getViewSize());
        // Waits at most 40 seconds for the effect to end; finishing more than 8000 ms before that
        // deadline means it ended within 32 seconds, and the move delay must then be back at its
        // earlier value.
        long end = System.currentTimeMillis() + 40000;
        while (RescueCanvas.uiState.stimulantOn && System.currentTimeMillis() < end) {
            sleep(100);
        }
        assertTrue(System.currentTimeMillis() - end < -8000);
        assertEquals(delay, GameData.getMoveDelay());
    }

    @Test
    public void f_theTimerGivesSixtySecondsBack() {
        GameData.getProps()[5] = 1;
        int time = RescueCanvas.progress.getTime();
        assertTrue(use(5));
        // The bound is 57 rather than the full 60 of the test's name, so seconds that tick away
        // during use do not fail it.
        assertTrue(RescueCanvas.progress.getTime() >= time + 57);
        assertEquals(0, GameData.getPropCount(5));
    }

    @Test
    public void g_theParachuteLandsAtTheExitUnloadingThereToTheSummary() {
        GameData.getProps()[6] = 1;
        Item[] items = Item.items;
        // Every item but the last is rescued directly with Mission.unload, so the parachute
        // unloads only the last one and the level reaches its summary, state 33, at floor 0's
        // entrance.
        for (int i = 0; i < items.length - 1; i++) {
            GameData.pickUpItem(items[i]);
            Mission.unload();
        }
        GameData.pickUpItem(items[items.length - 1]);
        assertTrue(use(6));
        assertEquals(33, GameState.getState());
        assertEquals(1, GameData.getUnloadCount());
        assertEquals(0, CityMap.getCurrentIndex());
        assertEquals(Mission.floors[0].entranceX, col());
        assertEquals(Mission.floors[0].entranceY, row());
        assertEquals(0, GameData.getPropCount(6));
    }
}
