/*
 * Checks the high-score form reached by losing a round after one pass, worth 10 points: OK stores
 * the entered name with that score in the local table and moves to the menu's offer state, while
 * the back command leaves the table unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

public class HighScoreEntryFormTest {

    static NuclearTagTeam_N240_320 midlet;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
    }

    static List<Object> achkolar() {
        Phone.press(-7);
        Phone.choose("Achkolar");
        return Phone.screen();
    }

    @Test
    public void aNameIsStoredWithTheScoreThenTheOfferShows() {
        // A table stored earlier, as by a session before this one.
        midlet.display.callSerially(() -> RecordStorage.saveScores(
            new String[] {"Bek", "A", "B", "C", "D", "E"}, new int[] {90, 0, 0, 0, 0, 0}));
        // The six entries are saved through callSerially, so the save runs on the event thread
        // before the round's key events.
        Phone.loseARound(true);
        HighScoreEntryForm form = midlet.highScoreForm;
        Phone.command(form.okCommand);
        // OK with an empty name shows an Alert that returns to the form on its own.
        assertTrue("an empty name shows the alert", Phone.current() instanceof Alert);
        Phone.waitFor("the alert goes back to the form", () -> Phone.current() == form);

        form.nameField.setString("Ali");
        Phone.command(form.okCommand);
        assertSame(midlet.menu, Phone.current());
        assertEquals("Raqobatchilar", midlet.menu.state);
        assertTrue(Phone.screen().containsAll(Arrays.asList("Siz hozirgina to'plagan", "Ha", "Yo'q")));

        List<Object> table = achkolar();
        int row = table.indexOf("Bek");
        // The earlier 90 sorts above the new 10, and the four strings come in name, score order.
        assertEquals(Arrays.asList("Bek", "90", "Ali", "10"), table.subList(row, row + 4));
    }

    @Test
    public void qaytarishLeavesTheScoreUnsaved() {
        Phone.loseARound(true);
        HighScoreEntryForm form = midlet.highScoreForm;
        form.nameField.setString("Vali");
        Phone.command(form.backCommand);
        assertSame(midlet.menu, Phone.current());
        assertEquals("Raqobatchilar", midlet.menu.state);
        assertFalse(achkolar().contains("Vali"));
    }
}
