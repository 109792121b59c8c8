import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * Repaints whatever Canvas is current every 80 ms for as long as the program runs. Each paint is
 * one step of the splash, the menus' scrolling and blinking, and the round.
 */
public final class GameThread extends Thread {

    NuclearTagTeam_N240_320 midlet;

    GameThread(NuclearTagTeam_N240_320 midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        while (true) {
            Displayable current = midlet.display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
            }
            try {
                Thread.sleep(80);
            } catch (InterruptedException ie) {
                return;
            }
        }
    }
}
