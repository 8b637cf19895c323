/*
 * Keeps the game's persistent data in MIDP record stores. "GLG" holds high-score tables of five
 * rows, four records per row, in records 1 to 60. It also holds a saved flag in record 61 and a
 * saved game from record 62 onward, while "GLG2" and "GLG3" each hold one byte for the hidden-role
 * lock and a stage counter. Load methods copy records into the static fields that the getters
 * return, and save methods write those fields back. Name entry runs isHighScore to open a row,
 * then nextChar, prevChar and confirmChar to build the letters, commitEntry to place them and
 * saveTopList to store the table.
 */
import javax.microedition.rms.RecordStore;

public final class Records {
    /**
     * The five rows of the top list last loaded or being edited, best first; a null name marks an
     * empty row.
     */
    public static String[] names = new String[5];
    public static byte[] heads = new byte[5];
    /**
     * Level and score of each row, kept in GameState digit form exactly as read from or written to
     * the store.
     */
    public static byte[][] levelDigits = new byte[5][];
    public static byte[][] scoreDigits = new byte[5][];
    /**
     * One saved count per shop item, indexed like Shop.descriptions.
     */
    public static int[] savedProps = new int[Shop.descriptions.length];
    private static int savedLevel;
    private static int savedScore;
    private static int savedMoney;
    private static int savedDifficulty;
    private static int savedRole;
    private static RecordStore store;
    /**
     * Row that isHighScore opened for name entry, or -1 when there is none.
     */
    private static int inputRow;
    /**
     * Letters confirmed so far; after clearInput the unset slots hold spaces.
     */
    private static char[] input = new char[3];
    private static char currentChar = 'A';
    private static int inputLength;
    private static int tick;

    static {
        // Runs once on first use of the class, so the later opens of "GLG" with create set to
        // false can find the store.
        openStore();
    }

    /**
     * Clears only the name-entry state and the saved level, score and money; the saved difficulty,
     * role and props keep their values and nothing is written.
     */
    public static final void clearInput() {
        savedLevel = 0;
        savedScore = 0;
        savedMoney = 0;
        inputRow = -1;
        input[0] = ' ';
        input[1] = ' ';
        input[2] = ' ';
        currentChar = 'A';
        inputLength = 0;
        tick = 0;
    }

