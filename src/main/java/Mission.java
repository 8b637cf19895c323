import java.util.Random;

public final class Mission {
    
    public static final Random random = new Random();
    
    public static final int[] mapWidths = {16, 16, 14, 12, 14};
    public static final int[] mapHeights = {16, 12, 12, 12, 12};
    public static final int[][] startPoints = {{4, 30}, {5, 30}, {6, 0}, {6, 30}, {6, 30}};
    public static final int[][] secretStartPoints = {{4, 0}, {5, 0}, {5, 30}, {6, 0}, {6, 0}};
    public static final int[] floorCounts = {1, 2, 3, 4, 5};
    /**
     * Each row has one entry per floor, so its length must equal floorCounts for that level.
     */
    public static final int[][] groupSizes = {{7}, {5, 5}, {4, 4, 4}, {3, 3, 3, 3}, {4, 4, 4, 4, 4}};
    public static final int[][] groupItems = {{0}, {1, 1}, {0, 0, 1}, {0, 0, 1, 1}, {0, 0, 0, 1, 1}};
    public static final boolean[] skipResultLevels = {true, false, false, true, false};
    public static final int[] extraLives = {0, 0, 1, 2, 4};
    public static final int[] scoreBases = {20000, 25000, 28000, 30000, 40000};
    public static final int[] scorePercentages = {50, 70, 90};
    
    private static boolean secretRoute = false;
    private static boolean alarmTriggered = false;
    
    private static Item[] records = null;
    private static int recordCount = 0;
    private static int totalTime = 0;
    private static int totalScore = 0;
    private static int totalBonus = 0;
    private static int result = 0;
    
    public static CityMap[] floors = null;
    
    private static boolean levelStarted = false;
    private static int currentLevel = 0;
    private static int startFloor;
    
    public static final String[] helpLines = {"继续游戏：本游戏提供", "自动保存功能，但仅限", "于中途退出的情况。如", "通关失败，则自动保存", "功能会把记录清空。", "游戏按键：'2'方向上，", "'8'方向下，'4'方向左，", "'6'方向右，导航键功能", "同。'3'选择放弃，'1'选", "择确认，导航中键选择", "确认，'5'游戏暂停，左", "软键进入菜单，右软键", "用道具。", "道具使用：在救生过程", "中，按右软键焦点切换", "至道具栏。此时按上下", "方向键可选不同道具，", "按确定键则使用所选道", "具，同时焦点返回游戏", "场景；也可再按右软键", "直接返回游戏场景。", "排行榜：游戏排行榜分", "别记录三种难度前五名", "成绩，在排行榜页面按", "左右方向键切换查看不", "同难度成绩排行。", "版权信息为：示例出品", "示例游戏出品方", "客服电话：", "000-00000000", "客服EMAIL：", "support@publisher.example", "内容提供：", "示例团队", "示例内容商"};
    
    public static final String[][] taskTips = {
        {"        第一关: 水淹", "任务介绍：水管冻裂，", "历史博物馆发生水灾！", "任务是抢救珍贵藏书。", "单层建筑，布局复杂且", "房间众多。小心积水！", "达成条件：", "得分高于 "},
        {"        第二关: 火灾", "任务介绍：假日酒店火", "势严重。任务是抢救被", "困客人和贵重财物！有", "些房门已被锁住，带好", "开锁工具。小心火焰！", "达成条件：安全脱离且", "得分高于 "},
        {"        第三关: 塌陷", "任务介绍：施工不当，", "文物展览馆不久后会发", "生大规模坍塌，任务是", "抢救馆藏的珍贵古董文", "物！注意脚下的坑洞！", "达成条件：安全脱离且", "得分高于 "},
        {"       第四关: 毒气", "任务介绍：第二医院发", "生瓦斯泄漏。任务是抢", "救晕倒的病人和医务人", "员。注意电梯中的瓦斯", "含量过高将无法使用。", "达成条件：", "得分高于 "},
        {"        第五关: 地震", "任务介绍：由于受地震", "影响，五层政府大楼将", "倒塌。大量生命和财产", "安全掌握在我们手中。", "建议多带救生道具！  ", "达成条件：安全脱离且", "得分高于 "}
    };
    
