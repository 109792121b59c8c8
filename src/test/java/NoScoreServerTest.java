/*
 * Runs both online features with the JVM's HTTP proxy pointed at a loopback port with no listener,
 * so each request fails and the screens show their connection-failure text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.ServerSocket;
import java.util.List;

import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** The online jobs with the proxy pointing at a port where nothing listens. */
public class NoScoreServerTest {

    static NuclearTagTeam_N240_320 midlet;

    @BeforeClass
    public static void start() throws Exception {
        // Binding port 0 picks a free port; closing it at once leaves nothing listening there.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + free.getLocalPort());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        midlet = Phone.start();
    }

    @Test
    public void submittingShowsAloqaYoq() {
        Phone.loseARound(true);
        Phone.command(midlet.highScoreForm.backCommand);
        Phone.press(-6);
        ScoreSubmitForm form = midlet.scoreSubmitForm;
        form.nameField.setString("Ali");
        form.countryField.setString("Uzbekiston");
        Phone.command(form.okCommand);
        // The submit form is expected to drop its fields for one StringItem with the failure text
        // and stay current.
        Phone.waitFor("the failure", () -> form.size() == 1 && ((StringItem) form.get(0)).getText().equals("Aloqa yo'q"));
        assertSame(form, Phone.current());
    }

    @Test
    public void worldScoresShowAloqaYoq() {
        Phone.press(-7);
        Phone.choose("Dunyo achkosi");
        Phone.press(-6);
        HallOfFameCanvas scores = midlet.scoresScreen;
        Phone.waitFor("the failure", () -> scores.failed);
        List<Object> screen = Phone.screen();
        // Only strings are kept: the heading, the failure line and the back label, with no table
        // rows.
        assertEquals(List.of("Dunyo achkosi", "Aloqa yo'q", "Orqaga"),
                     screen.stream().filter(drawn -> drawn instanceof String).toList());
    }
}
