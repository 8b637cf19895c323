import javax.microedition.rms.RecordStore;

/**
 * Static store for the save state, the high-score tables and the three-letter name entry; all of
 * it goes through the "GLG" record store and the "GLG2" and "GLG3" flag stores.
 */
public final class Records {
    public static String[] names = new String[5];
    public static byte[] heads = new byte[5];
    public static byte[][] levelDigits = new byte[5][];
    public static byte[][] scoreDigits = new byte[5][];
    public static int[] counts = new int[Shop.descriptions.length];
    private static int slot;
    private static int coins;
    private static int stage;
    private static int depth;
    private static int health;
    private static RecordStore store;
    private static int selected;
    private static char[] buffer = new char[3];
    private static char currentChar = 'A';
    private static int bufferLength;
    private static int tick;

    static {
        // Runs before any other use of the class, so the "GLG" store and its full record layout
        // exist when the first load or save opens it.
        openStore();
    }

    /**
     * Clears only the name-entry state, slot, coins and stage; depth, health and counts keep their
     * values and nothing is written.
     */
    public static final void clearInput() {
        slot = 0;
        coins = 0;
        stage = 0;
        selected = -1;
        buffer[0] = ' ';
        buffer[1] = ' ';
        buffer[2] = ' ';
        currentChar = 'A';
        bufferLength = 0;
        tick = 0;
    }

