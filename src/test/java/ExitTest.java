import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    /* Selects Chiqish and waits: the MIDlet's display and event thread go with it. */
    static void chiqish(NuclearTagTeam_N240_320 midlet) {
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        Phone.moveTo("Chiqish");
        Phone.display().keyPressed(-5);
        // The emulator takes the screen back for its own launcher once the MIDlet is destroyed.
        Phone.waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void chiqishInTheMainMenuEndsTheMidlet() {
        NuclearTagTeam_N240_320 midlet = Phone.start();
        Phone.press(-7);
        chiqish(midlet);
    }

    @Test
    public void chiqishInThePauseMenuEndsTheMidlet() {
        NuclearTagTeam_N240_320 midlet = Phone.start();
        Phone.press(-7);
        Phone.choose("Boshlash");
        Phone.press(Canvas.KEY_NUM5);
        Phone.press(-7);
        chiqish(midlet);
    }
}
