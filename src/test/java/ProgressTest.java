/*
 * Plays a run from a new game through a lost game, a passed first level, the shop, the stage
 * purchase before level 2 and the name entry for the top list, checking the save and the records
 * at each step. The tests run in name order on one game, each starting from the screen the
 * previous one left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest extends GameTest {
    @Test
    public void a_aScoreUnderTheRequiredOneEndsTheGameAtTheTopListAndClearsTheSave() {
        toMenu();
        newGame();
        GameData.addMoney(700);
        play();
        Records.loadGame(true);
        // Starting play saves the game, so the 700 added before it is read back.
        assertEquals(700, Records.loadMoney());
        RescueCanvas.progress.advance(RescueCanvas.progress.getTime() - 1);
        waitState(32);
        paint();
        waitState(33);
        assertEquals(2, Mission.getResult());
        paint();
        press(Canvas.KEY_NUM1, 34);
        assertTrue(Mission.isFinished());
        paint();
        press(Canvas.KEY_NUM1, 39);
        // Once the game is over, the save holds level 0 and no money.
        assertEquals(0, Records.loadLevel());
        Records.loadGame(true);
        assertEquals(0, Records.loadMoney());
        press(Canvas.KEY_NUM1, 11);
    }

    @Test
    public void b_aPassedLevelShowsItsTotalsAndGoesToTheShop() {
        newGame();
        play();
        passLevel();
        // passLevel rescues every item in Item.items, and the summary's totals then become the
        // player's score and money.
        assertEquals(Item.items.length, Mission.getRescuedCount());
        paint();
        press(Canvas.KEY_NUM1, 34);
        int[] totals = Mission.getTotals();
        assertEquals(totals[1], GameData.getScore());
        assertEquals(totals[2], GameData.getMoney());
        assertTrue(totals[1] >= Mission.getRequiredScore(0));
        paint();
        press(Canvas.KEY_NUM1, 12);
        assertEquals(1, GameData.getLevel());
    }

    @Test
    public void c_theShopSellsPropsForMoneyAndItsMoneyPurchaseAnswersUnpaid() {
        int money = GameData.getMoney();
        key(RIGHT);
        // RIGHT moves the shop's cursor to prop 1, and KEY_NUM1 buys one for its price.
        assertEquals(1, Shop.getSelected());
        key(Canvas.KEY_NUM1);
        assertEquals(1, GameData.getPropCount(1));
        assertEquals(money - ItemTable.prices[1], GameData.getMoney());
        paint();
        // With one less than the price, KEY_NUM1 leads to state 13 and back to 12 without a prop;
        // the money purchase in state 98 then leaves the money as it was.
        GameData.setMoney(ItemTable.prices[1] - 1);
        press(Canvas.KEY_NUM1, 13);
        waitState(12);
        assertEquals(1, GameData.getPropCount(1));
        press(-5, 98);
        press(Canvas.KEY_NUM1, 12);
        assertEquals(ItemTable.prices[1] - 1, GameData.getMoney());
    }

    @Test
    public void d_leavingTheShopStartsTheNextLevelAtItsTask() {
        press(Canvas.KEY_NUM3, 28);
        assertEquals(1, GameData.getLevel());
        // Leaving the shop raises both the level and the stage index to 1.
        assertEquals(1, CityMap.getStageIndex());
    }

    @Test
    public void e_theThirdLevelAsksForItsStageAndUnpaidTheGameEnds() {
        play();
        passLevel();
        press(Canvas.KEY_NUM1, 34);
        // Before level 2 starts, the game asks in state 98 to pay for its stage; stage 0 stays
        // locked both before and after state 100.
        press(Canvas.KEY_NUM1, 98);
        assertEquals(2, GameData.getLevel());
        assertFalse(Records.isStageUnlocked(0));
        paint();
        press(Canvas.KEY_NUM1, 100);
        assertFalse(Records.isStageUnlocked(0));
    }

    @Test
    public void f_aQualifyingScoreTakesThreeLettersIntoItsDifficultysTable() {
        waitState(101);
        // RIGHT turns the first letter from A to B, and the three KEY_NUM1 presses take B, A and
        // A, so "BAA" lands in difficulty 0's table and difficulty 1's table stays empty.
        key(RIGHT);
        paint();
        key(Canvas.KEY_NUM1);
        key(Canvas.KEY_NUM1);
        press(Canvas.KEY_NUM1, 39);
        paint();
        Records.loadTopList(0);
        assertEquals("BAA", Records.names[0]);
        assertEquals(GameData.getScore(), GameState.fromDigits(Records.scoreDigits[0]));
        Records.loadTopList(1);
        assertNull(Records.names[0]);
    }
}
