import java.util.Random;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The round, fixed 240x320. Two PlayerSprites tag a nuke back and forth: the member in the ring
 * (facing) jumps with 2 or passes with 5 once the nuke is close. Each paint draws one frame and,
 * unless frozen, moves the nuke and checks the pass and the hit, so GameThread drives the round.
 */
public final class GameCanvas extends FullCanvas {

    NuclearTagTeam_N240_320 midlet;
    Random random = new Random();

    int score;
    boolean soundOn = true;
    int gameSaved;
    int gameEnded;

    int frozen;
    int facing;
    int blocked;
    int busy;
    int returning;
    int lane0Type;
    int lane1Type;
    int laneIndex;
    int stageWidth = 240;
    int projectileBaseX;
    int defendType;
    int nukeX;

    int lanesY[] = {160, 220};

    // Flight of a thrown object over PlayerSprite's effectIndex 1-7: x rising from the thrower,
    // y an arc above the lanes.
    int frontTargets[][] = {
        {70, 200}, {90, 180}, {110, 165}, {130, 155}, {150, 150}, {170, 155}, {190, 165}, {210, 180}
    };
    int backTargets[][] = {
        {70, 205}, {88, 185}, {106, 170}, {124, 160}, {142, 156}, {160, 160}, {178, 170}, {196, 185}
    };
    int sideTargets[][] = {
        {75, 195}, {95, 170}, {115, 150}, {135, 138}, {155, 135}, {175, 138}, {195, 150}, {215, 170}
    };
    int altTargets[][] = {
        {65, 210}, {85, 192}, {105, 178}, {125, 168}, {145, 164}, {165, 168}, {185, 178}, {205, 192}
    };

    Image backgroundImage;
    Image shadowImage;
    Image projectileImage;
    Image nukeImage;
    Image walkImages[] = new Image[5];
    Image spikeImages[] = new Image[3];
    Image missileImages[] = new Image[3];
    Image rocketImages[] = new Image[3];
    Image mineImages[] = new Image[2];
    Image grenadeImages[] = new Image[2];
    Image effectImages[] = new Image[5];

    PlayerSprite team[] = new PlayerSprite[2];

    GameCanvas(NuclearTagTeam_N240_320 midlet) {
        this.midlet = midlet;
        try {
            backgroundImage = Image.createImage("/background.png");
            shadowImage = Image.createImage("/shadow.png");
            projectileImage = Image.createImage("/projectile.png");
            nukeImage = Image.createImage("/nuke.png");
            for (int i = 1; i <= 4; i++) {
                walkImages[i] = Image.createImage("/walk" + i + ".png");
                effectImages[i] = Image.createImage("/effect" + i + ".png");
            }
            for (int i = 1; i <= 2; i++) {
                missileImages[i] = Image.createImage("/missile" + i + ".png");
                rocketImages[i] = Image.createImage("/rocket" + i + ".png");
            }
            spikeImages[2] = Image.createImage("/spike2.png");
            mineImages[1] = Image.createImage("/mine1.png");
            grenadeImages[1] = Image.createImage("/grenade1.png");
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
        }
        newGame();
        stopGame();
    }

    final void newGame() {
        score = 0;
        gameEnded = 0;
        frozen = 0;
        blocked = 0;
        busy = 0;
        returning = 0;
        facing = 0;
        for (int lane = 0; lane < 2; lane++) {
            team[lane] = new PlayerSprite(stageWidth / 2 - 57, lanesY[lane], this);
        }
        lane0Type = 1 + random.nextInt(3);
        lane1Type = 1 + random.nextInt(3);
        launchNuke();
    }

    /* Freezes the round until the next key press. */
    final void stopGame() {
        frozen = 1;
    }

    /* A new nuke comes in from the right edge at the member in the ring. */
    final void launchNuke() {
        laneIndex = facing;
        nukeX = stageWidth;
    }

    public final void paint(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int lane = 0; lane < 2; lane++) {
            team[lane].draw(g, walkImages, defendType, nukeX, lanesY[laneIndex], lane);
        }
        g.drawImage(nukeImage, nukeX, lanesY[laneIndex], Graphics.TOP | Graphics.LEFT);
        g.setColor(0x000000);
        TextRenderer.drawText(g, "Achko: " + score, stageWidth / 2, 10, 0, 0, TextRenderer.headingStyle);

        if (frozen == 1) {
            return;
        }
        // The nuke speeds up as the score grows.
        nukeX -= 4 + score / 50;

        // The member that passed walks back in once its run off to the left has ended.
        PlayerSprite passer = team[1 - facing];
        if (busy == 1 && !passer.attacking) {
            busy = 0;
            passer.moveState = 1;
            returning = 1;
        }

        PlayerSprite inRing = team[facing];
        if (nukeX <= inRing.baseX + inRing.offsetX + 20) {
            if (inRing.jumpState == 1) {
                // Flies under the jump.
                score += 5;
                launchNuke();
            } else {
                blocked = 1;
                frozen = 1;
                gameEnded = 1;
                midlet.highScoreForm = new HighScoreEntryForm(midlet);
                midlet.display.setCurrent(midlet.highScoreForm);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // After stopGame the first key only wakes the round.
        if (frozen == 1) {
            frozen = 0;
            return;
        }
        PlayerSprite inRing = team[facing];
        switch (keyCode) {
            case -6:
            case -7: {
                midlet.menu.state = "Pauza";
                midlet.menu.selected = 0;
                midlet.display.setCurrent(midlet.menu);
            };
            break;

            case Canvas.KEY_NUM2:
            case -1: {
                inRing.jumpState = 1;
            };
            break;

            case Canvas.KEY_NUM5:
            case -5: {
                // A pass needs the partner back in place and the nuke within 100 px.
                if (busy == 0 && nukeX - (inRing.baseX + inRing.offsetX) <= 100) {
                    inRing.attacking = true;
                    inRing.effectTick = 0;
                    inRing.effectIndex = 0;
                    inRing.effectDone = 0;
                    inRing.projectileOffset = 0;
                    inRing.projectileY = 0;
                    projectileBaseX = inRing.baseX + inRing.offsetX;
                    defendType = random.nextInt(3);
                    score += 10;
                    facing = 1 - facing;
                    busy = 1;
                    lane0Type = 1 + random.nextInt(3);
                    lane1Type = 1 + random.nextInt(3);
                    launchNuke();
                }
            };
            break;
        }
    }
}
