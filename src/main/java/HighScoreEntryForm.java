/*
 * Collects a player name and adds it, with the current game score, to the locally stored
 * high-score table. When OK is pressed with an empty name, an error alert is shown for 1000 ms and
 * the form comes back. Otherwise the table is loaded, the entry is written, the table is saved and
 * the menu is shown. Back shows the same menu without saving. In both cases the menu state is set
 * to "Raqobatchilar" with selection 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class HighScoreEntryForm extends Form
  implements CommandListener
{
  NuclearTagTeam_N240_320 midlet;
  TextField nameField;
  Command okCommand;
  Command backCommand;
  Alert alert;

  HighScoreEntryForm( NuclearTagTeam_N240_320 midlet ){
    super("Achkolar");
    this.midlet = midlet;
    this.alert = new Alert( "Achkolar" );
    this.alert.setString("Ismingizni kiriting.");
    this.alert.setType( AlertType.ERROR );
    this.alert.setTimeout( 1000 );
    // The name is capped at 8 characters, so at most that many are stored in the table.
    this.nameField = new TextField( "Ismingizni yozing", "", 8, TextField.ANY ) ;
    this.okCommand = new Command( "OK", Command.OK, 1 );
    this.backCommand = new Command( "Qaytarish", Command.CANCEL, 1 ) ;
    this.append( this.nameField ) ;
    this.addCommand( this.okCommand ) ;
    this.addCommand( this.backCommand ) ;
    this.setCommandListener( this ) ;
  }

  public void commandAction( Command c, Displayable d ) {

    if ( c == this.okCommand ) {

      // Only the fully empty string is rejected; a name made of spaces passes. setCurrent with the
      // form as the second argument returns to this form once the alert times out.
      if( this.nameField.getString().equals( "" ) )
        this.midlet.display.setCurrent( this.alert, this );
      else
      {
        // The stored table is read first, so the entries saved earlier are kept. The new entry is
        // written into slot 5 of both arrays before saving, so the arrays need at least six entries.
        RecordStorage.loadScores( RecordStorage.names, RecordStorage.scores );
        RecordStorage.scores[5] = this.midlet.game.score;
        RecordStorage.names[5] = this.nameField.getString();
        RecordStorage.saveScores( RecordStorage.names, RecordStorage.scores ) ;
        this.nameField = null ;
        this.okCommand = null;
        this.midlet.display.setCurrent( this.midlet.menu );
        // Both exits set the same menu state and reset the selection to 0, so the menu opens on
        // its first item.
        this.midlet.menu.state = "Raqobatchilar";
        this.midlet.menu.selected = 0;
      }
    } else if(c == this.backCommand){
      this.okCommand = null;
      this.backCommand = null;
      this.nameField = null;
      this.midlet.menu.state = "Raqobatchilar";
      this.midlet.menu.selected = 0;
      this.midlet.display.setCurrent( this.midlet.menu);
    }
  }
}
