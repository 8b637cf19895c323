/*
 * Checks the map data alone, with no running game. A breadth-first search marks which cells the
 * player can reach from a start cell, stepping only over the given tiles. For every level, floor
 * and layout, it then checks where the player arrives and that every door, stairs and lift cell
 * can be reached. It also checks the counts of doors, stairs and lifts and how stairs line up
 * between floors. Each room variant is checked for a door on its edge and for floor cells that can
 * all be reached from that door.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Every level's floor maps, in each of the four layouts, and every room map load and can be
 * walked as the game walks them.
 */
public class MapDataTest {
    /** The cells reachable from (col, row) over the tiles that pass, the goal tiles ending a way. */
    static boolean[][] reach(byte[][] map, int col, int row, String passes) {
        boolean[][] seen = new boolean[map.length][map[0].length];
        java.util.ArrayDeque<int[]> queue = new java.util.ArrayDeque<int[]>();
        queue.add(new int[] {col, row});
        seen[row][col] = true;
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int d = 0; d < 4; d++) {
                int c = cell[0] + new int[] {0, 0, -1, 1}[d], r = cell[1] + new int[] {-1, 1, 0, 0}[d];
                // A cell that is not blocked is marked as reached whatever its tile. Only cells
                // whose tile is in the passes list are searched further, so a door or stairs cell
                // is reached but never walked through.
                if (r >= 0 && c >= 0 && r < map.length && c < map[0].length && !seen[r][c] && !GameState.isBlocked(map[r][c])) {
                    seen[r][c] = true;
                    if (passes.indexOf("," + map[r][c] + ",") >= 0) {
                        queue.add(new int[] {c, r});
                    }
                }
            }
        }
        return seen;
    }

    @Test
    public void everyFloorLeadsFromWhereThePlayerArrivesToEveryDoorStairsAndLift() {
        GameState.exitTo("porch");
        for (int level = 0; level < 5; level++) {
            Mission.createFloors(level);
            int[] stairsUp = null;
            // The four layouts of each floor are loaded one by one, and every check applies to
            // each of them.
            for (int floor = 0; floor < Mission.floorCounts[level]; floor++) {
                for (int layout = 0; layout < 4; layout++) {
                    CityMap.loadLayout(level, floor, layout);
                    CityMap map = Mission.floors[floor];
                    byte[][] tiles = CityMap.tiles;
                    String at = level + "_" + floor + "_" + layout;
                    assertEquals(at, Mission.mapHeights[level], tiles.length);
                    int arriveX = floor == 0 ? map.entranceX : map.upX, arriveY = floor == 0 ? map.entranceY : map.upY;
                    // The player arrives on tile 3 on the ground floor and on tile 6 on a higher
                    // floor.
                    assertEquals(at, floor == 0 ? 3 : 6, tiles[arriveY][arriveX]);
                    boolean[][] seen = reach(tiles, arriveX, arriveY, ",2,21,");
                    int doors = 0, lifts = 0, ups = 0;
                    for (int r = 0; r < tiles.length; r++) {
                        for (int c = 0; c < tiles[r].length; c++) {
                            int tile = tiles[r][c];
                            // Tiles 3 to 7 include the exit, the doors, the stairs and the lift,
                            // and each one must be reachable over corridor tiles 2 and 21.
                            if (tile >= 3 && tile <= 7) {
                                assertTrue(at + " " + c + "," + r, seen[r][c]);
                            }
                            if (tile == 4) {
                                // The scan goes row by row, so the object tables must list the
                                // doors in row-major order.
                                assertEquals(at, c, map.objectX[doors]);
                                assertEquals(at, r, map.objectY[doors++]);
                                // Each door needs tile 0 directly above or below it.
                                assertTrue(at, tiles[r - 1][c] == 0 || tiles[r + 1][c] == 0);
                            }
                            lifts += tile == 7 ? 1 : 0;
                            ups += tile == 5 ? 1 : 0;
                        }
                    }
                    assertEquals(at, Mission.roomCounts[level][floor], doors);
                    // Only levels from index 2 up have a lift, and each of them has exactly one
                    // lift per floor.
                    assertEquals(at, level >= 2 ? 1 : 0, lifts);
                    // Every floor but the top one has exactly one tile 5.
                    assertEquals(at, floor < Mission.floorCounts[level] - 1 ? 1 : 0, ups);
                    // In layout 0, a floor's arrival cell must match the down cell of layout 0 on
                    // the floor below, which the previous floor stored in stairsUp.
                    if (layout == 0 && floor > 0) {
                        assertEquals(at, stairsUp[0], map.upX);
                        assertEquals(at, stairsUp[1], map.upY);
                    }
                    if (layout == 0) {
                        stairsUp = new int[] {map.downX, map.downY};
                    }
                }
            }
        }
    }

    @Test
    public void everyRoomHasADoorOnItsEdgeAndAllItsFloorWithinReach() {
        GameState.exitTo("room");
        Room room = new Room(0);
        for (int n = 0; n < 30; n++) {
            // Each randomOffset from 0 to 29 loads one room variant into the shared Room.tiles.
            room.randomOffset = n;
            Room.loadRoom(room);
            Room.findPlayer(room);
            int x = room.playerX, y = room.playerY;
            assertEquals(4, Room.tiles[y][x]);
            // The door sits on the edge of the 9 by 11 grid, in column 0 or 8 or in row 0 or 10.
            assertTrue("room" + n, x == 0 || y == 0 || x == 8 || y == 10);
            // Every floor cell (tile 2) must be reachable from the door, stepping over floor and
            // door tiles only.
            boolean[][] seen = reach(Room.tiles, x, y, ",2,4,");
            for (int r = 0; r < 11; r++) {
                for (int c = 0; c < 9; c++) {
                    assertTrue("room" + n + " " + c + "," + r, Room.tiles[r][c] != 2 || seen[r][c]);
                }
            }
        }
    }
}
