import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in headless MicroEmulator, once for each test class (each runs in its own JVM),
 * and drives its canvas as the player's keys do.
 */
public abstract class GameTest {
    static final int UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8, LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6;
    static final int[] DIRECTIONS = {UP, DOWN, LEFT, RIGHT};

    static RescueCanvas canvas;

    @BeforeClass
    public static void startGame() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GoldenLifeGuard"});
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

    /** Draws the current screen; fails on any error. */
    static void paint() {
        canvas.paint(Image.createImage(176, 208).getGraphics());
    }

    /** From the start to the main menu, music on. */
    static void toMenu() {
        waitState(99);
        press(Canvas.KEY_NUM1, 11);
    }

    /** From the main menu's first entry, a new game with the first role: the task screen. */
    static void newGame() {
        press(Canvas.KEY_NUM1, 103);
        press(Canvas.KEY_NUM1, 28);
    }

    /** From the task screen into the level; the first key starts the clock, the second a step. */
    static void play() {
        press(Canvas.KEY_NUM1, 30);
        press(Canvas.KEY_NUM0, 31);
        stepOff();
    }

    /** From play, the game menu's quit entry back to the main menu. */
    static void quitToMenu() {
        press(-6, 6);
        key(DOWN);
        key(DOWN);
        press(Canvas.KEY_NUM1, 11);
    }

    static void menuEntry(int entry) {
        for (int i = 0; i < 6 && GameData.getMenuIndex() != entry; i++) {
            key(DOWN);
        }
        assertTrue(GameData.getMenuIndex() == entry);
    }

    /** From the main menu, continues a game saved at the given level: its task screen. */
    static void continueAt(int level, boolean replay) {
        Records.saveGame(level, 0, 0, 0, 0, new int[Shop.descriptions.length], replay);
        menuEntry(1);
        press(Canvas.KEY_NUM1, 28);
    }

    /** Waits until the step under way, and the dialog or animation it led to, are over. */
    static void settle() {
        long end = System.currentTimeMillis() + 15000;
        while (!RescueCanvas.inputEnabled || TRANSIENT.indexOf("," + GameState.getState() + ",") >= 0) {
            assertTrue("still in state " + GameState.getState(), System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static final String TRANSIENT = ",41,42,43,44,45,47,48,50,51,52,53,54,60,61,62,63,71,72,73,";

    static void step(int direction) {
        key(direction);
        settle();
    }

    static int col() {
        return GameState.getAbsoluteX();
    }

    static int row() {
        return GameState.getAbsoluteY();
    }

    /**
     * Walks the corridor (tile 2) to the given cell of the floor map, whatever tile it holds; on that
     * cell already, it steps off and back, so the cell's tile acts again.
     */
    static void walkTo(int toCol, int toRow) {
        if (col() == toCol && row() == toRow) {
            stepOff();
        }
        walk(CityMap.tiles, col(), row(), toCol, toRow);
    }

    /** Walks the plain floor (tile 2) of the room to the given cell, whatever it holds. */
    static void walkInRoom(int toCol, int toRow) {
        walk(Room.tiles, GameState.getCol(), GameState.getRow(), toCol, toRow);
    }

    static void walk(byte[][] map, int fromCol, int fromRow, int toCol, int toRow) {
        int[][] from = new int[map.length][map[0].length];
        java.util.ArrayDeque<int[]> queue = new java.util.ArrayDeque<int[]>();
        queue.add(new int[] {fromCol, fromRow});
        from[fromRow][fromCol] = -1;
        int[] dc = {0, 0, -1, 1}, dr = {-1, 1, 0, 0};
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int d = 0; d < 4; d++) {
                int c = cell[0] + dc[d], r = cell[1] + dr[d];
                if (r >= 0 && c >= 0 && r < map.length && c < map[0].length && from[r][c] == 0
                        && (map[r][c] == 2 || (c == toCol && r == toRow))) {
                    from[r][c] = d + 1;
                    if (c != toCol || r != toRow) {
                        queue.add(new int[] {c, r});
                    }
                }
            }
        }
        assertTrue("no way to " + toCol + "," + toRow, from[toRow][toCol] > 0);
        java.util.ArrayList<Integer> path = new java.util.ArrayList<Integer>();
        for (int c = toCol, r = toRow; from[r][c] > 0;) {
            int d = from[r][c] - 1;
            path.add(0, DIRECTIONS[d]);
            c -= dc[d];
            r -= dr[d];
        }
        for (int direction : path) {
            step(direction);
        }
    }

    /** The first cell of the floor map holding the tile. */
    static int[] find(int tile) {
        for (int r = 0; r < CityMap.tiles.length; r++) {
            for (int c = 0; c < CityMap.tiles[r].length; c++) {
                if (CityMap.tiles[r][c] == tile) {
                    return new int[] {c, r};
                }
            }
        }
        return null;
    }

    /** A step to a neighbouring corridor cell (tile 2). */
    static void stepOff() {
        for (int d = 0; d < 4; d++) {
            int c = col() + new int[] {0, 0, -1, 1}[d], r = row() + new int[] {-1, 1, 0, 0}[d];
            if (r >= 0 && c >= 0 && r < CityMap.tiles.length && c < CityMap.tiles[0].length && CityMap.tiles[r][c] == 2) {
                step(DIRECTIONS[d]);
                return;
            }
        }
    }

    /** Walks to the exit of the ground floor, where the load is unloaded. */
    static void unloadAtExit() {
        int[] exit = find(3);
        walkTo(exit[0], exit[1]);
    }

    /** On the ground floor: carries every item of the level out, trip by trip, to the summary. */
    static void passLevel() {
        Item[] items = Item.items;
        for (int i = 0; i < items.length;) {
            if (GameData.pickUpItem(items[i])) {
                i++;
            } else {
                unloadAtExit();
            }
        }
        unloadAtExit();
        waitState(33);
    }
}
