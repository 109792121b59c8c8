import java.io.InputStreamReader;
import java.io.IOException;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

/**
 * World high scores, read over HTTP on its own thread as soon as the canvas is made, so the
 * constructor does not block on the network. The answer is one "name score" line an entry, best
 * first; the first five are drawn in the same table as "Achkolar".
 */
final class HallOfFameCanvas extends FullCanvas
  implements Runnable
{
  NuclearTagTeam_N240_320 midlet;
  Thread readThread;
  HttpConnection connection;
  String names[] = new String[5];
  String scores[] = new String[5];
  int rows = 0;
  boolean failed = false;

  HallOfFameCanvas( NuclearTagTeam_N240_320 midlet ){
    this.midlet = midlet;
    this.readThread = new Thread( this );
    this.readThread.start();
  }

  public void run(){
    try {
      this.connection = (HttpConnection)Connector.open(
        "http://scores.example/backend/halloffame.asp?game=NuclearTagTeam&series=N240_320" );
      int status = this.connection.getResponseCode();
      if ( status != HttpConnection.HTTP_OK ) {
        throw new IOException( "HTTP " + status );
      }
      InputStreamReader reader = new InputStreamReader( this.connection.openInputStream(), "UTF-8" );
      StringBuffer line = new StringBuffer();
      int c = 0;
      while ( c != -1 && this.rows < this.names.length ) {
        c = reader.read();
        if ( c == '\n' || c == -1 ) {
          // The score is the last word, so a name may hold spaces.
          String entry = line.toString().trim();
          int space = entry.lastIndexOf( ' ' );
          if ( space > 0 ) {
            this.names[this.rows] = entry.substring( 0, space );
            this.scores[this.rows] = entry.substring( space + 1 );
            this.rows++;
          }
          line.setLength( 0 );
        } else {
          line.append( (char)c );
        }
      }
    }
    catch( Exception e ){
      System.out.println( "Qarshilikka uchradi" + e );
      this.failed = true;
    }
    finally {
      if ( this.connection != null ) {
        try {
          this.connection.close();
        }
        catch( Exception e ){}
      }
    }
  }

  public void paint( Graphics g ){
    g.setColor( 0xffffff );
    g.fillRect( 0, 0, 240, 320 );
    g.drawImage( this.midlet.menu.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT );
    g.setColor( 0x000000 );
    g.drawImage( this.midlet.menu.button2Image, 40, 5, Graphics.TOP | Graphics.LEFT );
    TextRenderer.drawText( g, "Dunyo achkosi", 120, 10, 0, 0, TextRenderer.headingStyle );

    if ( this.failed ) {
      TextRenderer.drawText( g, "Aloqa yo'q", 120, 72, 0, 0, TextRenderer.bodyStyle );
    } else {
      for ( int i = 0; i < this.rows; i++ ) {
        TextRenderer.drawText( g, this.names[i], 50, 72 + (i*18), 0, 0, TextRenderer.bodyStyle );
        TextRenderer.drawText( g, this.scores[i], 170, 72 + (i*18), 0, 0, TextRenderer.bodyStyle );
      }
      // Six horizontal lines bound five 18 px rows; three vertical ones split name and score.
      for ( int i = 0; i <= this.names.length; i++ ) {
        g.drawLine( 15, 67 + (i*18), 225, 67 + (i*18) );
      }
      for ( int i = 0; i < 3; i++ ) {
        g.drawLine( 15 + (i*105), 67, 15 + (i*105), 67 + (this.names.length*18) );
      }
    }
    TextRenderer.drawText( g, "Orqaga", 220, 230, 0, 0, TextRenderer.bodyStyle );
  }

  public void keyPressed( int keyCode ){
    if ( keyCode == -7 ) {
      this.midlet.menu.state = "Menyu";
      this.midlet.display.setCurrent( this.midlet.menu );
    }
  }
}