    // Record 61 holds the saved flag, records 62-66 the state values, 67 onwards the props.
    public static final void loadGame(boolean resetIfEmpty) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            // A cleared flag with resetIfEmpty false still falls to the else branch and reads
            // records 62 onward.
            if (GameState.fromDigits(store.getRecord(61)) == 0 && resetIfEmpty) {
                savedLevel = 0;
                savedScore = 0;
                savedMoney = 0;
                savedDifficulty = 0;
                savedRole = 0;
                for (int index = 0; index < savedProps.length; index++) {
                    savedProps[index] = 0;
                }
            } else {
                // Record 62 holds the level plus one, so one is taken off here.
                savedLevel = GameState.fromDigits(store.getRecord(62)) - 1;
                savedScore = GameState.fromDigits(store.getRecord(63));
                savedMoney = GameState.fromDigits(store.getRecord(64));
                savedDifficulty = GameState.fromDigits(store.getRecord(65));
                savedRole = GameState.fromDigits(store.getRecord(66));
                for (int index = 0; index < savedProps.length; index++) {
                    savedProps[index] = GameState.fromDigits(store.getRecord(67 + index));
                }
            }
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Copies the values into the saved fields, writes each in GameState digit form from record 62
     * onward, then sets the saved flag; if a step throws, the rest are skipped though the fields
     * already hold the new values.
     */
    public static final void saveGame(int level, int score, int money, int difficulty, int role, int[] props, boolean replay) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            // A replay level is kept five above its level. For example, level 2 with replay
            // becomes 7, record 62 stores 8, and loadGame returns 7.
            if (replay) {
                level += 5;
            }
            savedLevel = level;
            savedScore = score;
            savedMoney = money;
            savedDifficulty = difficulty;
            savedRole = role;
            // props needs at least as many entries as savedProps.
            for (int index = 0; index < savedProps.length; index++) {
                savedProps[index] = props[index];
            }
            byte[] levelBytes = GameState.toDigits(savedLevel + 1);
            store.setRecord(62, levelBytes, 0, levelBytes.length);
            byte[] scoreBytes = GameState.toDigits(savedScore);
            store.setRecord(63, scoreBytes, 0, scoreBytes.length);
            byte[] moneyBytes = GameState.toDigits(savedMoney);
            store.setRecord(64, moneyBytes, 0, moneyBytes.length);
            byte[] difficultyBytes = GameState.toDigits(savedDifficulty);
            store.setRecord(65, difficultyBytes, 0, difficultyBytes.length);
            byte[] roleBytes = GameState.toDigits(savedRole);
            store.setRecord(66, roleBytes, 0, roleBytes.length);
            for (int index = 0; index < savedProps.length; index++) {
                byte[] propBytes = GameState.toDigits(savedProps[index]);
                store.setRecord(67 + index, propBytes, 0, propBytes.length);
            }
            // The flag is written last, so it is set only after every record above was written
            // without an exception.
            setSaved(true);
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    // Each group has 5 entries of 4 records each: name, head, level, score.
    public static final void loadTopList(int group) {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            // Reading each group's first name record up front means a missing one throws before
            // any row of the arrays changes.
            store.getNumRecords();
            store.getRecord(1);
            store.getRecord(21);
            store.getRecord(41);
            // Row i of group g sits at records 1 + (g*5 + i)*4 to 4 + (g*5 + i)*4; for example
            // group 1, row 2 starts at 1 + 7*4 = 29. Groups 0 to 2 fill the 60 records createStore
            // makes.
            for (int index = 0; index < 5; index++) {
                byte[] nameRecord = store.getRecord(1 + (group * 5 + index) * 4);
                if (nameRecord.length == 1 && nameRecord[0] == 0) {
                    names[index] = null;
                } else {
                    names[index] = new String(nameRecord);
                }
                byte[] headRecord = store.getRecord(2 + (group * 5 + index) * 4);
                // Only the first byte of the head record is used.
                heads[index] = headRecord[0];
                byte[] levelRecord = store.getRecord(3 + (group * 5 + index) * 4);
                // The level and score arrays are kept as read, not decoded.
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

    /**
     * Writes the five rows back to the group's records and then reloads them, so the fields end up
     * holding what the store holds; the reload runs even when a write failed.
     */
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
                byte[] headBytes = {heads[index]};
                store.setRecord(2 + (group * 5 + index) * 4, headBytes, 0, headBytes.length);
                // Each row's level and score arrays must be set, which loadTopList or isHighScore
                // does.
                byte[] levelBytes = levelDigits[index];
                store.setRecord(3 + (group * 5 + index) * 4, levelBytes, 0, levelBytes.length);
                byte[] scoreBytes = scoreDigits[index];
                store.setRecord(4 + (group * 5 + index) * 4, scoreBytes, 0, scoreBytes.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadTopList(group);
    }

    /**
     * Scores are compared in GameState digit form. An equal score ranks below the existing one,
     * and false means the table is unchanged.
     */
    public static final boolean isHighScore(int level, int score, int head) {
        inputRow = -1;
        // Finds the first row with a lower score, using the arrays loadTopList read; for stored
        // scores 90, 80, 70, 60, 50 a score of 75 gives row 2.
        for (int index = 0; index < 5; index++) {
            if (score > GameState.fromDigits(scoreDigits[index])) {
                inputRow = index;
                break;
            }
        }
        if (inputRow == -1) {
            return false;
        }
        // Moves the rows from inputRow down by one and drops the last; with row 2 opened, rows 2
        // and 3 move to 3 and 4 and the old row 4 is lost. The change stays in memory until
        // saveTopList.
        for (int index = 4; index >= inputRow + 1; index--) {
            names[index] = names[index - 1];
            heads[index] = heads[index - 1];
            levelDigits[index] = levelDigits[index - 1];
            scoreDigits[index] = scoreDigits[index - 1];
        }
        // The empty name stands until commitEntry fills it from the entered letters.
        names[inputRow] = "";
        heads[inputRow] = (byte) head;
        // The level is kept plus one, the same offset the saved game uses for record 62.
        levelDigits[inputRow] = GameState.toDigits(level + 1);
        scoreDigits[inputRow] = GameState.toDigits(score);
        return true;
    }

    /**
     * Any exception while opening "GLG" without create leads to createStore.
     */
    public static final void openStore() {
        try {
            store = RecordStore.openRecordStore("GLG", false);
            store.closeRecordStore();
        } catch (Exception ex) {
            createStore();
        }
    }

    /**
     * Returns the first byte of record 1 in "GLG2".
     */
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

    /**
     * True only when the counter in "GLG3" is greater than limit; with the counter at 3, limit 2
     * gives true and limit 3 gives false. Before unlockStage has ever run, the store cannot be
     * opened and the answer is false.
     */
    public static final boolean isStageUnlocked(int limit) {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG3", false);
            store.getRecord(1, bytes, 0);
        } catch (Exception ex) {
            return false;
        }
        if (limit < bytes[0]) {
            return true;
        }
        return false;
    }

    /**
     * Adds one to the counter in "GLG3", or, when opening or reading fails, creates the store with
     * a single record holding 1; so the first call leaves 1 and the second 2. Returns false only
     * if creating also fails.
     */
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
                store = RecordStore.openRecordStore("GLG3", true);
                bytes[0] = 1;
                store.addRecord(bytes, 0, 1);
                return true;
            } catch (Exception ex2) {
                return false;
            }
        }
    }

    /**
     * An existing "GLG2" is left as it is, whatever its byte holds; the zero record is added only
     * when the store has to be created.
     */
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

    /**
     * Adds 60 top-list records, then records 61 to 66 for the flag and state values, then one per
     * prop, each a single zero byte, so the record ids match the numbers the other methods use.
     */
    public static final void createStore() {
        byte[] bytes = new byte[1];
        bytes[0] = 0;
        try {
            store = RecordStore.openRecordStore("GLG", true);
            for (int index = 0; index < 60; index++) {
                store.addRecord(bytes, 0, 1);
            }
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            store.addRecord(bytes, 0, 1);
            for (int index = 0; index < savedProps.length; index++) {
                store.addRecord(bytes, 0, 1);
            }
            store.getNumRecords();
            store.closeRecordStore();
            return;
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * These getters return the fields last set by loadGame, saveGame, resetState or clearInput;
     * they do not read the store.
     */
    public static final int loadLevel() {
        return savedLevel;
    }

    public static final int loadScore() {
        return savedScore;
    }

    public static final int loadMoney() {
        return savedMoney;
    }

    /**
     * Returns the array itself, so writes through it change savedProps.
     */
    public static final int[] loadProps() {
        return savedProps;
    }

    public static final int loadDifficulty() {
        return savedDifficulty;
    }

    public static final int loadRole() {
        return savedRole;
    }

    /**
     * Zeroes every saved value and writes them through saveGame, which also sets the saved flag to
     * 1, so a later loadGame reads the zeros back through its load branch.
     */
    public static final void resetState() {
        savedLevel = 0;
        savedScore = 0;
        savedMoney = 0;
        savedDifficulty = 0;
        savedRole = 0;
        for (int index = 0; index < savedProps.length; index++) {
            savedProps[index] = 0;
        }
        saveGame(savedLevel, savedScore, savedMoney, savedDifficulty, savedRole, savedProps, false);
    }

    /**
     * Counts calls for getBlink and wraps to 0 on reaching Integer.MAX_VALUE, so the value never
     * goes negative.
     */
    public static final void tick() {
        tick++;
        if (tick == Integer.MAX_VALUE) {
            tick = 0;
        }
    }

    public static final int getBlink() {
        return tick;
    }

    /**
     * Letters cycle from A to Z; Z steps on to A, and prevChar takes A back to Z.
     */
    public static final void nextChar() {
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
     * The input holds three letters, so at most three commits may follow each clearInput.
     */
    public static final void confirmChar() {
        input[inputLength++] = currentChar;
        currentChar = 'A';
    }

    /**
     * Returns the live array, so its contents change with each later confirmChar or clearInput.
     */
    public static final char[] getInput() {
        return input;
    }

    public static final int getInputRow() {
        return inputRow;
    }

    public static final int getInputLength() {
        return inputLength;
    }

    /**
     * The name is always three characters, spaces included; after confirming A and B it becomes
     * "AB ". Only memory changes until saveTopList stores it.
     */
    public static final void commitEntry() {
        // Needs inputRow to be set by a successful isHighScore; after a failed insert it is -1.
        names[inputRow] = new String(input);
    }

    /**
     * Writes 1 or 0 into record 61, which loadGame reads together with resetIfEmpty to choose its
     * branch.
     */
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
