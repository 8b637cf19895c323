/**
 * Static player state: the role and its caps, props, inventory, money, score and the menu cursors.
 */
public final class GameData {
    private static int role;

    private static int moveDelay; // [0..70][0..110][0..140][0..80]

    private static int baseLoad; // [0..110][0..100][0..140][0..130]

    /**
     * maxLoad is set only by computeMaxLoad. Until that runs it is 0, so pickUpItem rejects any
     * item with positive weight.
     */
    private static int maxLoad; // [110][100][140][130]

    private static int viewSize; // [28][56][40][52]

    private static int[] props = new int[Shop.descriptions.length];

    /**
     * Sized once when the class initializes, while level still has its default of 0. A later
     * setLevel does not resize it.
     */
    private static Item[] items = new Item[Mission.itemCounts[getLevel()]];
    private static int itemCount;

    private static int load;

    private static int level;

    private static int score;

    private static int money;

    private static int difficulty;

    private static int topListDifficulty;

    private static int menuIndex; //0 - 5

    private static int helpLine;

    private static int roleIndex; //0 - 3

    private static int roleFrame; // 0 or 1

    private static int tile;

    private static int unloadCount;

    public static final void setUnloadCount(int count) {
        unloadCount = count;
    }

    public static final int getUnloadCount() {
        return unloadCount;
    }

    /**
     * Role, time, roleIndex and helpLine are left as they are. The level is set directly, without the
     * replay-mode remapping done by setLevel.
     */
    public static final void resetGame() {
        itemCount = 0;
        load = 0;
        level = 0;
        score = 0;
        money = 0;
        topListDifficulty = 0;
        clearProps();
    }

    /**
     * Replay mode is switched on only when it was off. If it is already on, a value of 5 or more
     * is stored unchanged. For example 7 becomes 2 and turns replay mode on.
     */
    public static final void setLevel(int newLevel) {
        // Levels of 5 and above switch to replay mode and map back by 5
        if (newLevel >= 5 && !Mission.isReplayMode()) {
            newLevel -= 5;
            Mission.setReplayMode(true);
        }

        level = newLevel;
    }

    public static final int getLevel() {
        return level;
    }

    public static final void setTile(int newTile) {
        tile = newTile;
    }

    public static final int getTile() {
        return tile;
    }

    /**
     * The role is taken from roleIndex, which cycles through 0..3.
     */
    public static final void applyRole() {
        setRole(roleIndex);
    }

    /**
     * Values outside 0..3 still set role but leave the previous caps in place.
     */
    public static final void setRole(int newRole) {
        role = newRole;

        switch (newRole) {
            case 0:
                moveDelay = 70;
                baseLoad = 110;
                viewSize = 28;

                break;

            case 1:
                moveDelay = 110;
                baseLoad = 100;
                viewSize = 56;

                break;

            case 2:
                moveDelay = 140;
                baseLoad = 140;
                viewSize = 40;

                break;

            case 3:
                moveDelay = 80;
                baseLoad = 130;
                viewSize = 52;

                break;
        }
    }

    public static final int getRole() {
        return role;
    }

    /**
     * Values above 9 are capped at 9, while negative values pass through unchanged. values needs
     * at least prices.length entries.
     */
    public static final void setProps(int[] values) {
        for (int i = 0; i < ItemTable.prices.length; i++) {
            if (values[i] <= 9) {
                props[i] = values[i];
            } else {
                System.out.println(">>>>setProps error, but be corrected>>>>");
                props[i] = 9;
            }
        }
    }

    public static final boolean raiseProp(int i) {
        if (props[i] < 9) {
            props[i]++;

            return true;
        } else {
            return false;
        }
    }

