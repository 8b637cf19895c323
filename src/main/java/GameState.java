/**
 * Static state for the player's position, either in a room (area 10) or on the porch (area 20). Room moves stay inside a 9x11 grid (0..8, 0..10). Porch moves slide a 9x11 view window over the
 * floor map, with offsetX/offsetY giving the position inside that window.
 */
public final class GameState {
    private static int area;

    private static int col;

    private static int row;

    private static int direction;

    private static int pace;

    private static int selectedProp = 1;

    private static int paceFrameCount;

    private static volatile int state;

    private static boolean moving = false;

    private static boolean shifting = false;

    private static int viewX;

    private static int viewY;

    private static int offsetX;

    private static int offsetY;

    private static int maxOffsetX;

    private static int maxOffsetY;

    /**
     * isBlocked binary-searches this table, so it must stay sorted ascending with no duplicates.
     */
    private static final int[] roomTiles = {
        1,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        31,
        32,
        33,
        34,
        35,
        36
    };

    /**
     * Must stay sorted ascending for the binary search in isBlocked.
     */
    private static final int[] porchTiles = {
        0,
        1,
        31,
        32,
        33,
        34,
        35,
        36
    };

    public static final void setMaxOffsets(int maxX, int maxY) {
        maxOffsetX = maxX;
        maxOffsetY = maxY;
    }

    /**
     * Places the view so the named spot sits at offset (4, 5) in the window, clamped at the map edges.
     * An unrecognised name leaves x and y at 0.
     */
    public static final void centerPorchView(CityMap floor, String name) {
        int x = 0;
        int y = 0;

        if (name.equals("entrance")) {
            x = floor.entranceX;
            y = floor.entranceY;
        } else if (name.equals("upstairs")) {
            x = floor.upX;
            y = floor.upY;
        } else if (name.equals("downstairs")) {
            x = floor.downX;
            y = floor.downY;
        } else if (name.equals("lift")) {
            x = floor.liftX;
            y = floor.liftY;
        }

        // Center view on the specified position
        int tx = 4 + x;
        // leftX works out to x - 4. For example x = 10 gives tx = 14, leftX = 6 and offsetX = 4,
        // which matches the max offsets of (4, 5) set by enterPorch.
        int leftX = tx - 9 + 1;

        int ty = 5 + y;
        int topY = ty - 11 + 1;

        // Clamp to map boundaries
        if (leftX < 0) {
            leftX = 0;
        } else if (tx > Mission.mapWidths[GameData.getLevel()] - 1) {
            leftX = Mission.mapWidths[GameData.getLevel()] - 9;
        }

        if (topY < 0) {
            topY = 0;
        } else if (ty > Mission.mapHeights[GameData.getLevel()] - 1) {
            topY = Mission.mapHeights[GameData.getLevel()] - 11;
        }

        // Offsets are measured from the clamped window, so viewX + offsetX always equals x again.
        viewX = leftX;
        viewY = topY;
        offsetX = x - leftX;
        offsetY = y - topY;
    }

    public static final void setRoomCoords(Room room) {
        col = room.playerX;
        row = room.playerY;
    }

    /**
     * Any other name leaves area unchanged.
     */
    public static final void exitTo(String name) {
        if (name.equals("room")) {
            area = 10;
        } else if (name.equals("porch")) {
            area = 20;
        }
    }

    public static final void setDirection(int dir) {
        if (dir >= 0 && dir <= 3) {
            direction = dir;
        } else {
            System.out.println("ERROR in setCurDir()");
        }
    }

    public static final void setPaceFrameCount(int count) {
        if (count >= 0 && count <= 3) {
            paceFrameCount = count;
        } else {
            System.out.println("ERROR in setCurPaceFrameCount()");
        }
    }

    public static final void setState(int newState) {
        state = newState;
    }

    /**
     * Returns -1 outside a room, so callers must check the area first.
     */
    public static final int getCol() {
        if (area == 10) {
            return col;
        } else {
            System.out.println("ERROR......GLG is not in a room!");

            return -1;
        }
    }

    public static final int getRow() {
        if (area == 10) {
            return row;
        } else {
            System.out.println("ERROR......GLG is not in a room!");

            return -1;
        }
    }

