/**
 * Static player statistics: level caps, skills, inventory, money and time-of-day counters.
 */
public final class GameData {
    private static int level;

    private static int maxHealth; // [0..70][0..110][0..140][0..80]

    private static int maxStamina; // [0..110][0..100][0..140][0..130]

    /**
     * maxCarry is set only by computeMaxCarry. Until that runs it is 0, so pickUpItem rejects any
     * item with positive weight.
     */
    private static int maxCarry; // [110][100][140][130]

    private static int maxSleep; // [28][56][40][52]

    private static int[] skills = new int[Shop.descriptions.length];

    /**
     * Sized once when the class initializes, while selection still has its default of 0. A later
     * setLevel does not resize it.
     */
    private static Item[] items = new Item[Mission.stageMaxTiles[getLevel()]];
    private static int itemCount;

    private static int carryWeight;

    private static int selection;

    private static int hunger;

    private static int money;

    private static int season;

    private static int weather;

    private static int hour; //0 - 5

    private static int scroll;

    private static int facing; //0 - 3

    private static int paused; // 0>no pause 1>pause

    private static int cursor;

    private static int currentSlot;

    public static final void setCurrentSlot(int slot) {
        currentSlot = slot;
    }

    public static final int getUnloadCount() {
        return currentSlot;
    }

    /**
     * Level, time, facing and scroll are left as they are. Selection is set directly, without the
     * secret-mode remapping done by setLevel.
     */
    public static final void resetGame() {
        itemCount = 0;
        carryWeight = 0;
        selection = 0;
        hunger = 0;
        money = 0;
        weather = 0;
        clearSkills();
    }

    /**
     * Secret mode is switched on only when it was off. If it is already on, a value of 5 or more
     * is stored unchanged. For example 7 becomes 2 and turns secret mode on.
     */
    public static final void setLevel(int newSelection) {
        // Selections of 5 and above switch to secret mode and map back by 5
        if (newSelection >= 5 && !Mission.isReplayMode()) {
            newSelection -= 5;
            Mission.setReplayMode(true);
        }

        selection = newSelection;
    }

    public static final int getLevel() {
        return selection;
    }

    public static final void setTile(int newCursor) {
        cursor = newCursor;
    }

    public static final int getTile() {
        return cursor;
    }

    /**
     * The level is taken from facing, which cycles through 0..3.
     */
    public static final void applyRole() {
        setRole(facing);
    }

    /**
     * Values outside 0..3 still set level but leave the previous caps in place.
     */
    public static final void setRole(int newLevel) {
        level = newLevel;

        switch (newLevel) {
            case 0:
                maxHealth = 70;
                maxStamina = 110;
                maxSleep = 28;

                break;

            case 1:
                maxHealth = 110;
                maxStamina = 100;
                maxSleep = 56;

                break;

            case 2:
                maxHealth = 140;
                maxStamina = 140;
                maxSleep = 40;

                break;

            case 3:
                maxHealth = 80;
                maxStamina = 130;
                maxSleep = 52;

                break;
        }
    }

    public static final int getRole() {
        return level;
    }

    /**
     * Values above 9 are capped at 9, while negative values pass through unchanged. values needs
     * at least skillLevels.length entries.
     */
    public static final void setProps(int[] values) {
        for (int i = 0; i < ItemTable.skillLevels.length; i++) {
            if (values[i] <= 9) {
                skills[i] = values[i];
            } else {
                System.out.println(">>>>setProps error, but be corrected>>>>");
                skills[i] = 9;
            }
        }
    }

    public static final boolean raiseSkill(int i) {
        if (skills[i] < 9) {
            skills[i]++;

            return true;
        } else {
            return false;
        }
    }

