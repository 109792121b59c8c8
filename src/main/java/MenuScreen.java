/*
 * Runs a fixed 240x320 menu as a state machine keyed by the string in state: paint draws whatever
 * that state selects, and keyPressed and keyReleased change the state, the highlighted row or the
 * scroll direction. The first paints show the logo and a progress bar while run, on its own
 * thread, loads the other images; once the bar is full the thread is joined and the state becomes
 * "". Menu choices hand the display to midlet.game, read and set its gameSaved, gameEnded and
 * soundOn fields, and start or stop midlet.player. The score page reads its rows through
 * RecordStorage.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends FullCanvas implements Runnable {

    /**
     * Owning MIDlet, used for the display, the game canvas, the player and the other screens
     * opened from here.
     */
    NuclearTagTeam_N240_320 midlet;
	/**
	 * Set to 240 by the constructor; the canvas size is not queried, so every layout number below
	 * assumes a 240x320 screen.
	 */
	int width;
	int height;
    /**
     * Compared with equals in paint and in both key handlers. "Kuting" is the loading splash, ""
     * is the intro picture, and the other values match the branches in paint.
     */
    String state = "Kuting";
    /**
     * One highlight index shared by the main list and the pause list; it wraps at the ends of
     * whichever list is active.
     */
    int selected = 0;
    /**
     * Width in pixels of the red loading bar, moving from 0 to 105 in steps of 5; the value 0 also
     * marks the first splash paint.
     */
    int loadProgress = 0;
    
    /**
     * Vertical shift of the help and about text, either 0 or negative, in steps of 5.
     */
    int scrollOffset;
    /**
     * 0 means no scrolling, 1 up and 2 down; key presses set it, key releases clear it, and paint
     * applies it once per paint.
     */
    int scrollDirection = 0;
    
    /**
     * Counts paints; the scroll arrows are skipped whenever it is a multiple of 8, so they blink.
     */
    int frameCounter = 0;
    Thread loader;

    /**
     * Filled by run on the loader thread; logoImage is the only image the constructor loads.
     */
    Image arrowUpImage;
    Image arrowDownImage;
    Image button1Image;
    Image button2Image;
    Image introImage;
    Image logoImage;
    Image menuImage;
    
    /**
     * Index i here matches the branch for selected == i in keyPressed. Entry 0 is renamed by paint
     * from the save flags, and entry 2 is toggled by the sound choice, whose text also records the
     * setting.
     */
    String mainMenuItems[] = {
        "Boshlash",
        "Qo'llanma",
        "Ovoz(BOR)",
        "Achkolar",
        "Dunyo achkosi",
        "O'yin haqida",
        "Chiqish"
    };
    
    /**
     * Pause list; indices 0 to 3 match the "Pauza" branch of keyPressed.
     */
    String subMenuItems[] = {
        "Davomidan",
        "Yangi o'yin",
        "Menyu",
        "Chiqish"
    };    
    
    /**
     * One row per entry, 15 px apart from y=45. With 13 entries the page ends at 45+13*15=240,
     * which is under the 275 scroll threshold, so this page neither scrolls nor shows arrows.
     */
    public String aboutLines [] = {
        "Bu o'yinning",
        "1.0.3",
        "Bu o'yin",
        "www.translations.example saytida",
        "tarjima qilindi.",
        "Tarjimon Ali Valiyev!",
        "",
        "",        
        "",
        "",
        "",
        "",
        "",
    };    
    
    /**
     * The 17 entries end at 45+17*15=300, which is over height-45=275, so the help page scrolls.
     */
    public String helpLines [] = {
        "Bu o'yin unchalik qiyin",
        "o'ynasa bo'ladi.O'ynash",
        "uchun quyidagi",
        "tugmalar bilan",
        "bilan o'ynaysiz.",
        "5 tugmasi pass tashaydi,",
        "2 tugmasi sakratadi.",
        "",
        "",        
        "",
        "",
        "",
        "",
        "",   
        "",
        "",
        "",
    };    
    
    /**
     * Loads only the logo so the splash can be drawn at once; if loading fails the error is
     * printed and logoImage stays null.
     */
    MenuScreen(NuclearTagTeam_N240_320 midlet){
        this.midlet = midlet;
        
        width  = 240;
        height = 320;
        
        // load logo
        try {
            logoImage = Image.createImage("/fugulogo.png");
            System.out.println("");

        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
        }
    }
    
    /* Loads the remaining images while the splash screen is shown */
    public final void run() {
        // All six loads share one try, so a failure stops at the failing image and leaves it and
        // every later image null.
        try {

            arrowUpImage = Image.createImage("/arrup.png");
            arrowDownImage = Image.createImage("/arrdown.png");
            button1Image = Image.createImage("/button1.png");
            button2Image = Image.createImage("/button2.png");
            introImage = Image.createImage("/intro.png");
            menuImage = Image.createImage("/menu.png");
            System.out.println("");            
            
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
        }
    }    
 