    public static final int getDirection() {
        return direction;
    }

    public static final int getPace() {
        return pace;
    }

    /**
     * 16 pixels per tile, plus 4 pixels per pace frame along the facing axis. For example col =
     * 2, direction 3 and frame 2 give 32 + 8 = 40.
     */
    public static final int getRoomX() {
        int pixel = 0;

        if (area == 10) {
            if (direction == 0) {
                pixel = col * 16;
            } else if (direction == 1) {
                pixel = col * 16;
            } else if (direction == 2) {
                pixel = (col * 16) - (paceFrameCount * 4);
            } else if (direction == 3) {
                pixel = (col * 16) + (paceFrameCount * 4);
            }
        } else {
            System.out.println("ERROR......GLG is not in a room!");
            pixel = -1;
        }

        return pixel;
    }

    public static final int getRoomY() {
        int pixel = 0;

        if (area == 10) {
            if (direction == 0) {
                pixel = (row * 16) - (paceFrameCount * 4);
            } else if (direction == 1) {
                pixel = (row * 16) + (paceFrameCount * 4);
            } else if (direction == 2) {
                pixel = row * 16;
            } else if (direction == 3) {
                pixel = row * 16;
            }
        } else {
            System.out.println("ERROR......GLG is not in a room!");
            pixel = -1;
        }

        return pixel;
    }

    public static final int getState() {
        return state;
    }

    /**
     * Advances one animation frame of a step in the direction given by state 60..63. A step takes
     * four calls: frames 0, 1 and 2 only count up, and the fourth call (frame 3) moves the tile.
     * Returns true when the step completes or is refused.
     */
    public static final boolean moveInRoom() {
        // The tile coordinate changes only here, once the pixel offset has reached 12. Resetting
        // the frame to 0 at the same moment keeps the drawn position moving on to the next
        // multiple of 16 without a jump.
        if (paceFrameCount == 3) {
            paceFrameCount = 0;
            setPace(paceFrameCount % 2);

            switch (state) {
                case 60:
                    row--;

                    break;

                case 61:
                    row++;

                    break;

                case 62:
                    col--;

                    break;

                case 63:
                    col++;

                    break;

                default:
                    System.out.println("status ERROR");

                    break;
            }

            return true;
        }

        // On frame 0 the facing is set even if the move is refused. A refusal returns before the
        // frame counter advances, so the counter stays at 0. Only the 0..8 by 0..10 grid bounds are checked
        // here, not walkability.
        if (paceFrameCount == 0) {
            switch (state) {
                case 60:
                    direction = 0;

                    if (row == 0) {
                        return true;
                    }

                    break;

                case 61:
                    direction = 1;

                    if (row == 10) {
                        return true;
                    }

                    break;

                case 62:
                    direction = 2;

                    if (col == 0) {
                        return true;
                    }

                    break;

                case 63:
                    direction = 3;

                    if (col == 8) {
                        return true;
                    }

                    break;

                default:
                    System.out.println("status ERROR");

                    break;
            }
        }

        paceFrameCount++;
        setPace(paceFrameCount % 2);

        return false;
    }

