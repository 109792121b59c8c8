import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startFillsTheSplashBarThenShowsTheIntro() throws Exception {
        NuclearTagTeam_N240_320 midlet = Phone.start();
        MenuScreen menu = midlet.menu;

        // The bar grew to its end, 5 px a paint, while run() loaded the other images.
        assertEquals(105, menu.loadProgress);
        assertNotNull(menu.logoImage);
        assertNotNull(menu.menuImage);
        assertTrue(midlet.gameThread.isAlive());
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("Yo'l"));
        assertNotNull(midlet.getClass().getResourceAsStream("/intros.mid"));

        // GameThread keeps repainting: the intro is drawn frame after frame.
        int frames = menu.frameCounter;
        Phone.waitFor("more frames", () -> menu.frameCounter > frames + 3);
        assertTrue(Phone.screen().contains(menu.introImage));

        // Paused and resumed, as when the emulator's window is minimized and restored.
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        assertTrue(midlet.gameThread.isAlive());
        assertSame(menu, Phone.current());
    }
}
