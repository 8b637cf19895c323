/**
 * The props: their prices in Shop order, the props lying in a level's rooms, and the use of the six
 * props the bar can use (the key, 0, is used at a locked door).
 */
public final class ItemTable {
    /**
     * Prices of the ten props, in the order of Shop.descriptions.
     */
    public static final int[] prices = {300, 200, 200, 300, 400, 300, 500, 200, 200, 300};

    public static ItemTable[] entries;

    public int floor;

    /**
     * The props.png column, drawn as tile 80 + code.
     */
    public int code;

    /**
     * The prop count that picking this up raises.
     */
    public int propIndex;

    /**
     * propCounts[level] props of random kinds, entry i on floor i.
     */
    public static final void createEntries(int level) {
        entries = new ItemTable[Mission.propCounts[level]];

        for (int i = 0; i < entries.length; i++) {
            entries[i] = new ItemTable();
            entries[i].floor = i;
            entries[i].code = Math.abs(Mission.random.nextInt()) % Shop.descriptions.length;
            entries[i].propIndex = entries[i].code;
        }
    }

    /**
     * Uses prop i (1..6). False when none is left or it cannot act here. On success one is taken
     * and play goes on through state 42, or 53 after the parachute's unload.
     */
    public static final boolean use(int i) {
        if (GameData.getPropCount(i) == 0) {
            return false;
        }
        int state = 42;

        switch (i) {
            case 1:
                // The balloon goes up to the stairs of the floor above.
                if (CityMap.getCurrentIndex() == Mission.floorCounts[GameData.getLevel()] - 1) {
                    return false;
                }
                Mission.handleEvent("upstairs");

                break;

            case 2:
                // The drill goes down to the stairs of the floor below.
                if (CityMap.getCurrentIndex() == 0) {
                    return false;
                }
                Mission.handleEvent("downstairs");

                break;

            case 3:
                // The detector shows the room's objects in the dark.
                if (GameState.getArea() != 10) {
                    return false;
                }
                for (int row = 0; row < 11; row++) {
                    System.arraycopy(Room.tiles[row], 0, Room.visibleTiles[row], 0, 9);
                }

                break;

            case 4:
                RescueCanvas.uiState.stimulantOn = true;

                break;

            case 5:
                RescueCanvas.progress.advance(-60);
                RescueCanvas.worker.advance(-60);

                break;

            case 6:
                // The parachute lands at the exit and unloads there.
                Mission.restartLevel();
                Mission.unload();
                state = 53;

                break;

            default:
                return false;
        }
        GameData.useProp(i);
        GameState.setState(state);

        return true;
    }
}
