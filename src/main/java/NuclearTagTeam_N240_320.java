import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds the menu, game thread and canvas at construction, then starts the thread and
 * shows the menu from startApp.
 */
public class NuclearTagTeam_N240_320 extends MIDlet {
  Display display = Display.getDisplay( this );
  MenuScreen menu = new MenuScreen( this );
  GameThread gameThread = new GameThread( this );
  GameCanvas game = new GameCanvas( this );
  ScoreSubmitForm scoreSubmitForm;
  HallOfFameCanvas scoresScreen;
  HighScoreEntryForm highScoreForm;
  Player player ;
  public final void startApp( ){
    try {
      // If creating the MIDI player fails, the error is only printed and startup continues, so
      // player may be left null. On resume the earlier player is closed before it is replaced.
      if ( player != null ) player.close();
      player = Manager.createPlayer( getClass().getResourceAsStream( "/intros.mid" ), "audio/midi" ) ;
      player.prefetch();
      player.realize() ;
    }
    catch ( IOException ioe ) {
      System.out.println("not created" + ioe );
    }
    catch( MediaException mfe ) {
      System.out.println("not created" + mfe) ;
    }
    catch( Exception e ) {
      System.out.println("created" + e );
    }
    // RecordStorage.loadPath runs before the game thread starts and before the menu is shown. The
    // thread is started once; startApp runs again when the app resumes.
    RecordStorage.loadPath();
    if ( !gameThread.isAlive() ) gameThread.start();
    display.setCurrent( menu );
  }

  public final void pauseApp(){}

  public final void destroyApp( boolean unconditional ){}
}