    // Record 61 holds the saved flag, records 62-66 the state values, 67 onwards the counts.
    public static final void loadGame(boolean resetIfEmpty) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            // Values are zeroed only when the saved flag is 0 and resetIfEmpty is set; with the
            // flag at 0 and resetIfEmpty false, records 62 onwards are read as they stand.
            if (GameState.fromDigits(store.getRecord(61)) == 0 && resetIfEmpty) {
                slot = 0;
                coins = 0;
                stage = 0;
                depth = 0;
                health = 0;
                for (int index = 0; index < counts.length; index++) {
                    counts[index] = 0;
                }
            } else {
                // Record 62 holds the slot plus one, so one is taken off here.
                slot = GameState.fromDigits(store.getRecord(62)) - 1;
                coins = GameState.fromDigits(store.getRecord(63));
                stage = GameState.fromDigits(store.getRecord(64));
                depth = GameState.fromDigits(store.getRecord(65));
                health = GameState.fromDigits(store.getRecord(66));
                for (int index = 0; index < counts.length; index++) {
                    // Count i lives in record 67 + i, the layout createStore builds.
                    counts[index] = GameState.fromDigits(store.getRecord(67 + index));
                }
            }
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public static final void saveGame(int slotIndex, int coinsValue, int stageValue, int depthValue, int healthValue, int[] countValues, boolean altSlot) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            // The alternate slots sit five above the normal ones. For example, slotIndex 2 with
            // altSlot becomes 7, record 62 stores 8, and loadGame returns 7.
            if (altSlot) {
                slotIndex += 5;
            }
            slot = slotIndex;
            coins = coinsValue;
            stage = stageValue;
            depth = depthValue;
            health = healthValue;
            for (int index = 0; index < counts.length; index++) {
                counts[index] = countValues[index];
            }
            byte[] slotBytes = GameState.toDigits(slot + 1);
            store.setRecord(62, slotBytes, 0, slotBytes.length);
            byte[] coinBytes = GameState.toDigits(coins);
            store.setRecord(63, coinBytes, 0, coinBytes.length);
            byte[] stageBytes = GameState.toDigits(stage);
            store.setRecord(64, stageBytes, 0, stageBytes.length);
            byte[] depthBytes = GameState.toDigits(depth);
            store.setRecord(65, depthBytes, 0, depthBytes.length);
            byte[] healthBytes = GameState.toDigits(health);
            store.setRecord(66, healthBytes, 0, healthBytes.length);
            for (int index = 0; index < counts.length; index++) {
                byte[] countBytes = GameState.toDigits(counts[index]);
                store.setRecord(67 + index, countBytes, 0, countBytes.length);
            }
            // The flag is set only after every value record is written, so a failure part way
            // leaves it as it was.
            setSaved(true);
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    // Each group has 5 entries of 4 records each: name, type, level, score.
    public static final void loadTopList(int group) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            store.getNumRecords();
            store.getRecord(1);
            store.getRecord(21);
            store.getRecord(41);
            for (int index = 0; index < 5; index++) {
                byte[] nameRecord;
                // Entry i of group g starts at record 1 + (g*5 + i)*4; group 2, entry 4 gives 57
                // to 60, the last of the 60 table records. A record holding one zero byte means an
                // empty name.
                if ((nameRecord = store.getRecord(1 + (group * 5 + index) * 4)).length == 1 && nameRecord[0] == 0) {
                    names[index] = null;
                } else {
                    names[index] = new String(nameRecord);
                }
                byte[] typeRecord = store.getRecord(2 + (group * 5 + index) * 4);
                // Only the first byte of the type record is used.
                heads[index] = typeRecord[0];
                byte[] levelRecord = store.getRecord(3 + (group * 5 + index) * 4);
                levelDigits[index] = levelRecord;
                byte[] scoreRecord = store.getRecord(4 + (group * 5 + index) * 4);
                scoreDigits[index] = scoreRecord;
            }
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public static final void saveTopList(int group) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            for (int index = 0; index < 5; index++) {
                byte[] nameBytes;
                if (names[index] == null) {
                    // A null name is stored as the one zero byte that loadTopList reads back as
                    // null.
                    nameBytes = new byte[1];
                    nameBytes[0] = 0;
                } else {
                    nameBytes = names[index].getBytes();
                }
                store.setRecord(1 + (group * 5 + index) * 4, nameBytes, 0, nameBytes.length);
                byte[] typeBytes;
                (typeBytes = new byte[1])[0] = heads[index];
                store.setRecord(2 + (group * 5 + index) * 4, typeBytes, 0, typeBytes.length);
                byte[] levelBytes = levelDigits[index];
                store.setRecord(3 + (group * 5 + index) * 4, levelBytes, 0, levelBytes.length);
                byte[] scoreBytes = scoreDigits[index];
                store.setRecord(4 + (group * 5 + index) * 4, scoreBytes, 0, scoreBytes.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reading back afterwards leaves the arrays holding what the store now contains.
        loadTopList(group);
    }

    /**
     * Scores are compared in GameState digit form. An equal score ranks below the existing one,
     * and false means the table is unchanged.
     */
    public static final boolean isHighScore(int level, int score, int type) {
        selected = -1;
        for (int index = 0; index < 5; index++) {
            if (score > GameState.fromDigits(scoreDigits[index])) {
                selected = index;
                break;
            }
        }
        if (selected == -1) {
            return false;
        }
        // Shifts the lower entries down one place; the old fifth entry is dropped.
        for (int index = 4; index >= selected + 1; index--) {
            names[index] = names[index - 1];
            heads[index] = heads[index - 1];
            levelDigits[index] = levelDigits[index - 1];
            scoreDigits[index] = scoreDigits[index - 1];
        }
        // The empty name stands until commitEntry fills it from the entry buffer.
        names[selected] = "";
        heads[selected] = (byte) type;
        // The level is stored one higher than passed.
        levelDigits[selected] = GameState.toDigits(level + 1);
        scoreDigits[selected] = GameState.toDigits(score);
        return true;
    }

    public static final void openStore() {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            store.closeRecordStore();
        } catch (Exception ex) {
            // Any failure to open, including a missing store, leads to building a fresh one.
            createStore();
        }
    }

    public static final byte getHiddenRoleLock() {
        byte[] flag = new byte[1];
        flag[0] = 1;
        try {
            store = RecordStore.openRecordStore("GLG2", false);
            store.getRecord(1, flag, 0);
            return flag[0];
        } catch (Exception ex) {
            // A missing or unreadable "GLG2" reads as 1; unlockHiddenRole creates it holding 0.
            return 1;
        }
    }