    /**
     * Uses the same four-call frame cycle as moveInRoom. Frame 0 decides whether the window scrolls
     * (moving) or the position shifts inside it (shifting). Frame 3 then applies the matching
     * change, and the pixel getters animate whichever flag is set.
     */
    public static final boolean moveOnMap() {

        if (paceFrameCount == 3) {
            paceFrameCount = 0;
            setPace(paceFrameCount % 2);

            switch (state) {
                case 60:

                    // Away from the map edge the position shifts until the offset reaches
                    // maxOffset, and after that the window scrolls instead. This keeps the player
                    // near the middle while the map moves underneath.
                    if (viewY == 0) {
                        // Top edge of the map - only the offset moves
                        if (offsetY > 0) {
                            offsetY--;
                        }
                    } else {
                        // Not at top boundary
                        if (offsetY > maxOffsetY) {
                            // Shift up by reducing offset
                            offsetY--;
                        } else {
                            // At top of visible view, scroll the map
                            viewY--;
                        }
                    }

                    break;

                case 61:

                    // The window is 11 tiles high, so its last valid top row is mapHeights - 11 and
                    // the offset can then go up to 10.
                    if (viewY == Mission.mapHeights[GameData.getLevel()] - 11) {
                        // Bottom edge of the map - only the offset moves
                        if (offsetY < 10) {
                            offsetY++;
                        }
                    } else {
                        // Not at bottom boundary
                        if (offsetY < maxOffsetY) {
                            // Shift down by increasing offset
                            offsetY++;
                        } else {
                            // At bottom of visible view, scroll the map
                            viewY++;
                        }
                    }

                    break;

                case 62:

                    if (viewX == 0) {
                        // Left edge of the map - only the offset moves
                        if (offsetX > 0) {
                            offsetX--;
                        }
                    } else {
                        // Not at left boundary
                        if (offsetX > maxOffsetX) {
                            // Shift left by reducing offset
                            offsetX--;
                        } else {
                            // At left of visible view, scroll the map
                            viewX--;
                        }
                    }

                    break;

                case 63:

                    if (viewX == Mission.mapWidths[GameData.getLevel()] - 9) {
                        // Right edge of the map - only the offset moves
                        if (offsetX < 8) {
                            offsetX++;
                        }
                    } else {
                        // Not at right boundary
                        if (offsetX < maxOffsetX) {
                            // Shift right by increasing offset
                            offsetX++;
                        } else {
                            // At right of visible view, scroll the map
                            viewX++;
                        }
                    }

                    break;

                default:
                    System.out.println("status ERROR");

                    break;
            }

            return true;
        }

        if (paceFrameCount == 0) {
            switch (state) {
                case 60:
                    direction = 0;

                    // Both flags are cleared on a refused move so that the pixel getters show no
                    // partial motion.
                    if (viewY == 0 && offsetY == 0) {
                        // At absolute top
                        moving = false;

                        shifting = false;

                        return true;
                    } else if (viewY != 0 && offsetY <= maxOffsetY) {
                        moving = true;

                        shifting = false;
                    } else {
                        moving = false;

                        shifting = true;
                    }

                    break;

                case 61:
                    direction = 1;

                    if (viewY == Mission.mapHeights[GameData.getLevel()] - 11 && offsetY == 10) {
                        // At absolute bottom
                        moving = false;

                        shifting = false;

                        return true;
                    } else if (viewY != Mission.mapHeights[GameData.getLevel()] - 11 && offsetY >= maxOffsetY) {
                        moving = true;

                        shifting = false;
                    } else {
                        moving = false;

                        shifting = true;
                    }

                    break;

                case 62:
                    direction = 2;

                    if (viewX == 0 && offsetX == 0) {
                        // At absolute left
                        moving = false;

                        shifting = false;

                        return true;
                    } else if (viewX != 0 && offsetX <= maxOffsetX) {
                        moving = true;

                        shifting = false;
                    } else {
                        moving = false;

                        shifting = true;
                    }

                    break;

                case 63:
                    direction = 3;

                    if (viewX == Mission.mapWidths[GameData.getLevel()] - 9 && offsetX == 8) {
                        // At absolute right
                        moving = false;

                        shifting = false;

                        return true;
                    } else if (viewX != Mission.mapWidths[GameData.getLevel()] - 9 && offsetX >= maxOffsetX) {
                        moving = true;

                        shifting = false;
                    } else {
                        moving = false;

                        shifting = true;
                    }

                    break;

                default:
                    System.out.println("status ERROR");

                    break;
            }
        }

        paceFrameCount++;
        setPace(paceFrameCount % 2);

        return false;
    }

    /**
     * The selected prop cycles through 1..6 and skips 0. For example 6 becomes 7 % 7 = 0, which then becomes
     * 1.
     */
    public static final void nextProp() {
        selectedProp = (selectedProp + 1) % 7;

        if (selectedProp == 0) {
            selectedProp = (selectedProp + 1) % 7;
        }
    }

    public static final void prevProp() {
        // Adding 7 before subtracting keeps the remainder non-negative. For example 1 becomes 0,
        // which then becomes 6.
        selectedProp = (selectedProp + 7 - 1) % 7;

        if (selectedProp == 0) {
            selectedProp = (selectedProp + 7 - 1) % 7;
        }
    }

