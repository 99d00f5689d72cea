/*
 * Checks the rules play depends on by calling them directly: ranked saving on
 * main.getPreferences() through stage.saveScore, getBest, unlockAchievements and the panel's
 * changeToString. The round's end is driven by setting GameStage.interval between frames and by
 * tapping with nothing queued, and the switch by multi-point drags. As in the play tests, the
 * static GameStage and SpeedTapMain fields are read right after each action.
 */
package com.pelrolia.game.speedtap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Arrays;
import org.junit.Test;

/** The rules that play rests on: the high-score list, achievements, padding, the round's ends, the switch. */
public class SpeedTapRulesTest extends GameHarness {

    /**
     * stage.saveScore takes no argument and saves the static score, so it is set first.
     */
    private void saveScore(int score) {
        GameStage.score = score;
        stage.saveScore();
    }

    @Test
    public void highScoreListStaysRankedAndHoldsFifty() {
        start();
        Preferences scores = main.getPreferences();
        saveScore(10);
        saveScore(30);
        saveScore(20);
        saveScore(5);
        // Each save is inserted by rank, so 20 lands between 30 and 10 and 5 goes last.
        assertEquals(Arrays.asList("30 Name", "20 Name", "10 Name", "5 Name"),
                Arrays.asList(scores.getString("1"), scores.getString("2"), scores.getString("3"), scores.getString("4")));
        // Keys 5 to 50 get 1, filling the list with its lowest entry under key 50.
        for (int i = 5; i <= 50; i++)
            scores.putString("" + i, "1 Name");
        // 40 takes key 1 and the rest move down one key: the 5 moves from key 4 to key 5, and the
        // 1 pushed past key 50 is dropped, so no key 51 appears.
        saveScore(40);
        assertEquals(50, scores.get().size());
        assertEquals("40 Name", scores.getString("1"));
        assertEquals("30 Name", scores.getString("2"));
        assertEquals("5 Name", scores.getString("5"));
        assertEquals("1 Name", scores.getString("50"));
        assertFalse(scores.contains("51"));
    }

    @Test
    public void bestIsZeroWithNoScoresElseTheFirstEntry() {
        start();
        // With nothing saved getBest gives 0; once entries exist it reads the number under key
        // "1".
        assertEquals(0, stage.getBest());
        main.getPreferences().putString("1", "77 Name").putString("2", "12 Name");
        assertEquals(77, stage.getBest());
    }

    @Test
    public void achievementsUnlockAtEachThresholdAndEveryLowerOne() {
        start();
        // Each pair is a score and the unlock count it should cause; calls is cleared per case, so
        // 200 unlocks all six again, including those that lower scores already unlocked.
        int[][] cases = { { 59, 0 }, { 60, 1 }, { 165, 4 }, { 200, 6 } };
        for (int[] c : cases) {
            calls.clear();
            main.unlockAchievements(c[0]);
            assertEquals("score " + c[0], c[1], calls.size());
        }
        // The ids are not checked, only that the calls are unlocks.
        assertTrue(calls.get(0).startsWith("unlockAchievement "));
    }

    @Test
    public void panelPadsNumbersToThreeDigits() {
        start();
        GameDisplay display = actors(GameDisplay.class).get(0);
        // Shorter numbers get leading zeros up to three digits; 1234 is shown whole.
        assertEquals("009", display.changeToString(9));
        assertEquals("010", display.changeToString(10));
        assertEquals("099", display.changeToString(99));
        assertEquals("100", display.changeToString(100));
        assertEquals("1234", display.changeToString(1234));
    }

    @Test
    public void intervalUnder100EndsTheRound() throws Exception {
        start();
        click(button(Button.Types.START));
        waitForLight();
        // with one queued, 101 loses 1: 100 plays on, 99 ends it
        GameStage.interval = 101;
        waitForLight();
        // 100 is not under 100, so the round plays on.
        assertEquals(100, GameStage.interval);
        assertTrue(stage.gameIsRunning);
        calls.clear();
        waitForLight();
        assertFalse(stage.gameIsRunning);
        // An interval drop ends the round like any other loss: interstitial, score 0, banner.
        assertEquals(Arrays.asList("showInterstitial", "submitScore 0", "showBanner"), calls);
    }

    @Test
    public void aPadNeverLightsTwiceInARowWithTheQueueEmptyOrNot() throws Exception {
        start();
        click(button(Button.Types.START));
        int last = waitForLight();
        // A shorter interval makes the 24 lights come quickly.
        GameStage.interval = 145;
        for (int i = 0; i < 12; i++) {
            int lit = waitForLight();
            assertNotEquals("lit with one queued", last, lit);
            // Tapping both queued pads empties the queue, so the next light is checked with none
            // queued.
            click(pad(last));
            click(pad(lit));
            last = waitForLight();
            assertNotEquals("lit with none queued", lit, last);
        }
        assertTrue(stage.gameIsRunning);
    }

    @Test
    public void tapWithNothingQueuedEndsTheRoundAndANonRecordAsksForAnInterstitial() throws Exception {
        prefs("deviceHighscore").putString("1", "9 Name").flush();
        start();
        click(button(Button.Types.START));
        int lit = waitForLight();
        click(pad(lit));
        assertEquals(1, GameStage.score);
        calls.clear();
        // The second tap on the same pad finds nothing queued and ends the round.
        click(pad(lit));
        assertFalse(stage.gameIsRunning);
        // 1 is under the saved 9, so the record stays.
        assertEquals(9, GameStage.record);
        assertEquals(1, main.getPreferences().get().size());
        // A non-record end asks for an interstitial before submitting the score.
        assertEquals(Arrays.asList("showInterstitial", "submitScore 1", "showBanner", "showBanner"), calls);
        // a tap in the frame the next round begins, before any pad has lit
        click(button(Button.Types.START));
        // Waits without rendering until the round is running, so the tap lands before any pad has
        // lit.
        while (!stage.gameIsRunning)
            Thread.sleep(2);
        click(pad(0));
        assertFalse(stage.gameIsRunning);
    }

    @Test
    public void switchTapFlipsAndOnlyAPanOfOver8UnitsSetsIt() {
        start();
        Actor colour = actors(Switch.class).get(0);
        // A plain click flips the switch.
        click(colour);
        assertFalse(SpeedTapMain.colors);
        // the first move leaves the tap square straight up, so the pan starts with no sideways step
        // screen to stage rounding blurs exactly 8, so 7 stands for "not over 8"
        drag(colour, 100, 20, 100, 80, 107, 80);
        assertFalse("7 right leaves it", SpeedTapMain.colors);
        // Over 8 to the right sets the switch on.
        drag(colour, 100, 20, 100, 80, 109, 80);
        assertTrue("9 right turns it on", SpeedTapMain.colors);
        drag(colour, 100, 20, 100, 80, 93, 80);
        assertTrue("7 left leaves it", SpeedTapMain.colors);
        // Over 8 to the left sets it off again.
        drag(colour, 100, 20, 100, 80, 91, 80);
        assertFalse("9 left turns it off", SpeedTapMain.colors);
    }
}
