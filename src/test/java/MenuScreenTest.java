/*
 * Exercises the main menu through key presses: moving and wrapping the selection, the local score
 * table, the help text's held-key scrolling and blinking arrows, the about lines and the sound
 * toggle. Screens are read by recording one paint, so each Phone.screen call also advances the
 * canvas by a frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuScreenTest {

    static NuclearTagTeam_N240_320 midlet;
    static MenuScreen menu;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
        menu = midlet.menu;
    }

    @Before
    public void toTheMainMenu() {
        // -7 is expected to bring back the main menu from any screen a test leaves.
        Phone.press(-7);
        assertEquals("Menyu", menu.state);
    }

    @Test
    public void mainMenuShowsSevenItemsWrapsAndSelects() {
        List<Object> screen = Phone.screen();
        assertTrue(screen.containsAll(Arrays.asList("Boshlash", "Qo'llanma", "Ovoz(BOR)", "Achkolar",
                                                    "Dunyo achkosi", "O'yin haqida", "Chiqish")));
        // Moving down with 8 until the selection wraps to 0 gives every test the same start.
        while (menu.selected != 0) {
            Phone.press(Canvas.KEY_NUM8);
        }
        // From 0, up with 2 wraps to the last of the seven items, 6; -2 moves down, wrapping back
        // to 0, and two -1 presses go from 0 to 6 to 5.
        Phone.press(Canvas.KEY_NUM2);
        assertEquals(6, menu.selected);
        Phone.press(-2);
        assertEquals(0, menu.selected);
        Phone.press(-1);
        Phone.press(-1);
        assertEquals(5, menu.selected);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals("O'yin haqida", menu.state);
    }

    @Test
    public void achkolarShowsTheFiveBestFromTheRecordStore() {
        // Six entries go in through the event thread; only the five best are shown, highest first,
        // so the 5-point entry is left out.
        midlet.display.callSerially(() -> RecordStorage.saveScores(
            new String[] {"Lola", "Bek", "Anvar", "Dilnoza", "Sardor", "Zafar"},
            new int[] {40, 90, 15, 60, 5, 75}));
        Phone.choose("Achkolar");
        List<Object> screen = Phone.screen();
        int first = screen.indexOf("Bek");
        assertEquals(Arrays.asList("Bek", "90", "Zafar", "75", "Dilnoza", "60", "Lola", "40", "Anvar", "15"),
                     screen.subList(first, first + 10));
        assertFalse(screen.contains("Sardor"));
        assertTrue(screen.contains("Orqaga"));
        Phone.press(-7);
        assertEquals("Menyu", menu.state);
    }

    @Test
    public void helpScrollsWhileHeldWithBlinkingArrows() {
        Phone.choose("Qo'llanma");
        assertEquals(0, menu.scrollOffset);
        assertTrue(Phone.screen().contains("Bu o'yin unchalik qiyin"));

        Phone.display().keyPressed(Canvas.KEY_NUM8);
        // Holding 8 scrolls the text a step at a time until the offset stops at -80.
        Phone.waitFor("the text scrolls to its end", () -> menu.scrollOffset == -80);
        // The up arrow shows now, skipped on every 8th frame; the down arrow is gone at the end.
        int arrowsUp = 0;
        for (int frame = 0; frame < 8; frame++) {
            List<Object> screen = Phone.screen();
            arrowsUp += Collections.frequency(screen, menu.arrowUpImage);
            assertFalse(screen.contains(menu.arrowDownImage));
        }
        assertEquals(7, arrowsUp);
        Phone.display().keyReleased(Canvas.KEY_NUM8);

        Phone.display().keyPressed(Canvas.KEY_NUM2);
        Phone.waitFor("it scrolls back", () -> menu.scrollOffset > -80);
        Phone.display().keyReleased(Canvas.KEY_NUM2);
        Phone.sync();
        // The sync after release lets the release land before the offset is read; two more paints
        // must then leave it as it is.
        int stopped = menu.scrollOffset;
        Phone.screen();
        Phone.screen();
        assertEquals("scrolling stops on release", stopped, menu.scrollOffset);
        Phone.press(-7);
        assertEquals("Menyu", menu.state);
    }

    @Test
    public void aboutShowsItsLines() {
        Phone.choose("O'yin haqida");
        List<Object> screen = Phone.screen();
        assertTrue(screen.containsAll(Arrays.asList("Bu o'yinning", "1.0.3", "Tarjimon Ali Valiyev!", "Orqaga")));
    }

    @Test
    public void soundTogglesTheLabelAndTheIntroMusic() {
        Phone.choose("Ovoz(BOR)");
        assertEquals("Ovoz(YO'Q)", menu.mainMenuItems[2]);
        assertFalse(midlet.game.soundOn);
        // The toggle flips both the label and the canvas's soundOn flag, and selecting again, with
        // the selection still on the item, flips them back.
        assertTrue(Phone.screen().contains("Ovoz(YO'Q)"));
        Phone.press(Canvas.KEY_NUM5);
        assertEquals("Ovoz(BOR)", menu.mainMenuItems[2]);
        assertTrue(midlet.game.soundOn);
    }
}
