/*
 * Drives the game the way a player does: each test starts it with or without the tutorial done,
 * clicks menu buttons, switches and pads at their centres, and renders frames until a pad lights.
 * It then checks the static state on GameStage and SpeedTapMain, the recorded platform calls and
 * vibrations, and the saved preferences. Because score, record, interval and both switches are
 * static, each test reads them right after acting, and restart() rebuilds the game on the same
 * preferences folder so values read back from disk can be checked.
 */
package com.pelrolia.game.speedtap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** One test for each thing the game does for a player, through the game as the desktop start joins it. */
public class SpeedTapPlayTest extends GameHarness {

    @Test
    public void opensWithPanelRecordMenuSwitchesAndIdlePads() throws Exception {
        // Two saved entries under keys "1" and "2"; the record shown at start is the first entry,
        // so 42 is expected and not 7.
        prefs("deviceHighscore").putString("1", "42 Name").putString("2", "7 Name").flush();
        start();
        main.render();
        assertEquals(1, actors(GameDisplay.class).size());
        assertEquals(0, GameStage.score);
        assertEquals(42, GameStage.record);
        // The interval starts at 500, the value the round tests later step down from.
        assertEquals(500, GameStage.interval);
        for (Button.Types type : new Button.Types[] { Button.Types.START, Button.Types.LEADERBOARDS, Button.Types.ACHIEVEMENTS, Button.Types.SHARE })
            button(type);
        assertEquals(2, actors(Switch.class).size());
        GameButton.Types[] colours = { GameButton.Types.RED, GameButton.Types.YELLOW, GameButton.Types.BLUE, GameButton.Types.GREEN };
        for (int i = 0; i < 4; i++) {
            assertEquals(colours[i], pad(i).getType());
            // The four pads sit in one row along the bottom, spaced 320 apart in the 1280-wide
            // window.
            assertEquals(320f * i, pad(i).getX(), 0);
            assertEquals(0f, pad(i).getY(), 0);
        }
        // No pad shows its lit frame before a round starts.
        assertEquals(-1, litPad());
        assertTrue(actors(Tutorial.class).isEmpty());
    }

    @Test
    public void tutorialTakesThreeClicksBlocksTheMenuAndIsNotShownAgain() {
        startFresh();
        Tutorial tutorial = actors(Tutorial.class).get(0);
        // a taller window lifts the menu above the overlay, so a click reaches the button itself
        resize(1280, 1280);
        // While the tutorial shows, this click must not reach the platform, which the empty calls
        // list after two more clicks proves.
        click(button(Button.Types.LEADERBOARDS));
        click(tutorial);
        click(tutorial);
        assertTrue(tutorial.isVisible());
        assertEquals(Collections.emptyList(), calls);
        // The third click closes the tutorial and writes showTutorial false to the "settings"
        // preferences.
        click(tutorial);
        assertFalse(tutorial.isVisible());
        assertFalse(stage.showTutorial);
        assertFalse(prefs("settings").getBoolean("showTutorial", true));

        // restart() reads the preferences back from disk, so no Tutorial actor means the saved
        // flag was honoured.
        restart();
        assertTrue(actors(Tutorial.class).isEmpty());
    }

    @Test
    public void roundLightsPadsInTurnQueuesThemAndScoresHitsInOrder() throws Exception {
        start();
        click(button(Button.Types.START));
        assertTrue(calls.contains("hideBanner"));
        assertEquals(-1, litPad());
        int first = waitForLight();
        // The first light takes 2 off 500 because no pad was waiting to be tapped.
        assertEquals("2 ms off while the queue was empty", 498, GameStage.interval);
        int second = waitForLight();
        // Both lit pads stay queued until tapped, and the second differs from the first.
        assertNotEquals(first, second);
        assertEquals("0.5 % off, rounded, with one queued", 495, GameStage.interval);
        // Tapping the pads in the order they lit scores one each and keeps the round going.
        click(pad(first));
        click(pad(second));
        assertEquals(2, GameStage.score);
        assertTrue(stage.gameIsRunning);
    }

    @Test
    public void wrongPadEndsTheRoundWithRecordScoreAndBanner() throws Exception {
        start();
        click(button(Button.Types.START));
        click(pad(waitForLight()));
        int lit = waitForLight();
        // Clearing here leaves only the calls the wrong tap causes.
        calls.clear();
        click(pad((lit + 1) % 4));
        assertFalse(stage.gameIsRunning);
        assertEquals(-1, litPad());
        // 50 for the correct tap, 50 for the wrong one and 600 for the game over.
        assertEquals(Arrays.asList(50, 50, 600), vibrations);
        // One hit beats the empty list, so the record becomes 1 and is saved under key "1".
        assertEquals(1, GameStage.record);
        assertEquals("1 Name", prefs("deviceHighscore").getString("1"));
        // With a new record no showInterstitial comes before submitScore, and the banner is asked
        // for twice.
        assertEquals(Arrays.asList("submitScore 1", "showBanner", "showBanner"), calls);
    }