/**.........................Paint.........................**/
	public final void paint(Graphics g){
      	DirectUtils.getDirectGraphics(g);
      	// Clears the whole screen to white on every paint before the current state draws.
      	g.setColor(0xffffff);
      	g.fillRect(0, 0, width, height);
        
        frameCounter++;

        if (state.equals("Kuting")) {
            // Starts the loader only on the first splash paint, because loadProgress is at least 5
            // after that.
            if (loadProgress == 0) {
                loader = new Thread(this);
                loader.start();
            }
            
            g.drawImage(logoImage, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            g.setColor(0x000);
            // A 105x8 black trough 20 px above the bottom edge, centred: x = (240-105)/2 = 67.
            g.fillRect((width-105)/2, (height-20), 105, 8);
            g.setColor(0xff0000);
            g.fillRect((width-105)/2, (height-20), loadProgress, 8);
            // Advances 5 px per paint whatever the loader has done. Values 0..100 take 21 paints,
            // then, once the loader has finished, state becomes "".
            loadProgress += 5;
            // At 105 the bar is full. The join blocks this paint until run has returned, so later
            // states never draw images that are still loading; the next paint shows the intro.
            if (loadProgress >= 105) {
                try {
                    loader.join();
                } catch (InterruptedException ie) {}
                state = "";
                return;
            }

        } else if (state.equals("")) {
        	// Calls start on the player during every intro paint while sound is on; any exception
        	// is dropped.
        	if (midlet.game.soundOn) {
        		try {
        			midlet.player.start();
        		} catch (Exception ic) {
        			System.out.println("");
        		}
    		}
            g.drawImage(introImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        } else if (state.equals("Pauza")) {
            // Leaving the intro for the pause or main menu stops the player, and errors are
            // printed.
            try {
                midlet.player.stop();
            } catch (Exception ic) {
                System.out.println("Exception in Playing Intro Sound " + ic);
            }            
            
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            // Buttons sit at x=40, y=40+i*19-1, and the selected row uses button2Image; for
            // example row 2 is at y=77 and its text at y=82.
            for (int i=0; i < subMenuItems.length; i++) {
                if (i == selected) {
                    g.drawImage(button2Image, 40, 40 + (i * 19)-1, Graphics.TOP|Graphics.LEFT);
                } else {
                    g.drawImage(button1Image, 40, 40 + (i * 19)-1, Graphics.TOP|Graphics.LEFT);
                }
                g.setColor(0x70503a);
            }
            
            for (int i=0; i<subMenuItems.length; i++) {
                TextRenderer.drawText(g, subMenuItems[i], width/2, 40 + (i * 19) + 4, 0, 0, TextRenderer.headingStyle);
            }
            // Sets the clip back to the full screen.
            g.setClip(0, 0, width, height);            
        } else if (state.equals("Menyu")) {
            try {
                midlet.player.stop();
            } catch (Exception ic) {
                System.out.println("Exception in Playing Intro Sound " + ic);
            }            
            
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            // Saved and not ended gives "Davomidan", saved and ended gives "Boshidan o'ynash", and
            // any other case keeps the current text; the change stays in the array for later
            // paints.
            if (midlet.game.gameSaved == 1 && midlet.game.gameEnded == 0) {
                mainMenuItems[0] = "Davomidan";
            } else if (midlet.game.gameSaved == 1 && midlet.game.gameEnded == 1) {
                mainMenuItems[0] = "Boshidan o'ynash";            
            }

            // The main list starts 13 px lower than the pause list, at y=53; the last row, 6, sits
            // at y=53+114-1=166.
            for (int i=0; i < mainMenuItems.length; i++) {
                if (i == selected) {
                    g.drawImage(button2Image, 40, 53 + (i * 19)-1, Graphics.TOP|Graphics.LEFT);
                } else {
                    g.drawImage(button1Image, 40, 53 + (i * 19)-1, Graphics.TOP|Graphics.LEFT);
                }
                g.setColor(0x70503a);
            }

            for (int i=0; i<mainMenuItems.length; i++) {
                TextRenderer.drawText(g, mainMenuItems[i], width/2, 53 + (i * 19) + 4, 0, 0, TextRenderer.headingStyle);
            }
            g.setClip(0, 0, width, height);            
        } else if (state.equals("Qo'llanma")) {
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            g.setColor(0x000000);

            g.drawImage(button2Image, 40, 5, Graphics.TOP|Graphics.LEFT);
            TextRenderer.drawText(g, "Qo'llanma", width/2, 10, 0, 0, TextRenderer.headingStyle);

            for (int i=0; i<helpLines.length;i++) {
                if (45 + (i*15) + scrollOffset < 200 && 45 + (i*15) + scrollOffset > 35) {
                    TextRenderer.drawText(g, helpLines[i], width/2, 45 + (i*15) + scrollOffset, 0, 0 ,TextRenderer.bodyStyle);
                }
            }
            // Scrolls only when the text end, 300, is past height-45=275.
            if (45 + (helpLines.length*15) > height - 45) {
                if (scrollDirection == 1) {      //Scroll Up
                    // Scrolling up stops once the offset is back at 0.
                    if (scrollOffset < 0) {
                        scrollOffset += 5;
                    }
                } else if (scrollDirection == 2) {      //Scroll Down
                    // Scrolling down goes on while 300+offset > 220: at offset -75 the sum is 225,
                    // so the offset becomes -80, and at -80 the sum of 220 stops it.
                    if (45 + (helpLines.length*15) + scrollOffset > height - 45 - 55) {
                        scrollOffset -= 5;
                    }
                }
            }

            // Back label at (220, 230).
            TextRenderer.drawText(g, "Orqaga", width - 20, height -20 - 70, 0, 0, TextRenderer.bodyStyle);

            g.setClip(0, 0, width, height);
            
            // The up arrow shows while the offset is below 0, the down arrow while more downward
            // scrolling is possible, and both skip every eighth paint.
            if (45 + (helpLines.length*15) > height - 45) {
                if (scrollOffset < 0) {
                    if (frameCounter%8 != 0) {
                        g.drawImage(arrowUpImage, (width/2), 28, Graphics.TOP|Graphics.HCENTER);
                    }
                }
                if (45 + (helpLines.length*15) + scrollOffset > height - 45 - 55) {
                    if (frameCounter%8 != 0) {
                        // The bottom of the down arrow is at 320-45-19-37 = 219.
                        g.drawImage(arrowDownImage, (width/2), height - 45 - 19 - 37, Graphics.BOTTOM|Graphics.HCENTER);
                    }
                }
            }
            
        } else if (state.equals("Achkolar")) {
            g.setColor(0x000000);
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.drawImage(button2Image, 40, 5, Graphics.TOP|Graphics.LEFT);
            TextRenderer.drawText(g, "Achkolar", width/2, 10, 0, 0, TextRenderer.headingStyle);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Reloads the stored table into RecordStorage's static arrays on every paint, so a
            // newly saved score shows without any other refresh.
            RecordStorage.loadScores(RecordStorage.names, RecordStorage.scores);

            // Draws scores.length-1 rows, which is 5 of the 6 entries, 18 px apart from y=72, with
            // the name at x=50 and the score at x=170.
            for (int i = 0; i < RecordStorage.scores.length-1; i++) {
                TextRenderer.drawText(g, RecordStorage.names[i], 50, 72 + (i*18), 0, 0, TextRenderer.bodyStyle);
                TextRenderer.drawText(g, "" + RecordStorage.scores[i], 170, 72 + (i*18), 0, 0, TextRenderer.bodyStyle);
            }

            TextRenderer.drawText(g, "Orqaga", width - 20, height -20 - 70, 0, 0, TextRenderer.bodyStyle);
            g.setClip(0, 0, width, height);            
            
            g.setColor(0x0);
            
            // Six horizontal rules at y=67+18*i, from 67 to 157, frame the five rows.
            for (int i = 0; i < RecordStorage.scores.length; i++) {
                g.drawLine(15, 67 + (i*18),
                           width - 15, 67 + (i*18));
            }
            // Three vertical rules at x = 15+i*105, which gives 15, 120 and 225, running from y=67
            // to 67+5*18=157.
            for (int i = 0; i < 3; i++) {
                g.drawLine(15 + (i*((width/2)-15)), 67,
                           15 + (i*((width/2)-15)), 67 + ((RecordStorage.scores.length-1)*18));
            }
      
        } else if (state.equals("Raqobatchilar")) {
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            // Offer page: key -6 under the "Ha" label opens the submit form, and key -7 under
            // "Yo'q" returns to the menu.
            TextRenderer.drawText(g, "Siz hozirgina to'plagan", width/2, 50, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "achkongizni Global", width/2, 65, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "tarmoqqa onlayn holatda", width/2, 80, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "qo'shingiz mumkin.", width/2, 95, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "", width/2, 110, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "", width/2, 125, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "", width/2, 140, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Ha", 20, height -25 - 80, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Yo'q", width - 20, height -25 - 80, 0, 0, TextRenderer.bodyStyle);

        } else if (state.equals("HOF")) {
            // Key -6 on this page opens HallOfFameCanvas, and key -7 returns to the menu.
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.setColor(0x000000);
            g.drawImage(button2Image, 40, 5, Graphics.TOP|Graphics.LEFT);
            
            TextRenderer.drawText(g, "Dunyo achkosi", width/2, 10, 0, 0, TextRenderer.headingStyle);
            TextRenderer.drawText(g, "", width/2, 60, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Dunyo achkosi", width/2, 75,  0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Yaxshi", width/2, 90,  0, 0, TextRenderer.bodyStyle);            
            TextRenderer.drawText(g, "", width/2, 105, 0, 0, TextRenderer.bodyStyle);            
            TextRenderer.drawText(g, "", width/2, 120,  0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "", width/2, 135,    0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Orqaga", width - 20, height -22 - 80, 0, 0, TextRenderer.bodyStyle);
            TextRenderer.drawText(g, "Davomidan", 30, height -22 - 80, 0, 0, TextRenderer.bodyStyle);
            
        } else if (state.equals("O'yin haqida")) {
            g.drawImage(menuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            g.setColor(0x000000);
            g.drawImage(button2Image, 40, 5, Graphics.TOP|Graphics.LEFT);
            TextRenderer.drawText(g, "O'yin haqida", width/2, 10, 0, 0, TextRenderer.headingStyle);

            for (int i=0; i<aboutLines.length;i++) {
                // Unlike the help page, every line is drawn with no 35 to 200 window.
                TextRenderer.drawText(g, aboutLines[i], width/2, 45 + (i*15) + scrollOffset, 0, 0, TextRenderer.bodyStyle);
            }
            if (45 + (aboutLines.length*15) > height - 45) {
                if (scrollDirection == 1) {      //Scroll Up
                    if (scrollOffset < 0) {
                        scrollOffset += 5;
                    }
                } else if (scrollDirection == 2) {      //Scroll Down
                    // The lower limit here is height-45=275, while the help page uses 220.
                    if (45 + (aboutLines.length*15) + scrollOffset > height - 45) {
                        scrollOffset -= 5;
                    }
                }
            }

            TextRenderer.drawText(g, "Orqaga", width - 20, height -20 - 70, 0, 0, TextRenderer.bodyStyle);

            g.setClip(0, 0, width, height);
            
            if (45 + (aboutLines.length*15) > height - 45) {
                if (scrollOffset < 0) {
                    if (frameCounter%8 != 0) {
                        g.drawImage(arrowUpImage, (width/2), 28, Graphics.TOP|Graphics.HCENTER);
                    }
                }
                if (45 + (aboutLines.length*15) + scrollOffset > height - 45) {
                    if (frameCounter%8 != 0) {
                        g.drawImage(arrowDownImage, (width/2), height-45 - 19 - 37, Graphics.BOTTOM|Graphics.HCENTER);
                    }
                }
            }
        }
	}
/*..........................keyPressed.......................*/
    
	public final void keyPressed(int keyCode){
        // Handlers only change fields or switch the display; the visible result appears on the
        // next paint.
        switch (keyCode) {
            // Acts only in "HOF" and "Raqobatchilar"; in any other state this key does nothing.
            case -6: {
                if (state.equals("HOF")) {
                    midlet.scoresScreen = new HallOfFameCanvas(midlet);
                    midlet.display.setCurrent(midlet.scoresScreen);
                    return;
                }
                
                // In the offer state "Raqobatchilar", -6 opens the score submit form.
                if (state.equals("Raqobatchilar")) {
                    midlet.scoreSubmitForm = new ScoreSubmitForm(midlet);
                    midlet.display.setCurrent(midlet.scoreSubmitForm);
                    return;
                }
            };
            break;
            
            // Returns to the main menu from any state, keeping selected and scrollOffset as they
            // are.
            case -7: {
                state = "Menyu";
            };
            break;
            
            // KEY_NUM2 and -1 share this branch. In the menus the highlight moves up and wraps
            // from 0 to the last row (6 in the main list, 3 in the pause list); on text pages it
            // starts scrolling up.
            case Canvas.KEY_NUM2:
            case -1: {
                if (state.equals("Menyu")) {
                    selected--;
                    if (selected < 0) {
                        selected = mainMenuItems.length - 1;
                    }
                } else if (state.equals("Pauza")) {
                    selected--;
                    if (selected < 0) {
                        selected = subMenuItems.length - 1;
                    }
                } else if (state.equals("Qo'llanma") || state.equals("O'yin haqida")) {
                    scrollDirection = 1;
                }
            };
            break;
            
            // Moves the highlight down with wraparound, for example from 6 back to 0, or on text
            // pages starts scrolling down.
            case Canvas.KEY_NUM8:
            case -2: {
                if (state.equals("Menyu")) {
                    selected++;
                    if (selected > mainMenuItems.length - 1) {
                        selected = 0;
                    }
                } else if (state.equals("Pauza")) {
                    selected++;
                    if (selected > subMenuItems.length - 1) {
                        selected = 0;
                    }
                } else if (state.equals("Qo'llanma") || state.equals("O'yin haqida")) {
                    scrollDirection = 2;
                }
            };
            break;
            
            // Left and right keys are accepted but change nothing.
            case Canvas.KEY_NUM4:
            case -3: {
                
            };
            break;
            
            case Canvas.KEY_NUM6:
            case -4: {

            };
            break;
            
            case Canvas.KEY_NUM5:
            case -5: {
                // Any select from the intro picture opens the main menu.
                if (state.equals("")) {
                    state = "Menyu";
                    return;
                } else if (state.equals("Menyu")) {
                    // Row 0 marks the game as saved. If the previous game had ended it is reset
                    // with newGame, then stopGame, then gameEnded=0 before the game canvas is
                    // shown.
                    if (selected == 0) {
                       midlet.game.gameSaved = 1;
                        if (midlet.game.gameEnded == 1) {
                            midlet.game.newGame();
                            midlet.game.stopGame();
                            midlet.game.gameEnded = 0;
                        }
                        midlet.display.setCurrent(midlet.game);
                       return;
                    } else if (selected == 1) {
                        // Resets the offset so the help page opens at its top.
                        scrollOffset = 0;
                        state = "Qo'llanma";
                        return;
                    } else if (selected == 2) {
                        // The toggle reads the current label, so the text of entry 2 is the only
                        // record of the sound setting on this screen.
                        if (mainMenuItems[selected].equals("Ovoz(BOR)")) {
                            mainMenuItems[selected] = "Ovoz(YO'Q)";
                            midlet.game.soundOn = false;
                        } else if (mainMenuItems[selected].equals("Ovoz(YO'Q)")) {
                            mainMenuItems[selected] = "Ovoz(BOR)";
                            midlet.game.soundOn = true;
                        }
                        return;
                    } else if (selected == 3) {
                        state = "Achkolar";
                        return;
                    } else if (selected == 4) {
                        state = "HOF";
                        return;
                    } else if (selected == 5) {
                        state = "O'yin haqida";
                        scrollOffset = 0;
                        return;
                    } else if (selected == 6) {
                        exitApp();
                        return;
                    }
                }  else if (state.equals("Pauza")) {
                    // Row 0 resumes without a reset, row 1 runs the same reset as a new game, row
                    // 2 returns to the menu with selected set to 0, and row 3 exits.
                    if (selected == 0){
                        midlet.display.setCurrent(midlet.game);
                        return;
                    } else if (selected == 1) {
                        midlet.game.newGame();
                        midlet.game.stopGame();
                        midlet.game.gameEnded = 0;
                        midlet.display.setCurrent(midlet.game);
                        return;
                    } else if (selected == 2) {
                        state = "Menyu";
                        selected = 0;
                        return;
                    } else if (selected == 3) {
                        exitApp();
                        return;
                    }
                }
            };
            break;
        }
    }
/*..........................keyReleased.......................*/
    
	public final void keyReleased(int keyCode) {
        // Releasing up or down stops scrolling on the help and about pages; in other states a
        // release does nothing.
        switch (keyCode) {
            case Canvas.KEY_NUM2:
            case -1: {
                if (state.equals("Qo'llanma")|| state.equals("O'yin haqida")) {
                    scrollDirection = 0;
                    return;
                }
            };
            break;
            
            case Canvas.KEY_NUM8:
            case -2: {
                if (state.equals("Qo'llanma")|| state.equals("O'yin haqida")) {
                    scrollDirection = 0;
                }
            };
            break;
        }
    }	
	/*..........................Function.........................*/
    
	final void exitApp() {
		// Tells the application manager that the MIDlet has entered the destroyed state.
		midlet.notifyDestroyed();
	}
    
}