    public static final int getSelectedProp() {
        return selectedProp;
    }

    public static final int getArea() {
        return area;
    }

    public static final int getMapCol() {
        if (area == 20) {
            return viewX;
        } else {
            System.out.println("ERROR......GLG is not in porch");

            return -1;
        }
    }

    public static final int getMapRow() {
        if (area == 20) {
            return viewY;
        } else {
            System.out.println("ERROR......GLG is not in porch");

            return -1;
        }
    }

    /**
     * The view pixel animates only while the window itself is scrolling; otherwise it sits on the
     * tile boundary.
     */
    public static final int getScrollX() {
        int pixel = 0;

        if (!moving) {
            pixel = viewX * 16;
        } else {
            if (direction == 0) {
                pixel = viewX * 16;
            } else if (direction == 1) {
                pixel = viewX * 16;
            } else if (direction == 2) {
                pixel = (viewX * 16) - (paceFrameCount * 4);
            } else if (direction == 3) {
                pixel = (viewX * 16) + (paceFrameCount * 4);
            }
        }

        return pixel;
    }

    public static final int getScrollY() {
        int pixel = 0;

        if (!moving) {
            pixel = viewY * 16;
        } else {
            if (direction == 0) {
                pixel = (viewY * 16) - (paceFrameCount * 4);
            } else if (direction == 1) {
                pixel = (viewY * 16) + (paceFrameCount * 4);
            } else if (direction == 2) {
                pixel = viewY * 16;
            } else if (direction == 3) {
                pixel = viewY * 16;
            }
        }

        return pixel;
    }

    public static final int getColOffset() {
        return offsetX;
    }

    public static final int getRowOffset() {
        return offsetY;
    }

    /**
     * The in-window position animates only while shifting, so the view and the offset never
     * animate on the same step.
     */
    public static final int getMapX() {
        int pixel = 0;

        if (!shifting) {
            pixel = offsetX * 16;
        } else {
            if (direction == 0) {
                pixel = offsetX * 16;
            } else if (direction == 1) {
                pixel = offsetX * 16;
            } else if (direction == 2) {
                pixel = (offsetX * 16) - (paceFrameCount * 4);
            } else if (direction == 3) {
                pixel = (offsetX * 16) + (paceFrameCount * 4);
            }
        }

        return pixel;
    }

    public static final int getMapY() {
        int pixel = 0;

        if (!shifting) {
            pixel = offsetY * 16;
        } else {
            if (direction == 0) {
                pixel = (offsetY * 16) - (paceFrameCount * 4);
            } else if (direction == 1) {
                pixel = (offsetY * 16) + (paceFrameCount * 4);
            } else if (direction == 2) {
                pixel = offsetY * 16;
            } else if (direction == 3) {
                pixel = offsetY * 16;
            }
        }

        return pixel;
    }

    /**
     * Absolute map tile, used as the column when indexing CityMap.tiles.
     */
    public static final int getAbsoluteX() {
        return offsetX + viewX;
    }

    public static final int getAbsoluteY() {
        return offsetY + viewY;
    }