    @Test
    public void highScoresAndRecordCarryAcrossStarts() throws Exception {
        Preferences scores = prefs("deviceHighscore");
        // Fifty zero entries fill the list, so the new score must push one out.
        for (int i = 1; i <= 50; i++)
            scores.putString("" + i, "0 Name");
        scores.flush();
        start();
        click(button(Button.Types.START));
        click(pad(waitForLight()));
        // START pressed during a round ends it.
        click(button(Button.Types.START));
        assertFalse(stage.gameIsRunning);

        restart();
        // Read back after the restart: the record is 1, the list still holds fifty, the new score
        // is first and a zero is last.
        assertEquals(1, GameStage.record);
        scores = prefs("deviceHighscore");
        assertEquals(50, scores.get().size());
        assertEquals("1 Name", scores.getString("1"));
        assertEquals("0 Name", scores.getString("50"));
    }

    @Test
    public void leaderboardAchievementsAndShareEndTheRoundThenAskThePlatform() throws Exception {
        start();
        Object[][] menuCalls = { { Button.Types.LEADERBOARDS, "showLeaderboard" }, { Button.Types.ACHIEVEMENTS, "showAchievements" }, { Button.Types.SHARE, "share" } };
        for (Object[] menuCall : menuCalls) {
            click(button(Button.Types.START));
            // Waiting for a light makes sure the round is running before the menu click.
            waitForLight();
            calls.clear();
            click(button((Button.Types) menuCall[0]));
            assertFalse(stage.gameIsRunning);
            // The round ends first (interstitial, score 0, banner), then the menu's own call, then
            // one more banner request.
            assertEquals(Arrays.asList("showInterstitial", "submitScore 0", "showBanner", menuCall[1], "showBanner"), calls);
        }
        // a game built with no platform services ends the round the same way
        startFresh(new SpeedTapMain());
        // Only the round's end is checked here, since this game records no platform calls.
        for (Object[] menuCall : menuCalls) {
            click(button(Button.Types.START));
            waitForLight();
            click(button((Button.Types) menuCall[0]));
            assertFalse(stage.gameIsRunning);
        }
    }

    @Test
    public void colourSwitchTurnsColoursOffAndOn() {
        start();
        // The first switch is colours and the second vibration, in the order the stage added them.
        Actor colour = actors(Switch.class).get(0);
        // Both switches begin on, so the first click turns colours off.
        click(colour);
        assertFalse(SpeedTapMain.colors);
        click(colour);
        assertTrue(SpeedTapMain.colors);
    }

    @Test
    public void vibrateSwitchOffSilencesPadTapsAndGameOver() throws Exception {
        start();
        Actor vibrate = actors(Switch.class).get(1);
        click(vibrate);
        assertFalse(SpeedTapMain.vibraOn);
        click(button(Button.Types.START));
        int lit = waitForLight();
        click(pad((lit + 1) % 4));
        assertFalse(stage.gameIsRunning);
        // With vibration off, neither the wrong tap nor the game over vibrates.
        assertEquals(Collections.emptyList(), vibrations);

        click(vibrate);
        // Once the switch is back on, a pad tap while idle vibrates 50 again.
        click(pad(0));
        assertEquals(Arrays.asList(50), vibrations);
    }

    @Test
    public void touchWhileIdleAsksForTheBanner() {
        start();
        // Clicking the panel while no round runs asks for the banner and nothing else.
        click(actors(GameDisplay.class).get(0));
        assertEquals(Arrays.asList("showBanner"), calls);
    }

    @Test
    public void resizeKeepsTheTopRowPinnedToTheTopAndTheBottomRowInPlace() {
        start();
        Actor[] top = { actors(GameDisplay.class).get(0), button(Button.Types.LEADERBOARDS), button(Button.Types.ACHIEVEMENTS),
                button(Button.Types.SHARE), actors(Switch.class).get(0), actors(Switch.class).get(1) };
        float[] fromTop = new float[top.length];
        for (int i = 0; i < top.length; i++)
            fromTop[i] = 960 - top[i].getY();
        resize(960, 960);
        for (int i = 0; i < top.length; i++)
            assertEquals(fromTop[i], 1280 - top[i].getY(), 0.01f);
        // START and the pads keep their y, since the bottom row does not move.
        assertEquals(320f, button(Button.Types.START).getY(), 0);
        assertEquals(0f, pad(3).getY(), 0);
        // a menu button is already in place before its first resize
        Button built = new Button(80, 250, stage.getViewport(), Button.Types.LEADERBOARDS);
        // A Button built on the resized viewport already has the y the resize gave the existing
        // one.
        assertEquals(button(Button.Types.LEADERBOARDS).getY(), built.getY(), 0);
    }
}