    public static final int[] stageMaxTiles = {10, 10, 12, 12, 20};
    public static final int[] specialCounts = {1, 2, 3, 4, 5};
    
    public static final void reset() {
        resetState();
        GameData.resetGame();
        Records.clearInput();
    }
    
    /**
     * Totals, the started flag, the current level and the start layout are not cleared here.
     */
    public static final void resetState() {
        secretRoute = false;
        alarmTriggered = false;
        records = null;
        recordCount = 0;
        floors = null;
        result = 0;
    }
    
    public static final void selectFloor(int level) {
        currentLevel = level;
    }
    
    public static final int getCurrentLevel() {
        return currentLevel;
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
    
    public static final void markRandomTiles(int levelIndex) {
        int floorCount = floorCounts[levelIndex];
        int currentFloor = 0;
        while (currentFloor < floorCount) {
            Room[] rooms = floors[currentFloor].rooms;
            int groupCount = groupSizes[levelIndex][currentFloor];
            int modifyCount = groupItems[levelIndex][currentFloor];
            int ri = 0;
            // The same room can be drawn twice, so fewer than modifyCount rooms may end up marked.
            while (ri < modifyCount) {
                int r;
                ri++;
                int randomVal = random.nextInt();
                r = Math.abs(randomVal);
                rooms[r % groupCount].modified = true;
            }
            currentFloor++;
        }
    }
    
    public static final void populateRooms(int levelIndex, boolean secretMode) {
        int floorCount = floorCounts[levelIndex];
        int maxItems = stageMaxTiles[levelIndex];
        int specialCount = specialCounts[levelIndex];
        int lowMask = 4192256;
        int midMask = 2047;
        int highMask = 2143289344;
        int currentFloor = 0;
        while (currentFloor < floorCount) {
            Room[] rooms = floors[currentFloor].rooms;
            // Only the first groupCount rooms of a floor receive items.
            int groupCount = groupSizes[levelIndex][currentFloor];
            int i = 0;
            while (i < maxItems) {
                if (Item.items[i].category == currentFloor) {
                    int r;
                    int roomIndex;
                    int itemX;
                    int itemY;
                    Room targetRoom;
                    int randomVal = random.nextInt();
                    r = Math.abs(randomVal);
                    // one random value is split into a room index and a cell position
                    roomIndex = ((r & highMask) >>> 22) % groupCount;
                    itemX = ((r & lowMask) >>> 11) % 9;
                    itemY = (r & midMask) % 11;
                    // This steps through the rooms in a circle until one holds fewer than
                    // Room.mapVersion entries. At least one of the first groupCount rooms must
                    // have space, or this loop never ends.
                    for (targetRoom = rooms[roomIndex]; targetRoom.getCount() >= Room.mapVersion; targetRoom = rooms[roomIndex]) {
                        roomIndex = (roomIndex + 1) % groupCount;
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
            // Props are placed only off the secret route, which matches startLevel building
            // ItemTable entries only in that case.
            if (!secretMode) {
                for (int si = 0; si < specialCount; si++) {
                    if (ItemTable.entries[si].floor == currentFloor) {
                        int r;
                        int roomIndex;
                        int itemX;
                        int itemY;
                        Room targetRoom;
                        int randomVal = random.nextInt();
                        r = Math.abs(randomVal);
                        roomIndex = ((r & highMask) >>> 22) % groupCount;
                        itemX = ((r & lowMask) >>> 11) % 9;
                        itemY = (r & midMask) % 11;
                        for (targetRoom = rooms[roomIndex]; targetRoom.getCount() >= Room.mapVersion; targetRoom = rooms[roomIndex]) {
                            roomIndex = (roomIndex + 1) % groupCount;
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
        // Indices 5 and above load the secret route of level index - 5. Below 5 the flag keeps its
        // previous value, so resetState must run first to clear it.
        int realLevel = levelIndex;
        if (levelIndex >= 5) {
            realLevel = levelIndex - 5;
            secretRoute = true;
        }
        GameData.setLevel(realLevel);
        CityMap.resetFloors();
        createFloors(realLevel);
        Item.createItems2(realLevel);
        GameData.setUnloadCount(0);
        finish(0);
        if (!secretRoute) {
            ItemTable.createEntries(realLevel);
        }
        // The floors and the items have to exist before they are placed. Tiles are marked only
        // after population.
        populateRooms(realLevel, secretRoute);
        markRandomTiles(realLevel);
        CityMap.setCurrentIndex(0);
        // One of four layouts is chosen here. Every later loadLayout call reuses it, so floor
        // changes and restarts keep the same layout.
        startFloor = Math.abs(random.nextInt()) % 4;
        CityMap.loadLayout(realLevel, 0, startFloor);
        CityMap.setCurrentFloor(floors[0]);
        GameData.computeMaxLoad();
        GameData.clearItems();
        // The array has one slot per item in the level. collectRecords appends to it and must not
        // add more than that in total.
        records = new Item[stageMaxTiles[realLevel]];
        recordCount = 0;
        GameState.enterPorch(floors[0], "entrance");
        levelStarted = true;
        int[] startPos;
        if (secretRoute) {
            startPos = secretStartPoints[realLevel];
            RescueCanvas.progress = new GameTimer(startPos[0], startPos[1]);
        } else {
            startPos = startPoints[realLevel];
            RescueCanvas.progress = new GameTimer(startPos[0], startPos[1]);
        }
        int playTime = RescueCanvas.progress.getTime();
        RescueCanvas.worker = new GameWorker(playTime);
    }
    
    public static final void handleEvent(String target) {
        int selection = GameData.getLevel();
        int floor = CityMap.getCurrentIndex();
        if (target.equals("upstairs")) {
            floor++;
            // Every floor change costs 4 units on both the save timer and the worker timer, which
            // keeps the two in step.
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        } else if (target.equals("downstairs")) {
            floor--;
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        } else if (target.equals("lift")) {
            // The lift sets the floor index to the current level value. Any other target leaves
            // the floor unchanged but still reloads the layout and porch.
            floor = getCurrentLevel();
            RescueCanvas.progress.advance(4);
            RescueCanvas.worker.advance(4);
        }
        CityMap.setCurrentIndex(floor);
        CityMap.loadLayout(selection, floor, startFloor);
        CityMap.setCurrentFloor(floors[floor]);
        GameState.enterPorch(floors[floor], target);
    }
    
    public static final void restartLevel() {
        CityMap.setCurrentIndex(0);
        CityMap.loadLayout(GameData.getLevel(), 0, startFloor);
        CityMap.setCurrentFloor(floors[0]);
        GameState.enterPorch(floors[0], "entrance");
    }
    
    public static final void unload() {
        collectRecords();
        // The run counts as complete only when every item of the level has been recorded.
        if (recordCount == stageMaxTiles[GameData.getLevel()]) {
            finish(20);
        }
    }
    
    public static final void collectRecords() {
        Item[] tempRecords = GameData.takeItems();
        GameData.setUnloadCount(tempRecords.length);
        int i = 0;
        while (i < tempRecords.length) {
            // Items taken from GameData are appended after the items already recorded.
            records[i + recordCount] = tempRecords[i];
            i++;
        }
        recordCount += tempRecords.length;
    }
    
    public static final int getRescuedCount() {
        return recordCount;
    }
    
    public static final Item[] getRescued() {
        return records;
    }
    
    public static final int[] getTotals() {
        // A fresh array is returned on each call, so callers cannot alter the stored totals
        // through it.
        final int[] vals = new int[3];
        vals[0] = totalTime;
        vals[1] = totalScore;
        vals[2] = totalBonus;
        return vals;
    }
    
    public static final void computeTotals(int remainingTime) {
        totalTime = 0;
        totalScore = 0;
        totalBonus = 0;
        int i = 0;
        while (i < recordCount) {
            totalTime += records[i].weight;
            totalScore += records[i].price;
            totalBonus += records[i].bonus;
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
            // Result 4, which also raises the alarm, happens only on a level not flagged in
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
        secretRoute = mode;
    }
    
    public static final boolean isReplayMode() {
        return secretRoute;
    }
    
    public static final void setFinished(boolean val) {
        alarmTriggered = val;
    }
    
    public static final boolean isFinished() {
        return alarmTriggered;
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
