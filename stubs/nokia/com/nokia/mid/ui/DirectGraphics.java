// Stand-in for the Nokia UI API's DirectGraphics (com.nokia.mid.ui), which no registry serves. No
// caller uses any of its drawing calls, so it holds nothing.
package com.nokia.mid.ui;

public final class DirectGraphics {
}
