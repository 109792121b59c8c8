/*
 * Sends the game score with a name, e-mail and country to a remote score service over HTTP.
 * Pressing OK checks that the name and country are filled in. It then removes the OK command and
 * starts a thread that runs run. run replaces the form's items with a summary, opens a GET request
 * whose query carries the percent-encoded fields, and waits for the response code. It then returns
 * to the menu in state "Menyu". If anything fails, the form instead shows the text "Aloqa yo'q".
 * Back returns to the menu without sending.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScoreSubmitForm extends Form
  implements CommandListener, Runnable
{
  NuclearTagTeam_N240_320 midlet;
  TextField nameField;
  TextField emailField;
  TextField countryField;
  Command okCommand;
  Command backCommand;
  Thread submitThread;
  HttpConnection connection;
  Alert alert;

  ScoreSubmitForm( NuclearTagTeam_N240_320 midlet ){
    super("Dunyo achkosi");
    this.midlet = midlet;

    this.alert = new Alert( "Dunyo achkosi" );
    this.alert.setString("Bosing '*'.");
    this.alert.setType( AlertType.ERROR );
    this.alert.setTimeout( 1000 );

    // The field limits are 10, 50 and 30 characters, which bound the query text sent.
    this.nameField = new TextField( "Ismingizni kiriting:", "", 10, TextField.ANY ) ;
    this.emailField = new TextField( "E-mailni kiriting", "", 50, TextField.EMAILADDR ) ;
    this.countryField = new TextField ( "Mamlakatingizni kiriting:" , "", 30 , TextField.ANY );
    this.okCommand = new Command( "OK", Command.OK, 1 ) ;
    this.backCommand = new Command( "Qaytarish", Command.CANCEL, 2 ) ;
    this.append( this.nameField ) ;
    this.append( this.emailField ) ;
    this.append( this.countryField );
    this.addCommand( this.okCommand ) ;
    this.addCommand( this.backCommand ) ;
    this.setCommandListener( this ) ;
  }

  public void commandAction( Command c, Displayable d ) {
    if(c == this.okCommand){
      // The e-mail is optional; only the name and the country must be non-empty.
      if ( nameField.getString().equals("") || countryField.getString().equals("") )
        this.midlet.display.setCurrent( this.alert, this );
      else {
        this.submitThread = new Thread( this );
        this.submitThread.start() ;
        // Removing OK after starting the thread keeps a second press from starting another
        // submission while the first one runs.
        this.removeCommand( this.okCommand );
      }
    } else if(c == this.backCommand){
      this.okCommand = null;
      this.backCommand = null;
      this.nameField = null;
      this.emailField = null;
      this.countryField = null;
      this.midlet.menu.state = "Menyu";
      this.midlet.menu.selected = 0;
      this.midlet.display.setCurrent( this.midlet.menu);
    }
  }

  public void run(){
    try  {
      System.out.println( size() );
      // Items are deleted from the last index down until the form is empty, before the progress
      // text is added.
      while ( size() > 0 ) {
        delete( size() - 1 ) ;
      }
      this.append( "\nsubmitting your score..." ) ;

      this.append("\nNick " + this.nameField.getString() +
        "\nScore " + this.midlet.game.score +
        "\ne-mail Address " + this.emailField.getString() +
        "\nCountry " + this.countryField.getString() + "\n" );

      // Spaces in the name become underscores before encoding, so "Ali Vali" is sent as
      // "Ali_Vali". The e-mail and country are only percent-encoded.
      this.connection = (HttpConnection)Connector.open(
        "http://scores.example/backend/scoresubmission.asp?game=NuclearTagTeam&name=" +
        encode( this.nameField.getString().replace(' ', '_') ) +
        "&achko=" + this.midlet.game.score +
        "&series=N240_320"
        + "&email=" + encode( this.emailField.getString() ) + "&mamlakat=" + encode( this.countryField.getString() )
        );

      System.out.println("Qabul qilindi " + this.connection);

      // getResponseCode makes the connection send the request and read the response headers, and
      // throws when the server can't be reached. Its value is not used.
      this.connection.getResponseCode();
      while ( size() > 0 ) {
        delete( size() - 1 ) ;
      }
      this.removeCommand( this.okCommand );
      this.okCommand = null;
      this.backCommand = null;
      this.nameField = null;
      this.emailField = null;
      this.countryField = null;
      this.midlet.menu.state = "Menyu";
      this.midlet.display.setCurrent( this.midlet.menu );
    }
    catch( Exception e ){
      System.out.println( "Qarshilikka uchradi" + e );
      e.printStackTrace();
      // On failure the form is cleared and left showing the message. The back command is still
      // attached, so the user can leave.
      while( size() >= 1 ){
        delete( size() - 1 ) ;
      }
      this.append( "Aloqa yo'q" ) ;
    }
    finally  {
      // The connection is closed on both success and failure, and errors from close are ignored.
      if ( this.connection != null )   {
        try {
          this.connection.close() ;
        }
        catch( Exception e ){}
      }
    }
    }

  /* Percent-encodes the UTF-8 bytes of a field for the query, so spaces and separators stay in it. */
  static String encode( String text ) throws java.io.UnsupportedEncodingException {
    byte[] bytes = text.getBytes( "UTF-8" );
    StringBuffer encoded = new StringBuffer();
    for ( int i = 0; i < bytes.length; i++ ) {
      // Masking with 0xff turns a negative byte into 128..255, so the hex lookup stays in range.
      // For example, "é" is the UTF-8 bytes C3 A9 and becomes "%C3%A9", and a space becomes "%20".
      int b = bytes[i] & 0xff;
      if ( ( b >= 'a' && b <= 'z' ) || ( b >= 'A' && b <= 'Z' ) || ( b >= '0' && b <= '9' ) || "-_.@".indexOf( b ) >= 0 )
        encoded.append( (char) b );
      else
        encoded.append( '%' ).append( "0123456789ABCDEF".charAt( b >> 4 ) ).append( "0123456789ABCDEF".charAt( b & 15 ) );
    }
    return encoded.toString();
  }
}
