import java.io.IOException;
import java.io.InputStream;

/**
 * One floor of a level: its rooms and the cells of its entrance, stairs, lift and room doors. The
 * static part holds the map of the floor the player is on.
 */
public final class CityMap {
    /**
     * The current floor's map, mapHeights rows by mapWidths columns, indexed [row][column].
     */
    public static byte[][] tiles;

    private static int currentIndex;

    private static CityMap currentFloor;

    private static int stageIndex;

    public Room[] rooms;

    public int entranceX, entranceY, upX, upY, downX, downY, liftX, liftY;

    /**
     * The door cell of room i.
     */
    public int[] objectX, objectY;

    public CityMap(int level, int floor) {
        rooms = new Room[Mission.roomCounts[level][floor]];
        objectX = new int[rooms.length];
        objectY = new int[rooms.length];

        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = new Room(0);
        }
    }

    public static final void resetFloors() {
        currentIndex = 0;
        currentFloor = null;
    }

    public static final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public static final int getCurrentIndex() {
        return currentIndex;
    }

    public static final void setCurrentFloor(CityMap floor) {
        currentFloor = floor;
    }

    public static final CityMap current() {
        return currentFloor;
    }

    /**
     * The level whose map is loaded.
     */
    public static final int getStageIndex() {
        return stageIndex;
    }

    /**
     * Reads /map/floor/level_floor_layout.mp, in Room.loadRoom's format, into tiles and sets the
     * cells of Mission.floors[floor]: doors (4) in reading order are rooms 0..n-1, the exit (3) is
     * the entrance, a player going up arrives at the stairs down (6), one going down at the stairs
     * up (5), and 7 is the lift.
     */
    public static final void loadLayout(int level, int floor, int layout) {
        int width = Mission.mapWidths[level];
        int height = Mission.mapHeights[level];
        CityMap map = Mission.floors[floor];
        int door = 0;

        tiles = new byte[height][width];
        stageIndex = level;

        try {
            InputStream in = CityMap.class.getResourceAsStream("/map/floor/" + level + "_" + floor + "_" + layout + ".mp");
            int c = in.read();

            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    while (c != -1 && (c < '0' || c > '9')) {
                        c = in.read();
                    }
                    int value = 0;

                    while (c >= '0' && c <= '9') {
                        value = value * 10 + c - '0';
                        c = in.read();
                    }
                    tiles[row][col] = (byte) value;

                    if (value == 3) {
                        map.entranceX = col;
                        map.entranceY = row;
                    } else if (value == 6) {
                        map.upX = col;
                        map.upY = row;
                    } else if (value == 5) {
                        map.downX = col;
                        map.downY = row;
                    } else if (value == 7) {
                        map.liftX = col;
                        map.liftY = row;
                    } else if (value == 4) {
                        map.objectX[door] = col;
                        map.objectY[door++] = row;
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            System.out.println("read error");
        }
    }

    /**
     * Makes room i of the current floor current and puts the player at its door: the plain layout
     * is kept in Room.visibleTiles, the items and props are drawn into the grid.
     */
    public static final void enterRoom(int i) {
        Room room = currentFloor.rooms[i];

        Room.setCurrentIndex(i);
        Room.loadRoom(room);

        for (int row = 0; row < 11; row++) {
            System.arraycopy(Room.tiles[row], 0, Room.visibleTiles[row], 0, 9);
        }
        Room.findPlayer(room);
        Room.renderObjects(room);
        Room.restoreTiles();
        GameState.enterRoom(room);
    }
}
