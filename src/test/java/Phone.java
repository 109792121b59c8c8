import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet run in-process by MicroEmulator's Headless emulator, as startApp joins it, and driven
 * the way a user drives it: keys and commands go through the emulator's display, and the screen is
 * read from what one paint of the current canvas draws.
 */
final class Phone {

    static NuclearTagTeam_N240_320 midlet;

    static NuclearTagTeam_N240_320 start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                    "--resizableDevice", "240", "320", "NuclearTagTeam_N240_320"});
        midlet = (NuclearTagTeam_N240_320) MIDletBridge.getCurrentMIDlet();
        waitFor("the menu is shown", () -> current() == midlet.menu);
        waitFor("the intro", () -> midlet.menu.state.equals(""));
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static void press(int key) {
        display().keyPressed(key);
        display().keyReleased(key);
        sync();
    }

    static void command(Command c) {
        display().commandAction(c, current());
        sync();
    }

    /* Waits until the emulator's event thread has handled everything queued before, and what that
       queued in turn (Display.setCurrent lands a moment later). */
    static void sync() {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            midlet.display.callSerially(done::countDown);
            try {
                assertTrue("the event thread answers", done.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /* The texts and images one paint of the current canvas draws, in order. */
    static List<Object> screen() {
        List<Object> drawn = new ArrayList<>();
        Graphics recorder = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) { drawn.add(text); }
            public void drawImage(Image image, int x, int y, int anchor) { drawn.add(image); }
            public void drawLine(int x1, int y1, int x2, int y2) {}
            public void fillRect(int x, int y, int width, int height) {}
            public void setColor(int rgb) {}
            public void setFont(Font font) {}
            public void setClip(int x, int y, int width, int height) {}
        };
        midlet.display.callSerially(() -> display().paint(recorder));
        sync();
        return drawn;
    }

    /* From the main menu or the pause menu: moves down to the item and selects it. */
    static void choose(String item) {
        moveTo(item);
        press(-5);
    }

    static void moveTo(String item) {
        MenuScreen menu = midlet.menu;
        String[] items = menu.state.equals("Pauza") ? menu.subMenuItems : menu.mainMenuItems;
        for (int i = 0; i < items.length && !items[menu.selected].equals(item); i++) {
            press(-2);
        }
        assertTrue("the menu holds " + item, items[menu.selected].equals(item));
    }

    /* The member in the ring's x and the nuke's distance from it. */
    static int ringX() {
        PlayerSprite member = midlet.game.team[midlet.game.facing];
        return member.baseX + member.offsetX;
    }

    static int nukeDistance() {
        return midlet.game.nukeX - ringX();
    }

    /* From the main menu: a new round, woken, with one pass or none, played until the nuke hits. */
    static void loseARound(boolean pass) {
        press(-7);
        choose(midlet.menu.mainMenuItems[0]);
        press(Canvas.KEY_NUM5);
        if (pass) {
            waitFor("the nuke within reach", () -> nukeDistance() <= 90);
            press(Canvas.KEY_NUM5);
        }
        waitFor("the high-score form", () -> current() == midlet.highScoreForm);
    }
}
