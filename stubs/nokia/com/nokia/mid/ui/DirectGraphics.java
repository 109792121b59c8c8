// Stand-in for the Nokia UI API's DirectGraphics (com.nokia.mid.ui), which no registry serves: the
// Graphics it was made from. No caller uses any of its drawing calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectGraphics {

    final Graphics graphics;

    DirectGraphics(Graphics g) {
        this.graphics = g;
    }
}
