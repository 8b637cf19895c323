import java.util.Random;

public final class Mission {
    
    public static final Random random = new Random();
    
    public static final int[] mapWidths = {16, 16, 14, 12, 14};
    public static final int[] mapHeights = {16, 12, 12, 12, 12};
    public static final int[][] startPoints = {{4, 30}, {5, 30}, {6, 0}, {6, 30}, {6, 30}};
    public static final int[][] replayStartPoints = {{4, 0}, {5, 0}, {5, 30}, {6, 0}, {6, 0}};
    public static final int[] floorCounts = {1, 2, 3, 4, 5};
    /**
     * Each row has one entry per floor, so its length must equal floorCounts for that level.
     */
    public static final int[][] roomCounts = {{7}, {5, 5}, {4, 4, 4}, {3, 3, 3, 3}, {4, 4, 4, 4, 4}};
    public static final int[][] lockedRoomCounts = {{0}, {1, 1}, {0, 0, 1}, {0, 0, 1, 1}, {0, 0, 0, 1, 1}};
    public static final boolean[] skipResultLevels = {true, false, false, true, false};
    public static final int[] extraLives = {0, 0, 1, 2, 4};
    public static final int[] scoreBases = {20000, 25000, 28000, 30000, 40000};
    public static final int[] scorePercentages = {50, 70, 90};
    
    private static boolean replayMode = false;
    private static boolean finished = false;
    
    private static Item[] rescued = null;
    private static int rescuedCount = 0;
    private static int totalWeight = 0;
    private static int totalScore = 0;
    private static int totalBonus = 0;
    private static int result = 0;
    
    public static CityMap[] floors = null;
    
    private static boolean levelStarted = false;
    private static int selectedFloor = 0;
    private static int layout;
    
    public static final String[] helpLines = {"继续游戏：本游戏提供", "自动保存功能，但仅限", "于中途退出的情况。如", "通关失败，则自动保存", "功能会把记录清空。", "游戏按键：'2'方向上，", "'8'方向下，'4'方向左，", "'6'方向右，导航键功能", "同。'3'选择放弃，'1'选", "择确认，导航中键选择", "确认，'5'游戏暂停，左", "软键进入菜单，右软键", "用道具。", "道具使用：在救生过程", "中，按右软键焦点切换", "至道具栏。此时按上下", "方向键可选不同道具，", "按确定键则使用所选道", "具，同时焦点返回游戏", "场景；也可再按右软键", "直接返回游戏场景。", "排行榜：游戏排行榜分", "别记录三种难度前五名", "成绩，在排行榜页面按", "左右方向键切换查看不", "同难度成绩排行。", "版权信息为：示例出品", "示例游戏出品方", "客服电话：", "000-00000000", "客服EMAIL：", "support@publisher.example", "内容提供：", "示例团队", "示例内容商"};
    
    public static final String[][] taskTips = {
        {"        第一关: 水淹", "任务介绍：水管冻裂，", "历史博物馆发生水灾！", "任务是抢救珍贵藏书。", "单层建筑，布局复杂且", "房间众多。小心积水！", "达成条件：", "得分高于 "},
        {"        第二关: 火灾", "任务介绍：假日酒店火", "势严重。任务是抢救被", "困客人和贵重财物！有", "些房门已被锁住，带好", "开锁工具。小心火焰！", "达成条件：安全脱离且", "得分高于 "},
        {"        第三关: 塌陷", "任务介绍：施工不当，", "文物展览馆不久后会发", "生大规模坍塌，任务是", "抢救馆藏的珍贵古董文", "物！注意脚下的坑洞！", "达成条件：安全脱离且", "得分高于 "},
        {"       第四关: 毒气", "任务介绍：第二医院发", "生瓦斯泄漏。任务是抢", "救晕倒的病人和医务人", "员。注意电梯中的瓦斯", "含量过高将无法使用。", "达成条件：", "得分高于 "},
        {"        第五关: 地震", "任务介绍：由于受地震", "影响，五层政府大楼将", "倒塌。大量生命和财产", "安全掌握在我们手中。", "建议多带救生道具！  ", "达成条件：安全脱离且", "得分高于 "}
    };
    
    public static final int[] itemCounts = {10, 10, 12, 12, 20};
    public static final int[] propCounts = {1, 2, 3, 4, 5};
    
    public static final void reset() {
        resetState();
        GameData.resetGame();
        Records.clearInput();
    }
    
    /**
     * Totals, the started flag, the selected floor and the layout are not cleared here.
     */
    public static final void resetState() {
        replayMode = false;
        finished = false;
        rescued = null;
        rescuedCount = 0;
        floors = null;
        result = 0;
    }
    
    public static final void selectFloor(int floor) {
        selectedFloor = floor;
    }
    
    public static final int getSelectedFloor() {
        return selectedFloor;
    }
    
