/*
 * Runs the world-score submission and the world table against a score server started as a separate
 * Java process and made the JVM's HTTP proxy, so requests to the score host reach it. The
 * process's output is collected to learn when it is ready and what it stored, and the same table
 * is read directly over HTTP to check submissions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The online jobs, through the score server stand-in (stubs/ScoreServer.java) as the JVM's proxy. */
public class ScoreServerTest {

    static Process server;
    static List<String> serverLog = Collections.synchronizedList(new ArrayList<>());
    static NuclearTagTeam_N240_320 midlet;

    @BeforeClass
    public static void start() throws Exception {
        int port;
        // A free port is found by binding port 0 and released for the server to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The java launcher runs the single source file directly; stderr is merged so failures
        // show in the log.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    serverLog.add(line);
                }
            } catch (Exception e) {
                serverLog.add(e.toString());
            }
        });
        // A daemon thread, so the reader never keeps the test JVM alive after the server ends.
        reader.setDaemon(true);
        reader.start();
        // The MIDlet starts only after the server announces its port and the proxy is set.
        Phone.waitFor("the score server", () -> serverLog.contains("score server on port " + port));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        midlet = Phone.start();
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    static String worldTable() throws Exception {
        try (InputStream in = new URL("http://scores.example/backend/halloffame.asp").openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void okSendsTheRoundsScoreAndReturnsToTheMainMenu() throws Exception {
        Phone.loseARound(true);
        Phone.command(midlet.highScoreForm.backCommand);
        Phone.press(-6);
        ScoreSubmitForm form = midlet.scoreSubmitForm;
        assertSame(form, Phone.current());

        form.nameField.setString("Ali");
        form.emailField.setString("ali@mail.uz");
        Phone.command(form.okCommand);
        // An empty country brings an Alert, and the world table shows nothing was sent.
        assertTrue("an empty country shows the alert", Phone.current() instanceof Alert);
        assertFalse(worldTable().contains("Ali"));

        Phone.waitFor("the alert goes back to the form", () -> Phone.current() == form);
        form.countryField.setString("Uzbekiston Respublikasi");
        Phone.command(form.okCommand);
        Phone.waitFor("the main menu", () -> Phone.current() == midlet.menu);
        assertEquals("Menyu", midlet.menu.state);
        // The log line carries the round's 10 points, and the country arrives whole, spaces
        // included.
        assertTrue(serverLog.contains("stored name=Ali achko=10 email=ali@mail.uz mamlakat=Uzbekiston Respublikasi"));
    }

    @Test
    public void worldScoresShowTheServersEntriesBestFirst() throws Exception {
        // Two entries posted directly, the lower score first, check that the server's answer comes
        // back best first.
        new URL("http://scores.example/backend/scoresubmission.asp?name=Lola&achko=40").openStream().close();
        new URL("http://scores.example/backend/scoresubmission.asp?name=Bek&achko=90").openStream().close();
        Phone.press(-7);
        Phone.choose("Dunyo achkosi");
        Phone.press(-6);
        HallOfFameCanvas scores = midlet.scoresScreen;
        assertSame(scores, Phone.current());
        // The canvas reads on its own thread, so the rows field is polled; entries from other
        // tests may also be in the table.
        Phone.waitFor("the table is read", () -> scores.rows >= 2);

        List<Object> screen = Phone.screen();
        int first = screen.indexOf("Bek");
        assertEquals(List.of("Bek", "90", "Lola", "40"), screen.subList(first, first + 4));
        Phone.press(-7);
        assertSame(midlet.menu, Phone.current());
        assertEquals("Menyu", midlet.menu.state);
    }
}
