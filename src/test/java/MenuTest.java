/*
 * Drives the main menu one key at a time and checks the game's state after each step. The tests
 * run in name order on one running game, so each starts where the one before it left off: c
 * reaches the task screen that d works on, and e reloads the save that d writes. Expected screens
 * are given as state numbers, and stored values are read back through Records.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {
    @Test
    public void a_theCursorReachesAllSixEntriesAndLeftRightSetTheDifficulty() {
        toMenu();
        // Six DOWN presses visit 1, 2, 3, 4, 5 and then 0, so i % 6 gives the expected index and
        // the last press wraps from entry 5 back to the first.
        for (int i = 1; i <= 6; i++) {
            key(DOWN);
            assertEquals(i % 6, GameData.getMenuIndex());
        }
        // UP from entry 0 wraps to the last entry, 5, and the DOWN after it returns the cursor to
        // 0 before the difficulty keys.
        key(UP);
        assertEquals(5, GameData.getMenuIndex());
        key(DOWN);
        key(RIGHT);
        key(RIGHT);
        key(RIGHT);
        // Three RIGHT presses end at 0 and two LEFT presses from 0 end at 1, so the difficulty
        // wraps both ways over three values: 0, then 2, then 1.
        assertEquals(0, GameData.getDifficulty());
        key(LEFT);
        key(LEFT);
        assertEquals(1, GameData.getDifficulty());
        paint();
    }

    @Test
    public void b_continueWithNothingSavedStartsTheFirstLevel() {
        menuEntry(1);
        press(Canvas.KEY_NUM1, 28);
        assertEquals(0, GameData.getLevel());
        play();
        quitToMenu();
    }

    @Test
    public void c_theRoleChoiceSkipsTheLockedHiddenRoleWhosePurchaseAnswersUnpaid() {
        key(RIGHT);
        menuEntry(0);
        press(Canvas.KEY_NUM1, 103);
        assertEquals(1, Records.getHiddenRoleLock());
        // DOWN twice reaches role index 2, one more wraps to 0 and UP wraps back to 2, so while
        // the hidden role's lock reads 1 the cursor cycles over indices 0 to 2 only.
        key(DOWN);
        key(DOWN);
        assertEquals(2, GameData.getRoleIndex());
        key(DOWN);
        assertEquals(0, GameData.getRoleIndex());
        key(UP);
        assertEquals(2, GameData.getRoleIndex());
        paint();
        press(-5, 98);
        paint();
        press(Canvas.KEY_NUM1, 103);
        // The lock still reads 1 after the purchase screen in state 98, so the purchase went
        // unpaid and the role stays locked.
        assertEquals(1, Records.getHiddenRoleLock());
        press(Canvas.KEY_NUM1, 28);
        assertEquals(2, GameData.getRole());
    }

    @Test
    public void d_theTaskScreenAsksTheDifficultysScoreShowsTheTutorialAndSavesOnConfirm() {
        assertEquals(14000, Mission.getRequiredScore(0));
        paint();
        press(Canvas.KEY_NUM3, 29);
        paint();
        press(Canvas.KEY_NUM3, 28);
        // Money, score and a bought prop are set before confirming so that e can check that they
        // come back from the save.
        GameData.addMoney(700);
        GameData.addScore(1234);
        GameData.buyProp(3);
        press(Canvas.KEY_NUM1, 30);
        assertEquals(20, GameState.getArea());
        paint();
        // The save is read back right after confirming: role 2 chosen in c, difficulty 1 and the
        // score added above.
        Records.loadGame(true);
        assertEquals(2, Records.loadRole());
        assertEquals(1, Records.loadDifficulty());
        assertEquals(1234, Records.loadScore());
    }

    @Test
    public void e_continueResumesTheSavedGame() {
        press(Canvas.KEY_NUM0, 31);
        quitToMenu();
        key(RIGHT);
        menuEntry(1);
        press(Canvas.KEY_NUM1, 28);
        assertEquals(0, GameData.getLevel());
        assertEquals(2, GameData.getRole());
        assertEquals(1, GameData.getDifficulty());
        assertEquals(1234, GameData.getScore());
        // The prop bought in d cost ItemTable.prices[3], so 700 minus that price must come back,
        // together with one prop of kind 3.
        assertEquals(700 - ItemTable.prices[3], GameData.getMoney());
        assertEquals(1, GameData.getPropCount(3));
        play();
        quitToMenu();
    }

    @Test
    public void f_helpScrollsToItsLastPageAndBack() {
        menuEntry(3);
        press(Canvas.KEY_NUM1, 104);
        // DOWN is pressed once per help line, more often than scrolling needs, so the top line
        // must stop at its limit, helpLines.length − 13; with 40 lines it rests at 27.
        for (int i = 0; i < Mission.helpLines.length; i++) {
            key(DOWN);
        }
        assertEquals(Mission.helpLines.length - 13, GameData.getHelpLine());
        paint();
        press(Canvas.KEY_NUM3, 11);
    }

    @Test
    public void g_theTopListShowsEachDifficultysTable() {
        // A score of 500 is entered in difficulty 1's table before the screen opens, so the test
        // can tell the two tables apart.
        Records.loadTopList(1);
        Records.isHighScore(0, 500, 0);
        Records.commitEntry();
        Records.saveTopList(1);
        menuEntry(2);
        press(Canvas.KEY_NUM1, 102);
        // The list opens on difficulty 0, whose first name is still empty; RIGHT then shows
        // difficulty 1 with the 500 entered above.
        assertNull(Records.names[0]);
        key(RIGHT);
        assertEquals(1, GameData.getTopListDifficulty());
        assertEquals(500, GameState.fromDigits(Records.scoreDigits[0]));
        paint();
        press(Canvas.KEY_NUM3, 11);
    }
}