    public static final void createFloors(int levelIndex) {
        floors = new CityMap[floorCounts[levelIndex]];
        int floorIndex = 0;
        while (floorIndex < floors.length) {
            floors[floorIndex] = new CityMap(levelIndex, floorIndex);
            floorIndex++;
        }
    }
    
    public static final void setLevelStarted(boolean started) {
        levelStarted = started;
    }
    
    public static final boolean isLevelStarted() {
        return levelStarted;
    }
    
    public static final void lockRandomRooms(int levelIndex) {
        int floorCount = floorCounts[levelIndex];
        int currentFloor = 0;
        while (currentFloor < floorCount) {
            Room[] rooms = floors[currentFloor].rooms;
            int roomCount = roomCounts[levelIndex][currentFloor];
            int lockCount = lockedRoomCounts[levelIndex][currentFloor];
            int ri = 0;
            // The same room can be drawn twice, so fewer than lockCount rooms may end up marked.
            while (ri < lockCount) {
                ri++;
                int r = Math.abs(random.nextInt());
                rooms[r % roomCount].locked = true;
            }
            currentFloor++;
        }
    }
    
    public static final void populateRooms(int levelIndex, boolean replay) {
        int floorCount = floorCounts[levelIndex];
        int maxItems = itemCounts[levelIndex];
        int propCount = propCounts[levelIndex];
        int lowMask = 4192256;
        int midMask = 2047;
        int highMask = 2143289344;
        int currentFloor = 0;
        while (currentFloor < floorCount) {
            Room[] rooms = floors[currentFloor].rooms;
            // Only the first roomCount rooms of a floor receive items.
            int roomCount = roomCounts[levelIndex][currentFloor];
            int i = 0;
            while (i < maxItems) {
                if (Item.items[i].floor == currentFloor) {
                    int roomIndex;
                    int itemX;
                    int itemY;
                    Room targetRoom;
                    int r = Math.abs(random.nextInt());
                    // one random value is split into a room index and a cell position
                    roomIndex = ((r & highMask) >>> 22) % roomCount;
                    itemX = ((r & lowMask) >>> 11) % 9;
                    itemY = (r & midMask) % 11;
                    // This steps through the rooms in a circle until one holds fewer than
                    // Room.maxObjects objects. At least one of the first roomCount rooms must
                    // have space, or this loop never ends.
                    for (targetRoom = rooms[roomIndex]; targetRoom.getCount() >= Room.maxObjects; targetRoom = rooms[roomIndex]) {
                        roomIndex = (roomIndex + 1) % roomCount;
                    }
                    // The search moves only along x within row itemY, so that row must have a free
                    // cell.
                    while (targetRoom.isOccupied(itemX, itemY)) {
                        itemX = (itemX + 1) % 9;
                    }
                    targetRoom.addItem(Item.items[i], itemX, itemY);
                }
                i++;
            }
            // Props are placed only off the replay run, which matches startLevel building
            // ItemTable entries only in that case.
            if (!replay) {
                for (int si = 0; si < propCount; si++) {
                    if (ItemTable.entries[si].floor == currentFloor) {
                        int roomIndex;
                        int itemX;
                        int itemY;
                        Room targetRoom;
                        int r = Math.abs(random.nextInt());
                        roomIndex = ((r & highMask) >>> 22) % roomCount;
                        itemX = ((r & lowMask) >>> 11) % 9;
                        itemY = (r & midMask) % 11;
                        for (targetRoom = rooms[roomIndex]; targetRoom.getCount() >= Room.maxObjects; targetRoom = rooms[roomIndex]) {
                            roomIndex = (roomIndex + 1) % roomCount;
                        }
                        while (targetRoom.isOccupied(itemX, itemY)) {
                            itemX = (itemX + 1) % 9;
                        }
                        targetRoom.addProp(ItemTable.entries[si], itemX, itemY);
                    }
                }
            }
            currentFloor++;
        }
    }
    
    public static final void startLevel(int levelIndex) {
        // Indices 5 and above load the replay run of level index - 5. Below 5 the flag keeps its
        // previous value, so resetState must run first to clear it.
        int realLevel = levelIndex;
        if (levelIndex >= 5) {
            realLevel = levelIndex - 5;
            replayMode = true;
        }
        GameData.setLevel(realLevel);
        CityMap.resetFloors();
        createFloors(realLevel);
        Item.createItems(realLevel);
        GameData.setUnloadCount(0);
        finish(0);
        if (!replayMode) {
            ItemTable.createEntries(realLevel);
        }
        // The floors and the items have to exist before they are placed. Rooms are locked only
        // after population.
        populateRooms(realLevel, replayMode);
        lockRandomRooms(realLevel);
        CityMap.setCurrentIndex(0);
        // One of four layouts is chosen here. Every later loadLayout call reuses it, so floor
        // changes and restarts keep the same layout.
        layout = Math.abs(random.nextInt()) % 4;
        CityMap.loadLayout(realLevel, 0, layout);
        CityMap.setCurrentFloor(floors[0]);
        GameData.computeMaxLoad();
        GameData.clearItems();
        // The array has one slot per item in the level. collectRescued appends to it and must not
        // add more than that in total.
        rescued = new Item[itemCounts[realLevel]];
        rescuedCount = 0;
        GameState.enterPorch(floors[0], "entrance");
        levelStarted = true;
        int[] startPos;
        if (replayMode) {
            startPos = replayStartPoints[realLevel];
            RescueCanvas.progress = new GameTimer(startPos[0], startPos[1]);
        } else {
            startPos = startPoints[realLevel];
            RescueCanvas.progress = new GameTimer(startPos[0], startPos[1]);
        }
        int playTime = RescueCanvas.progress.getTime();
        RescueCanvas.worker = new GameWorker(playTime);
    }
    
