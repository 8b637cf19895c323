/*
 * Plays the first level of a new game and then level 2, walking the player between floors, rooms
 * and the exit while checking positions, tiles, screen pixels and counters. The tests run in name
 * order on one running game: b picks the room with items and a second room that c locks, d and e
 * search the item room, g unloads what e picked up, and h to j move on to level 2. The helpers
 * move the player using floor 0's door positions and the room's tile arrays, and pixel renders a
 * whole frame to sample colours.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Walking the floors and searching the rooms of a level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GameTest {
    /**
     * Set by b and read by c, d and e: the first room on floor 0 that holds an item, and another
     * room that c locks.
     */
    static int itemRoom, lockedRoom;

    /** The colour at (x, y) of the level's screen drawn whole, as on the way back into play. */
    static int pixel(int x, int y) {
        Image screen = Image.createImage(176, 208);
        // State 30 is forced only for the drawing, and state 0 is set afterwards whatever the
        // state was before, so the caller is back in play when it asserts.
        GameState.setState(30);
        canvas.paint(screen.getGraphics());
        GameState.setState(0);
        int[] rgb = new int[1];
        // Reads the single ARGB value at (x, y) into rgb[0].
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    static int colourOf(String image) throws Exception {
        int[] rgb = new int[1];
        // The image's top-left pixel serves as the colour to look for on screen.
        Image.createImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0];
    }

    static void enterRoom(int i) {
        // objectX and objectY on floor 0 hold room i's door on the floor map; walking onto it
        // enters area 10, a room, with i as the current room.
        walkTo(Mission.floors[0].objectX[i], Mission.floors[0].objectY[i]);
        assertEquals(10, GameState.getArea());
        assertEquals(i, Room.getCurrentIndex());
    }

    /** Walks to the room's door, which leads out. */
    static void leaveRoom() {
        // Scans the room's 11 rows by 9 columns for door tile 4; once the area is no longer 10,
        // the check skips every remaining cell, so nothing moves after the player is out.
        for (int r = 0; r < 11; r++) {
            for (int c = 0; c < 9; c++) {
                if (Room.tilesBackup[r][c] == 4 && GameState.getArea() == 10) {
                    if (c == GameState.getCol() && r == GameState.getRow()) {
                        // Standing on the door, the player steps out over the edge it lies on:
                        // column 0 left, column 8 right, row 0 up, and any other door down; a door
                        // at column 8, row 5 gives RIGHT.
                        step(c == 0 ? LEFT : c == 8 ? RIGHT : r == 0 ? UP : DOWN);
                    } else {
                        walkInRoom(c, r);
                    }
                }
            }
        }
        assertEquals(20, GameState.getArea());
    }

    @Test
    public void a_thePorchViewScrollsWithThePlayerAndWallsStopHim() {
        toMenu();
        newGame();
        play();
        // The walk goes to the exit's column but to row 11 if the exit is on row 4 and to row 4
        // otherwise, far enough that the view row has to change.
        int[] exit = find(3);
        int viewRow = GameState.getMapRow();
        walkTo(exit[0], exit[1] == 4 ? 11 : 4);
        assertTrue(viewRow != GameState.getMapRow());
        int column = col();
        // From column 1 the step goes left and elsewhere right; it must leave the column
        // unchanged, keep state 0 and leave isBlocked(0) true.
        step(column == 1 ? LEFT : RIGHT);
        assertEquals(column, col());
        assertEquals(0, GameState.getState());
        assertTrue(GameState.isBlocked(0));
    }

    @Test
    public void b_aRoomIsEnteredThroughItsDoorAndLeftThroughIt() {
        // itemRoom starts at 0 and moves to the first room with an item; lockedRoom is whichever
        // of rooms 0 and 1 it is not.
        while (Mission.floors[0].rooms[itemRoom].itemCount == 0) {
            itemRoom++;
        }
        lockedRoom = itemRoom == 0 ? 1 : 0;
        enterRoom(itemRoom);
        // On entering, the player stands on the room's door tile, 4.
        assertEquals(4, Room.tilesBackup[GameState.getRow()][GameState.getCol()]);
        leaveRoom();
        assertEquals(Mission.floors[0].objectX[itemRoom], col());
        assertEquals(Mission.floors[0].objectY[itemRoom], row());
    }

    @Test
    public void c_aLockedRoomOpensWithAKeyAndUsesItUp() {
        // Locking is forced here so the test does not depend on which rooms the level itself
        // locks.
        Mission.floors[0].rooms[lockedRoom].locked = true;
        walkTo(Mission.floors[0].objectX[lockedRoom], Mission.floors[0].objectY[lockedRoom]);
        assertEquals(46, GameState.getState());
        paint();
        // Without a key, the prompt in state 46 leads to state 48 and then back to the floor, area
        // 20.
        press(Canvas.KEY_NUM1, 48);
        settle();
        assertEquals(20, GameState.getArea());
        GameData.getProps()[0] = 1;
        // With one key given, the player steps up if the tile above is 0 and down otherwise, then
        // comes back to the prompt, where KEY_NUM1 opens the room and uses the key up.
        key(CityMap.tiles[row() - 1][col()] == 0 ? UP : DOWN);
        waitState(46);
        key(Canvas.KEY_NUM1);
        settle();
        assertEquals(10, GameState.getArea());
        assertEquals(lockedRoom, Room.getCurrentIndex());
        assertEquals(0, GameData.getPropCount(0));
        leaveRoom();
    }

    @Test
    public void d_theDarkRoomShowsItsWallsAndDoorAndItsObjectsOnlyNearThePlayer() throws Exception {
        enterRoom(itemRoom);
        Room room = Room.getCurrentRoom();
        // The room's first item is the object the visibility checks look for; tile values of 40
        // and above are objects, as the assertion on its cell shows.
        int x = room.itemX[0], y = room.itemY[0];
        for (int r = 0; r < 11; r++) {
            for (int c = 0; c < 9; c++) {
                // Every visible cell is below 40, so no object shows on entering, and every border
                // cell shows only 31 or the door tile 4.
                assertTrue(Room.visibleTiles[r][c] < 40);
                assertTrue((r > 0 && r < 10 && c > 0 && c < 8) || Room.visibleTiles[r][c] == 31 || Room.visibleTiles[r][c] == 4);
            }
        }
        assertTrue(Room.tiles[y][x] >= 40);
        int item = colourOf("/items.png");
        // The item's centre is sampled only when it lies more than one step away by row plus
        // column distance, and it must then lack the item's colour.
        if (Math.abs(GameState.getCol() - x) + Math.abs(GameState.getRow() - y) > 1) {
            assertTrue(item != pixel(x * 16 + 8, y * 16 + 8));
        }
        // side picks a neighbour of the item whose tile is 2: left (−1) or right (1), or else the
        // cell above if that is 2 and the one below if not.
        int side = Room.tiles[y][x - 1] == 2 ? -1 : Room.tiles[y][x + 1] == 2 ? 1 : 0;
        walkInRoom(x + side, side == 0 ? (Room.tiles[y - 1][x] == 2 ? y - 1 : y + 1) : y);
        int px = GameState.getRoomX(), py = GameState.getRoomY();
        // The sample point lies 9/16 of the way from the player's centre towards the item's: with
        // the player at x 32 and the item in column 3, dx is 16 and x is 32 + 8 + 9 = 49.
        int dx = x * 16 - px, dy = y * 16 - py;
        assertEquals(item, pixel(px + 8 + dx * 9 / 16, py + 8 + dy * 9 / 16));
    }

    @Test
    public void e_anItemsDialogPicksItUpDeclinesItOrRefusesItTooHeavy() {
        Room room = Room.getCurrentRoom();
        int x = room.itemX[0], y = room.itemY[0], count = room.itemCount;
        Item item = room.getItem(0);
        // back is the step away from the item: with the item in the same column and above, DOWN;
        // below, UP; otherwise RIGHT if the item is to the left and LEFT if to the right. The
        // matching entry of DIRECTIONS is stepped to open the item's dialog, state 2.
        int back = x == GameState.getCol() ? (y < GameState.getRow() ? DOWN : UP) : (x < GameState.getCol() ? RIGHT : LEFT);
        step(DIRECTIONS[java.util.Arrays.asList(DOWN, UP, RIGHT, LEFT).indexOf(back)]);
        assertEquals(2, GameState.getState());
        paint();
        press(Canvas.KEY_NUM3, 42);
        settle();
        assertEquals(count, room.itemCount);
        // A dummy item weighing the load limit minus the item's weight plus one makes taking the
        // item exceed the limit by one: a limit of 20 and a weight of 5 give 16, and 16 + 5 = 21.
        GameData.pickUpItem(new Item(0, "", 0, 0, GameData.getMaxLoad() - item.weight + 1, 0, 0, ""));
        step(back);
        step(DIRECTIONS[java.util.Arrays.asList(DOWN, UP, RIGHT, LEFT).indexOf(back)]);
        press(Canvas.KEY_NUM1, 43);
        settle();
        assertEquals(count, room.itemCount);
        // takeItems empties the load, so afterwards the load equals only the item's weight.
        GameData.takeItems();
        step(back);
        step(DIRECTIONS[java.util.Arrays.asList(DOWN, UP, RIGHT, LEFT).indexOf(back)]);
        press(Canvas.KEY_NUM1, 73);
        settle();
        assertEquals(count - 1, room.itemCount);
        assertEquals(item.weight, GameData.getLoad());
        // The cell of the picked-up item turns into tile 2.
        assertEquals(2, Room.tiles[y][x]);
        leaveRoom();
    }

    @Test
    public void f_aPropInARoomIsPickedUpUnlessItsCountIsFull() {
        int k = 0;
        // The first room on floor 0 holding a prop is unlocked so that entering it does not stop
        // at the key prompt.
        while (Mission.floors[0].rooms[k].propCount == 0) {
            k++;
        }
        Mission.floors[0].rooms[k].locked = false;
        enterRoom(k);
        Room room = Room.getCurrentRoom();
        int kind = room.getProp(0).propIndex;
        // With 9 of the kind held, walking onto the prop leaves it lying and the count at 9; with
        // 8, it is taken and the count reaches 9.
        GameData.getProps()[kind] = 9;
        walkInRoom(room.propX[0], room.propY[0]);
        assertEquals(1, room.propCount);
        assertEquals(9, GameData.getPropCount(kind));
        GameData.getProps()[kind] = 8;
        int x = GameState.getCol(), y = GameState.getRow();
        stepOffInRoom();
        walkInRoom(x, y);
        assertEquals(0, room.propCount);
        assertEquals(9, GameData.getPropCount(kind));
        leaveRoom();
    }

    static void stepOffInRoom() {
        // Steps to the first of up, down, left and right whose tile is 2, taking right if none is.
        int x = GameState.getCol(), y = GameState.getRow();
        step(Room.tiles[y - 1][x] == 2 ? UP : Room.tiles[y + 1][x] == 2 ? DOWN : Room.tiles[y][x - 1] == 2 ? LEFT : RIGHT);
    }

    @Test
    public void g_unloadingAtTheExitCountsTheRescued() {
        int rescued = Mission.getRescuedCount();
        GameData.pickUpItem(Item.items[1]);
        // The item picked up in e is still carried, so unloading it together with items[1] counts
        // 2 rescued.
        unloadAtExit();
        assertEquals(2, GameData.getUnloadCount());
        assertEquals(rescued + 2, Mission.getRescuedCount());
        assertEquals(0, GameData.getLoad());
    }

    @Test
    public void h_theStairsAndTheLiftLeadToTheOtherFloors() {
        quitToMenu();
        // Moves on to level 2, whose floor 0 has stairs, tile 5, and a lift, tile 7.
        continueAt(2, false);
        play();
        int[] stairs = find(5);
        walkTo(stairs[0], stairs[1]);
        // The stairs lead to floor 1 at the same column and row, onto tile 6, and that tile leads
        // back to floor 0.
        assertEquals(1, CityMap.getCurrentIndex());
        assertEquals(stairs[0], col());
        assertEquals(stairs[1], row());
        assertEquals(6, CityMap.tiles[row()][col()]);
        stepOff();
        walkTo(stairs[0], stairs[1]);
        assertEquals(0, CityMap.getCurrentIndex());
        int[] lift = find(7);
        walkTo(lift[0], lift[1]);
        assertEquals(49, GameState.getState());
        paint();
        // At the lift's prompt, state 49, KEY_NUM3 goes to floor 2 at the same position; KEY_NUM0
        // at the prompt there leaves the floor unchanged.
        key(Canvas.KEY_NUM3);
        settle();
        assertEquals(2, CityMap.getCurrentIndex());
        assertEquals(lift[0], col());
        assertEquals(lift[1], row());
        stepOff();
        walkTo(lift[0], lift[1]);
        press(Canvas.KEY_NUM0, 42);
        settle();
        assertEquals(2, CityMap.getCurrentIndex());
    }

    @Test
    public void i_aTrapPlaysItsAnimationAndPlayGoesOn() {
        int[] trap = find(21);
        // d is 0 when the tile above the trap is 2: the player then starts above the trap and
        // steps down; otherwise the player starts below it and steps up.
        int d = CityMap.tiles[trap[1] - 1][trap[0]] == 2 ? 0 : 1;
        walkTo(trap[0], trap[1] + (d == 0 ? -1 : 1));
        key(d == 0 ? DOWN : UP);
        waitState(54);
        paint();
        settle();
        assertEquals(0, GameState.getState());
        assertEquals(trap[1], row());
    }

    @Test
    public void j_atTimeOverOnTheExitThePlayerEscapes() {
        int[] lift = find(7);
        stepOff();
        walkTo(lift[0], lift[1]);
        // KEY_NUM1 at the lift's prompt takes the player from floor 2 back to floor 0.
        key(Canvas.KEY_NUM1);
        settle();
        assertEquals(0, CityMap.getCurrentIndex());
        unloadAtExit();
        // After unloading at the exit, time is advanced by one less than what getTime reports,
        // after which the game must reach state 33 with result 2.
        RescueCanvas.progress.advance(RescueCanvas.progress.getTime() - 1);
        waitState(33);
        assertEquals(2, Mission.getResult());
    }
}