    /**
     * The cost is prices[i]. Money is checked first, so the spendMoney call that follows
     * cannot fail.
     */
    public static final boolean buyProp(int i) {
        if (props[i] < 9) {
            if (money >= ItemTable.prices[i]) {
                props[i]++;
                spendMoney(ItemTable.prices[i]);

                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public static final boolean useProp(int i) {
        if (props[i] > 0) {
            props[i]--;

            return true;
        } else {
            return false;
        }
    }

    public static final boolean pickUpProp(ItemTable table) {
        return raiseProp(table.propIndex);
    }

    public static final int getPropCount(int i) {
        return props[i];
    }

    public static final void clearProps() {
        for (int i = 0; i < ItemTable.prices.length; i++) {
            props[i] = 0;
        }
    }

    public static final void clearItems() {
        itemCount = 0;
        load = 0;
    }

    /**
     * Returns the carried items in order and empties the inventory, including the carried weight.
     */
    public static final Item[] takeItems() {
        Item[] taken = new Item[itemCount];

        for (int i = 0; i < itemCount; i++) {
            taken[i] = items[i];
        }

        itemCount = 0;
        load = 0;

        return taken;
    }

    public static final boolean pickUpItem(Item item) {
        // Only the weight limit is tested. For example, carrying 90 out of 110, an item of weight
        // 25 is refused.
        if (load + item.weight <= maxLoad) {
            items[itemCount++] = item;
            load += item.weight;

            return true;
        }

        return false;
    }

    public static final int getMoveDelay() {
        if (RescueCanvas.uiState.stimulantOn) {
            return 70;
        } else if (props[7] > 0) {
            // Multiplying before dividing keeps precision: 110 * 8 / 10 = 88, whereas 8 / 10 alone
            // would be 0.
            return moveDelay * 8 / 10;
        } else {
            return moveDelay;
        }
    }

    /**
     * The base is baseLoad, plus 20 while prop 9 is active. For example at role 1, 100 becomes
     * 120.
     */
    public static final int computeMaxLoad() {
        maxLoad = baseLoad;

        if (props[9] > 0) {
            maxLoad += 20;
        }

        return maxLoad;
    }

    public static final int getMaxLoad() {
        return maxLoad;
    }

    public static final int getViewSize() {
        if (RescueCanvas.uiState.stimulantOn) {
            return 56;
        } else if (props[8] > 0) {
            return viewSize + 10;
        } else {
            return viewSize;
        }
    }

    public static final int getLoad() {
        return load;
    }

    /**
     * The menu index cycles 0..5. The difficulty, the top list's difficulty and the role index below
     * cycle 0..2, 0..2 and 0..3 in the same way.
     */
    public static final void nextMenuItem() {
        menuIndex++;

        if (menuIndex == 6) {
            menuIndex = 0;
        }
    }

    public static final void prevMenuItem() {
        menuIndex--;

        if (menuIndex == -1) {
            menuIndex = 5;
        }
    }

    public static final int getMenuIndex() {
        return menuIndex;
    }

    public static final void nextDifficulty() {
        difficulty++;

        if (difficulty == 3) {
            difficulty = 0;
        }
    }

    public static final void prevDifficulty() {
        difficulty--;

        if (difficulty == -1) {
            difficulty = 2;
        }
    }

    public static final int getDifficulty() {
        return difficulty;
    }

    public static final void setDifficulty(int newDifficulty) {
        difficulty = newDifficulty;
    }

    public static final void nextTopListDifficulty() {
        topListDifficulty = (topListDifficulty + 1) % 3;
    }

    public static final void prevTopListDifficulty() {
        topListDifficulty = (topListDifficulty + 3 - 1) % 3;
    }

    public static final void scrollHelpDown() {
        // The help line stays within 0..helpLines.length - 13. If helpLines has 13 or fewer lines it never
        // moves.
        if (helpLine < Mission.helpLines.length - 13) {
            helpLine++;
        }
    }

    public static final void scrollHelpUp() {
        if (helpLine > 0) {
            helpLine--;
        }
    }

    public static final int getHelpLine() {
        return helpLine;
    }

    public static final int getTopListDifficulty() {
        return topListDifficulty;
    }

    public static final void cancelRoleSelect() {
        topListDifficulty = 0;
        menuIndex = 0;
        difficulty = 0;
    }

    public static final void nextRole() {
        roleIndex = (roleIndex + 1) % 4;
    }

    public static final void prevRole() {
        roleIndex = (roleIndex + 4 - 1) % 4;
    }

    public static final int getRoleIndex() {
        return roleIndex;
    }

    public static final void enterRoleSelect() {
        roleIndex = 0;
    }

    public static final void resetHelp() {
        helpLine = 0;
    }

    public static final void animateRole() {
        roleFrame = (roleFrame == 0) ? 1 : 0;
    }

    public static final int getRoleFrame() {
        return roleFrame;
    }

    public static final void setTopListDifficulty(int newTopListDifficulty) {
        topListDifficulty = newTopListDifficulty;
    }

    public static final void addMoney(int amount) {
        money += amount;
    }

    /**
     * Refuses and leaves money unchanged if the amount would take it below zero.
     */
    public static final boolean spendMoney(int amount) {
        if (money - amount >= 0) {
            money -= amount;

            return true;
        }

        return false;
    }

    public static final void setMoney(int newMoney) {
        money = newMoney;
    }

    public static final int getMoney() {
        return money;
    }

    public static final void setScore(int newScore) {
        score = newScore;
    }

    public static final void addScore(int amount) {
        score += amount;
    }

    public static final int getScore() {
        return score;
    }

    /**
     * Props 7, 8 and 9 count down by one per call. Their bonuses (speed, view, load) apply
     * only while the value is above 0.
     */
    public static final void resetLevel() {
        if (props[8] > 0) {
            props[8]--;
        }
        if (props[7] > 0) {
            props[7]--;
        }
        if (props[9] > 0) {
            props[9]--;
        }
    }

    /**
     * Returns the live array, so writes to it change the stored props.
     */
    public static final int[] getProps() {
        return props;
    }
}