    public static final void handleEvent(String target) {
        int level = GameData.getLevel();
        int floor = CityMap.getCurrentIndex();
        if (target.equals("upstairs")) {
            floor++;
            // Every floor change costs 4 units on both the clock and the worker, which
            // keeps the two in step.
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        } else if (target.equals("downstairs")) {
            floor--;
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        } else if (target.equals("lift")) {
            // The lift goes to the selected floor. Any other target leaves
            // the floor unchanged but still reloads the layout and porch.
            floor = getSelectedFloor();
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        }
        CityMap.setCurrentIndex(floor);
        CityMap.loadLayout(level, floor, layout);
        CityMap.setCurrentFloor(floors[floor]);
        GameState.enterPorch(floors[floor], target);
    }
    
    public static final void restartLevel() {
        CityMap.setCurrentIndex(0);
        CityMap.loadLayout(GameData.getLevel(), 0, layout);
        CityMap.setCurrentFloor(floors[0]);
        GameState.enterPorch(floors[0], "entrance");
    }
    
    public static final void unload() {
        collectRescued();
        // The run counts as complete only when every item of the level has been recorded.
        if (rescuedCount == itemCounts[GameData.getLevel()]) {
            finish(20);
        }
    }
    
    public static final void collectRescued() {
        Item[] taken = GameData.takeItems();
        GameData.setUnloadCount(taken.length);
        int i = 0;
        while (i < taken.length) {
            // Items taken from GameData are appended after the items already recorded.
            rescued[i + rescuedCount] = taken[i];
            i++;
        }
        rescuedCount += taken.length;
    }
    
    public static final int getRescuedCount() {
        return rescuedCount;
    }
    
    public static final Item[] getRescued() {
        return rescued;
    }
    
    public static final int[] getTotals() {
        // A fresh array is returned on each call, so callers cannot alter the stored totals
        // through it.
        final int[] vals = new int[3];
        vals[0] = totalWeight;
        vals[1] = totalScore;
        vals[2] = totalBonus;
        return vals;
    }
    
    public static final void computeTotals(int remainingTime) {
        totalWeight = 0;
        totalScore = 0;
        totalBonus = 0;
        int i = 0;
        while (i < rescuedCount) {
            totalWeight += rescued[i].weight;
            totalScore += rescued[i].price;
            totalBonus += rescued[i].bonus;
            i++;
        }
        // A completed run adds 10000 plus 100 per unit of remaining time. For example, 30 units
        // add 13000.
        if (getResult() == 1) {
            totalScore += 10000;
            totalScore += remainingTime * 100;
        }
    }
    
    /**
     * Codes map as follows: 20 gives result 1, 0 gives 0, and 10 gives 2 or 4. Any other code
     * leaves result unchanged.
     */
    public static final void finish(int code) {
        if (code == 20) {
            result = 1;
        } else if (code == 10) {
            // Result 4, which also finishes the game, happens only on a level not flagged in
            // skipResultLevels when the tile under the player is not 1, the exit.
            if (skipResultLevels[GameData.getLevel()]) {
                result = 2;
            } else if (GameData.getTile() == 1) {
                result = 2;
            } else {
                result = 4;
                setFinished(true);
            }
        } else if (code == 0) {
            result = 0;
        } else {
            System.out.println("ERROR in setResult()");
        }
    }
    
    public static final int getResult() {
        return result;
    }
    
    public static final void setReplayMode(boolean mode) {
        replayMode = mode;
    }
    
    public static final boolean isReplayMode() {
        return replayMode;
    }
    
    public static final void setFinished(boolean val) {
        finished = val;
    }
    
    public static final boolean isFinished() {
        return finished;
    }
    
    /**
     * The worker puts the lift out of order on the gas level.
     */
    public static final boolean isLiftWorking() {
        return !RescueCanvas.worker.liftBroken;
    }
    
    public static final int getRequiredScore(int levelIndex) {
        int diffLevel = GameData.getDifficulty();
        int scorePercent = scorePercentages[diffLevel];
        // Example: level 0 at difficulty 1 gives 20000 * 70 / 100 = 14000. The largest product,
        // 40000 * 90, fits easily in an int.
        return scoreBases[levelIndex] * scorePercent / 100;
    }
}