    /**
     * The cost is skillLevels[i]. Money is checked first, so the spendMoney call that follows
     * cannot fail.
     */
    public static final boolean buyProp(int i) {
        int money = getMoney();

        if (skills[i] < 9) {
            if (money >= ItemTable.skillLevels[i]) {
                skills[i]++;
                spendMoney(ItemTable.skillLevels[i]);

                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public static final boolean useProp(int i) {
        if (skills[i] > 0) {
            skills[i]--;

            return true;
        } else {
            return false;
        }
    }

    public static final boolean pickUpProp(ItemTable table) {
        return raiseSkill(table.skillIndex);
    }

    public static final int getPropCount(int i) {
        return skills[i];
    }

    public static final void clearSkills() {
        for (int i = 0; i < ItemTable.skillLevels.length; i++) {
            skills[i] = 0;
        }
    }

    public static final void clearItems() {
        itemCount = 0;
        carryWeight = 0;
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
        carryWeight = 0;

        return taken;
    }

    public static final boolean pickUpItem(Item item) {
        // Only the weight limit is tested. For example, carrying 90 out of 110, an item of weight
        // 25 is refused.
        if (carryWeight + item.weight <= maxCarry) {
            items[itemCount++] = item;
            carryWeight += item.weight;

            return true;
        }

        return false;
    }

    public static final int getMoveDelay() {
        if (RescueCanvas.uiState.flagSet) {
            return 70;
        } else if (skills[7] > 0) {
            // Multiplying before dividing keeps precision: 110 * 8 / 10 = 88, whereas 8 / 10 alone
            // would be 0.
            return maxHealth * 8 / 10;
        } else {
            return maxHealth;
        }
    }

    /**
     * The base is maxStamina, plus 20 while skill 9 is active. For example at level 1, 100 becomes
     * 120.
     */
    public static final int computeMaxCarry() {
        maxCarry = maxStamina;

        if (skills[9] > 0) {
            maxCarry += 20;
        }

        return maxCarry;
    }

    public static final int getMaxLoad() {
        return maxCarry;
    }

    public static final int getViewSize() {
        if (RescueCanvas.uiState.flagSet) {
            return 56;
        } else if (skills[8] > 0) {
            return maxSleep + 10;
        } else {
            return maxSleep;
        }
    }

    public static final int getLoad() {
        return carryWeight;
    }

    /**
     * Hour cycles 0..5. Season, weather and facing below cycle 0..2, 0..2 and 0..3 in the same
     * way.
     */
    public static final void nextMenuItem() {
        hour++;

        if (hour == 6) {
            hour = 0;
        }
    }

    public static final void prevMenuItem() {
        hour--;

        if (hour == -1) {
            hour = 5;
        }
    }

    public static final int getMenuIndex() {
        return hour;
    }

    public static final void nextDifficulty() {
        season++;

        if (season == 3) {
            season = 0;
        }
    }

    public static final void prevDifficulty() {
        season--;

        if (season == -1) {
            season = 2;
        }
    }

    public static final int getDifficulty() {
        return season;
    }

    public static final void setDifficulty(int newSeason) {
        season = newSeason;
    }

    public static final void nextTopListDifficulty() {
        weather = (weather + 1) % 3;
    }

    public static final void prevTopListDifficulty() {
        weather = (weather + 3 - 1) % 3;
    }

    public static final void scrollHelpDown() {
        // Scroll stays within 0..helpLines.length - 13. If helpLines has 13 or fewer lines it never
        // moves.
        if (scroll < Mission.helpLines.length - 13) {
            scroll++;
        }
    }

    public static final void scrollHelpUp() {
        if (scroll > 0) {
            scroll--;
        }
    }

    public static final int getHelpLine() {
        return scroll;
    }

    public static final int getTopListDifficulty() {
        return weather;
    }

    public static final void cancelRoleSelect() {
        weather = 0;
        hour = 0;
        season = 0;
    }

    public static final void nextRole() {
        facing = (facing + 1) % 4;
    }

    public static final void prevRole() {
        facing = (facing + 4 - 1) % 4;
    }

    public static final int getRoleIndex() {
        return facing;
    }

    public static final void enterRoleSelect() {
        facing = 0;
    }

    public static final void resetHelp() {
        scroll = 0;
    }

    public static final void animateRole() {
        paused = (paused == 0) ? 1 : 0;
    }

    public static final int getRoleFrame() {
        return paused;
    }

    public static final void setTopListDifficulty(int newWeather) {
        weather = newWeather;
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

    public static final void setScore(int newHunger) {
        hunger = newHunger;
    }

    public static final void addScore(int amount) {
        hunger += amount;
    }

    public static final int getScore() {
        return hunger;
    }

    /**
     * Skills 7, 8 and 9 count down by one per call. Their bonuses (health, sleep, carry) apply
     * only while the value is above 0.
     */
    public static final void resetLevel() {
        if (skills[8] > 0) {
            skills[8]--;
        }
        if (skills[7] > 0) {
            skills[7]--;
        }
        if (skills[9] > 0) {
            skills[9]--;
        }
    }

    /**
     * Returns the live array, so writes to it change the stored skills.
     */
    public static final int[] getProps() {
        return skills;
    }
}