    /**
     * Each area searches its own sorted table of blocking tiles. Any other area blocks nothing.
     */
    public static final boolean isBlocked(int tile) {
        if (area == 10) {
            int low = 0;
            int high = roomTiles.length;

            while (low < high) {
                int mid = (low + high) / 2;

                if (tile < roomTiles[mid]) {
                    high = mid;
                } else if (tile > roomTiles[mid]) {
                    low = mid + 1;
                } else {
                    return true;
                }
            }

            return false;
        }

        if (area == 20) {
            int low = 0;
            int high = porchTiles.length;

            while (low < high) {
                int mid = (low + high) / 2;

                if (tile < porchTiles[mid]) {
                    high = mid;
                } else if (tile > porchTiles[mid]) {
                    low = mid + 1;
                } else {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    public static final void enterPorch(CityMap floor, String name) {
        area = 20;
        setMaxOffsets(4, 5);
        centerPorchView(floor, name);
        setDirection(1);
        setPaceFrameCount(0);
    }

    public static final void enterRoom(Room room) {
        area = 10;
        setRoomCoords(room);
        setDirection(1);
        setPaceFrameCount(0);
    }

    public static final int getTileUnderPlayer() {
        // return  0>Nothing, 1>Entrance, 2>Back Porch, 3>Up Stairs,
        //         4>Down Stairs, 5>Elevator, 40>Objects.
        int type = 0;

        CityMap floor = CityMap.current();

        if (area == 20) {
            int absX = getAbsoluteX();
            int absY = getAbsoluteY();

            // The tiles array is indexed row first, as [y][x].
            if (CityMap.tiles[absY][absX] == 3) {
                type = 1;
            } else if (CityMap.tiles[absY][absX] == 5) {
                type = 2;
            } else if (CityMap.tiles[absY][absX] == 6) {
                type = 3;
            } else if (CityMap.tiles[absY][absX] == 7) {
                type = 4;
            } else if (CityMap.tiles[absY][absX] == 21) {
                type = 5;
            } else if (CityMap.tiles[absY][absX] == 4) {
                // If no object lies on this tile the result stays 40, the same value as object 0.
                // A match at index i returns 40 + i.
                type = 40;

                for (int i = 0; i < floor.objectX.length; i++) {
                    if (absX == floor.objectX[i] && absY == floor.objectY[i]) {
                        type = 40 + i;

                        return type;
                    }
                }
            }
        } else if (area == 10) {
            int x = getCol();
            int y = getRow();

            if (Room.tilesBackup[y][x] == 4) {
                type = 11;
            } else if (Room.tilesBackup[y][x] >= 80) {
                type = 12;
            } else if (Room.tilesBackup[y][x] >= 40) {
                type = 13;
            }
        }

        return type;
    }

    /**
     * Returns the first item on the player's tile. Returns null when there is none or when the
     * player is not in a room.
     */
    public static final Item getTouchedItem() {
        if (area == 10) {
            int x = getCol();
            int y = getRow();
            Room room = Room.getCurrentRoom();
            int count = room.itemCount;
            int[] itemXs = room.itemX;
            int[] itemYs = room.itemY;

            for (int i = 0; i < count; i++) {
                if (itemXs[i] == x && itemYs[i] == y) {
                    return room.getItem(i);
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as getTouchedItem but over props. Returns null when nothing matches.
     */
    public static final ItemTable getTouchedProp() {
        if (area == 10) {
            int x = getCol();
            int y = getRow();
            Room room = Room.getCurrentRoom();
            int count = room.propCount;
            int[] propXs = room.propX;
            int[] propYs = room.propY;

            for (int i = 0; i < count; i++) {
                if (propXs[i] == x && propYs[i] == y) {
                    return room.getProp(i);
                }
            }
        }

        return null;
    }

    /**
     * The pace is always 0 or 1, taken from the frame counter modulo 2.
     */
    private static void setPace(int newPace) {
        if (newPace >= 0 && newPace <= 1) {
            pace = newPace;
        } else {
            System.out.println("ERROR in setCurPace()");
        }
    }

    /**
     * Splits a value into decimal digits, least significant first. For example 407 gives {7, 0,
     * 4}, and 0 gives {0}. Negative input yields negative digits because Java's % keeps the sign,
     * so -12 gives {-2, -1}. 32 slots is more than the 10 digits an int can have.
     */
    public static final byte[] toDigits(int value) {
        byte[] digits = new byte[32];
        int count = 0;

        do {
            byte digit = (byte) (value % 10);
            value /= 10;

            digits[count++] = digit;
        } while (value != 0);

        byte[] result = new byte[count];

        for (int i = 0; i < count; i++) {
            result[i] = digits[i];
        }

        return result;
    }

    /**
     * The inverse of toDigits: the last element is treated as most significant, so {7, 0, 4} gives
     * 407. An empty array gives 0, and more than 10 digits can overflow int.
     */
    public static final int fromDigits(byte[] digits) {
        int result = 0;
        for (int i = digits.length - 1; i >= 0; i--) {
            result = result * 10 + digits[i];
        }

        return result;
    }
}
