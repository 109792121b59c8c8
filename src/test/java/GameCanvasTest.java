/*
 * Plays rounds on the canvas through emulator keys and checks the fields that paint and keyPressed
 * change: the nuke's approach, passes in and out of reach, a scoring jump, a hit that opens the
 * high-score form, and the pause menu. The tests share one MIDlet, so each first steers back from
 * wherever the last one stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameCanvasTest {

    static NuclearTagTeam_N240_320 midlet;
    static GameCanvas game;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
        game = midlet.game;
    }

    /* Each test starts on a fresh, frozen round, reached the way a player reaches one. */
    @Before
    public void freshRound() {
        // A test may have ended on a hit; backing out of the form and choosing the first main-menu
        // item returns to the canvas.
        if (Phone.current() == midlet.highScoreForm) {
            Phone.command(midlet.highScoreForm.backCommand);
        }
        if (Phone.current() == midlet.menu) {
            Phone.press(-7);
            Phone.choose(midlet.menu.mainMenuItems[0]);
        }
        assertSame(game, Phone.current());
        // While frozen, keyPressed only clears the flag and returns, so the round must be woken
        // first or the -7 that opens the pause menu would be swallowed.
        if (game.frozen == 1) {
            Phone.press(Canvas.KEY_NUM5);
        }
        Phone.press(-7);
        Phone.choose("Yangi o'yin");
        assertSame(game, Phone.current());
        assertEquals(1, game.frozen);
    }

    @Test
    public void theRoundWaitsForAKeyThenTheNukeComes() {
        assertTrue(Phone.screen().contains("Achko: 0"));
        // launchNuke sets nukeX to 240; at score 0 each 80 ms paint moves it 4 px, so passing 200
        // takes 11 paints.
        assertEquals(240, game.nukeX);
        Phone.press(Canvas.KEY_NUM2);
        assertEquals("the first key only wakes the round", 0, game.team[0].jumpState);
        Phone.waitFor("the nuke moves left", () -> game.nukeX < 200);
        assertEquals(game.lanesY[0], game.lanesY[game.laneIndex]);
    }

    @Test
    public void aPassWithinReachScoresAndTagsOneOutOfReachDoesNothing() {
        // The first key only wakes the round; the second is a pass, refused while the nuke is
        // still beyond keyPressed's 100 px reach.
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals("out of reach", 0, game.score);
        assertEquals(0, game.facing);

        // 90 leaves a margin under 100 for the paints that run between the check and the press.
        Phone.waitFor("the nuke within reach", () -> Phone.nukeDistance() <= 90);
        PlayerSprite passer = game.team[0];
        Phone.press(-5);
        assertEquals(10, game.score);
        assertEquals(1, game.facing);
        assertEquals(1, game.busy);
        assertTrue(passer.attacking);
        assertEquals("a new nuke at the other member", 1, game.laneIndex);
        assertTrue(game.nukeX > 220);

        // busy clears in paint once the passer's attacking flag ends, and paint then sets
        // moveState and returning so it walks back.
        Phone.waitFor("the passer has run off", () -> game.busy == 0);
        assertFalse(passer.attacking);
        assertEquals(1, passer.moveState);
        assertEquals(1, game.returning);
        int x = passer.baseX + passer.offsetX;
        Phone.waitFor("it walks back in", () -> passer.baseX + passer.offsetX > x);
    }

    @Test
    public void aNukeUnderAJumpScores() {
        Phone.press(Canvas.KEY_NUM5);
        // The hit comes at 20 px, so 44 leaves about six paints, 24 px at 4 px each, to press the
        // jump in time.
        Phone.waitFor("the nuke close", () -> Phone.nukeDistance() <= 44);
        Phone.press(-1);
        assertEquals(1, game.team[0].jumpState);
        Phone.waitFor("it flies under", () -> game.score == 5);
        assertSame(game, Phone.current());
        assertEquals(0, game.gameEnded);
    }

    @Test
    public void aHitEndsTheRoundAndShowsTheHighScoreForm() {
        Phone.press(Canvas.KEY_NUM5);
        // With no key pressed, jumpState stays 0 and the nuke's arrival ends the round in paint.
        Phone.waitFor("the hit", () -> Phone.current() instanceof HighScoreEntryForm);
        assertSame(midlet.highScoreForm, Phone.current());
        assertEquals(1, game.blocked);
        assertEquals(1, game.frozen);
        assertEquals(1, game.gameEnded);

        Phone.command(midlet.highScoreForm.backCommand);
        Phone.press(-7);
        assertTrue(Phone.screen().contains("Boshidan o'ynash"));
    }

    @Test
    public void pauseMenuResumesRestartsAndGoesToTheMainMenu() {
        Phone.press(Canvas.KEY_NUM5);
        Phone.waitFor("the nuke within reach", () -> Phone.nukeDistance() <= 90);
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(-6);
        assertSame(midlet.menu, Phone.current());
        assertEquals("Pauza", midlet.menu.state);
        assertTrue(Phone.screen().containsAll(Arrays.asList("Davomidan", "Yangi o'yin", "Menyu", "Chiqish")));

        Phone.choose("Davomidan");
        assertSame(game, Phone.current());
        assertEquals(10, game.score);

        Phone.press(-7);
        Phone.choose("Yangi o'yin");
        assertSame(game, Phone.current());
        assertEquals(0, game.score);
        assertEquals(0, game.facing);

        Phone.press(-7);
        Phone.press(-7);
        Phone.choose("Menyu");
        assertEquals("Menyu", midlet.menu.state);
        assertTrue(Phone.screen().contains("Davomidan"));
    }
}