    public static final boolean isStageUnlocked(int limit) {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG3", false);
            store.getRecord(1, bytes, 0);
        } catch (Exception ex) {
            // A missing "GLG3" never exceeds the limit.
            return false;
        }
        // True only when the stored count is strictly above limit; the byte is signed, so values
        // past 127 read as negative.
        if (limit < bytes[0]) {
            return true;
        }
        return false;
    }

    public static final boolean unlockStage() {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG3", false);
            store.getRecord(1, bytes, 0);
            bytes[0]++;
            store.setRecord(1, bytes, 0, 1);
            return true;
        } catch (Exception ex) {
            try {
                // The first call creates the store with the count at 1.
                store = RecordStore.openRecordStore("GLG3", true);
                bytes[0] = 1;
                store.addRecord(bytes, 0, 1);
                return true;
            } catch (Exception ex2) {
                return false;
            }
        }
    }

    public static final void unlockHiddenRole() {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG2", false);
            return;
        } catch (Exception ex) {
            try {
                store = RecordStore.openRecordStore("GLG2", true);
                store.addRecord(bytes, 0, 1);
                return;
            } catch (Exception ex2) {
                return;
            }
        }
    }

    public static final void createStore() {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG", true);
            // Record IDs in a new store start at 1, so this fills 1 to 60 for the three score
            // groups, then 61 for the flag and 62 to 66 for the state values.
            for (int index = 0; index < 60; index++) {
                store.addRecord(bytes, 0, 1);
            }
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            for (int index = 0; index < counts.length; index++) {
                store.addRecord(bytes, 0, 1);
            }
            store.getNumRecords();
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    public static final int loadLevel() {
        return slot;
    }

    public static final int loadScore() {
        return coins;
    }

    public static final int loadMoney() {
        return stage;
    }

    public static final int[] loadProps() {
        return counts;
    }

    public static final int loadDifficulty() {
        return depth;
    }

    public static final int loadRole() {
        return health;
    }

    public static final void resetState() {
        slot = 0;
        coins = 0;
        stage = 0;
        depth = 0;
        health = 0;
        for (int index = 0; index < counts.length; index++) {
            counts[index] = 0;
        }
        // The zeroed state is also written, with the saved flag set to 1.
        saveGame(slot, coins, stage, depth, health, counts, false);
    }

    public static final void tick() {
        tick++;
        // Wraps to 0 just before Integer.MAX_VALUE, so the tick never goes negative.
        if (tick == Integer.MAX_VALUE) {
            tick = 0;
        }
    }

    public static final int getBlink() {
        return tick;
    }

    public static final void nextChar() {
        // Cycles through A to Z in both directions.
        if (currentChar == 'Z') {
            currentChar = 'A';
            return;
        }
        currentChar++;
    }

    public static final void prevChar() {
        if (currentChar == 'A') {
            currentChar = 'Z';
            return;
        }
        currentChar--;
    }

    public static final char getCurrentChar() {
        return currentChar;
    }

    /**
     * The buffer holds three letters, so at most three commits may follow each clearInput.
     */
    public static final void confirmChar() {
        buffer[bufferLength++] = currentChar;
        currentChar = 'A';
    }

    public static final char[] getInput() {
        return buffer;
    }

    public static final int getInputRow() {
        return selected;
    }

    public static final int getInputLength() {
        return bufferLength;
    }

    public static final void commitEntry() {
        // Needs selected to be set by a successful isHighScore; after a failed insert it is -1.
        names[selected] = new String(buffer);
    }

    public static final void setSaved(boolean flag) {
        byte[] flagBytes = new byte[1];
        try {
            store = RecordStore.openRecordStore("GLG", false);
            if (flag) {
                flagBytes[0] = 1;
            } else {
                flagBytes[0] = 0;
            }
            store.setRecord(61, flagBytes, 0, 1);
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            return;
        }
    }
}
