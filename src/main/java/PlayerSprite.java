/*
 * Draws one game character per frame and advances its animation, jump and horizontal movement in
 * the same call. GameCanvas calls draw each frame with the frame images and the current target.
 * draw reads the canvas's shared flags (frozen, facing, blocked, busy, lane types) and writes back
 * game.returning. The branch taken depends on game.facing and on attacking. When idle, a walking
 * frame and a ground shadow are drawn. When attacking, the images for defendType are drawn, and
 * type 0 goes through drawEffect. The jump and move state machines then update offsetX and
 * offsetY, which are added to the base position at the next draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerSprite {

  GameCanvas game;
  int baseX;
  int baseY;
  /**
   * Walking frame index, cycled 1..4, so index 0 of the frames array is never drawn.
   */
  int frame = 1;
  int offsetX;
  /**
   * 1 while a jump is in progress and 0 on the ground. The shadow is drawn only in state 0.
   */
  int jumpState;
  /**
   * Counts jump ticks from 1 to 16 and is reset with jumpState.
   */
  int jumpTimer;
  int offsetY;
  int tick;
  /**
   * 1 moves the character right (or back toward the centre while game.returning is 1). 0 makes it
   * drift left.
   */
  int moveState;
  int startX;
  int startY;
  boolean attacking;
  /**
   * Horizontal travel of a fired projectile. It grows by 10 up to 50, and this code never resets
   * it.
   */
  int projectileOffset;
  int projectileY;
  /**
   * Tick counter for the four-stage effect animation, shared by draw and drawEffect.
   */
  int effectTick;
  /**
   * Set to 1 once an attack has finished, which suppresses some later effect drawing.
   */
  int effectDone;
  int hitCount;
  /**
   * Row into the canvas target tables used by drawEffect. It only grows here, so rows 1..7 are
   * used once.
   */
  int effectIndex;

  PlayerSprite(int x, int y,GameCanvas game){
    this.game = game;
    this.baseX = x;
    this.baseY = y;
    this.startX = x;
    this.startY = y;
    this.offsetX = 0;
    this.moveState = 0;
  }

  public void draw( Graphics g , Image[] frames, int defendType, int targetX, int targetY, int lane){
    this.tick++;
    // The frame advances only when not jumping and the game is not frozen. It wraps 4 to 5 to 1 in
    // the same call, so the value 5 is never drawn.
    if(jumpState != 1){
      if(game.frozen == 0){
        frame++;
      }
    }
    if(frame > 4){
        frame = 1;
    }
    // Facing 0 idle: lane 0 is always drawn, and lane 1 only when game.blocked and game.busy are
    // both 0.
    if(game.facing == 0 && attacking == false){
      if(lane == 0){
        if(jumpState == 0){
          g.drawImage( game.shadowImage, baseX + offsetX - 3, baseY + 33, Graphics.TOP | Graphics.LEFT );
        }
        g.drawImage( frames[frame], baseX + offsetX, baseY + offsetY, Graphics.TOP | Graphics.LEFT );
      }
      if(lane == 1 && game.blocked == 0 && game.busy == 0 ){
        if(jumpState == 0){
          g.drawImage( game.shadowImage, baseX + offsetX - 3, baseY + 33, Graphics.TOP | Graphics.LEFT );
        }

        g.drawImage( frames[frame], baseX + offsetX, baseY + offsetY, Graphics.TOP | Graphics.LEFT );
      }
    } else if(game.facing == 0 && attacking == true){

      // For defendType 0, lane 1 draws the effect only while effectDone is 0 and the path is not
      // blocked.
      if(defendType == 0){
        if(lane == 0){
          this.drawEffect( g , targetX, targetY, lane );
        } else if(lane == 1){
          if(this.effectDone == 0){
            if(game.blocked == 0){
              this.drawEffect( g , targetX, targetY, lane );
            }
          }
        }
      } else if(defendType == 1){

        if(lane == 0){

          if(game.lane0Type == 1){
            g.drawImage( game.spikeImages[2], baseX + offsetX - 15, baseY - 10, Graphics.TOP | Graphics.LEFT );
          } else if(game.lane0Type == 2){
            g.drawImage( game.missileImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
            // The projectile moves 10 right and 3 down per frame until the offset reaches 50. From
            // 0 that takes 5 frames and ends at (50, 15).
            if(projectileOffset < 50){
              projectileOffset += 10;
              projectileY += 3;
            }
            g.drawImage( game.projectileImage, game.projectileBaseX + offsetX + projectileOffset, game.lanesY[ game.laneIndex ] + projectileY, Graphics.TOP | Graphics.LEFT );

          } else if(game.lane0Type == 3){
            g.drawImage( game.rocketImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
            if(projectileOffset < 50){
              projectileOffset += 10;
              projectileY += 3;
            }
            g.drawImage( game.projectileImage, game.projectileBaseX + offsetX + projectileOffset, game.lanesY[ game.laneIndex ] + projectileY, Graphics.TOP | Graphics.LEFT );

          }

        } else if(lane == 1){
          if(game.blocked == 0){
            // hitCount counts the frames in which an unblocked lane 1 attack was drawn.
            this.hitCount++;
            if(game.lane1Type == 1){
              g.drawImage( game.mineImages[1], baseX + offsetX, baseY, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane1Type == 2){
              g.drawImage( game.missileImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane1Type == 3){
              g.drawImage( game.rocketImages[1], baseX + offsetX - 10, baseY + 15, Graphics.TOP | Graphics.LEFT );
            }
          }
        }

      } else if(defendType == 2){
        // effectTick is incremented first, so the first frame sees 1. Ticks 1, 2–3, 4–6 and 7–10
        // show images 1–4, and from 11 on nothing is drawn.
        this.effectTick++;
        if(effectTick < 2){
          g.drawImage( game.effectImages[1], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 4){
          g.drawImage( game.effectImages[2], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 7){
          g.drawImage( game.effectImages[3], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 11){
          g.drawImage( game.effectImages[4], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        }
      }
      // The attack ends when baseX has passed -74, the effect is already done, or the lane is 0. A
      // lane 0 attack therefore lasts a single draw. Otherwise the base slides left 6 per frame,
      // and this code does not restore baseX afterward.
      if((baseX < -74 ||  effectDone == 1) || lane == 0){
        effectDone = 1;
        // effectTick is reset only for lanes other than 0 and only after the animation reached 11,
        // so the next effect starts from the first image.
        if(effectTick >= 11){
          if(lane != 0){
            effectTick = 0;
          }
        }
        attacking = false;
      }else{
        baseX -= 6;
      }
    }

    //============================ FACING 1 SECTION =================================================
    if(game.facing == 1 && attacking == false){
      if(lane == 0){
        if(jumpState == 0){
          g.drawImage( game.shadowImage, baseX + offsetX - 3, baseY + 33, Graphics.TOP | Graphics.LEFT );
        }

        g.drawImage( frames[frame], baseX + offsetX, baseY + offsetY, Graphics.TOP | Graphics.LEFT );
      } else if(lane == 1 ){
        if(game.blocked == 0 && game.frozen == 0 && game.busy == 0){
          if(jumpState == 0){
            g.drawImage( game.shadowImage, baseX + offsetX - 3, baseY + 33, Graphics.TOP | Graphics.LEFT );
          }

          g.drawImage( frames[frame], baseX + offsetX, baseY + offsetY, Graphics.TOP | Graphics.LEFT );
        }
      }
    } else if(game.facing == 1 && attacking == true){

      if(defendType == 0){
        if(lane == 0){
          if(this.effectDone == 0){
            this.drawEffect( g , targetX, targetY, lane );
          }
        } else if(lane == 1){
          if(game.blocked == 0){
            this.drawEffect( g , targetX, targetY, lane );
          }
        }
      } else if(defendType == 1){
        if(lane == 0){
          if(this.effectDone == 0){
            if(game.lane0Type == 1){
              g.drawImage( game.mineImages[1], baseX + offsetX, baseY, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane0Type == 2){
              g.drawImage( game.missileImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane0Type == 3){
              g.drawImage( game.rocketImages[1], baseX + offsetX - 10, baseY + 15, Graphics.TOP | Graphics.LEFT );
            }
          }
        } else if(lane == 1){
          if(game.blocked == 0){
            if(game.lane1Type == 1){
              g.drawImage( game.spikeImages[2], baseX + offsetX - 15, baseY - 10, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane1Type == 2){
              g.drawImage( game.missileImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
              if(projectileOffset < 50){
                projectileOffset += 10;
                projectileY += 3;
              }
              g.drawImage( game.projectileImage, game.projectileBaseX + offsetX + projectileOffset, game.lanesY[ game.laneIndex ] + projectileY, Graphics.TOP | Graphics.LEFT );
            } else if(game.lane1Type == 3){
              g.drawImage( game.rocketImages[1], baseX + offsetX - 15, baseY + 15, Graphics.TOP | Graphics.LEFT );
                if(projectileOffset < 50){
                  projectileOffset += 10;
                  projectileY += 3;
                }
                g.drawImage( game.projectileImage, game.projectileBaseX + offsetX + projectileOffset, game.lanesY[ game.laneIndex ] + projectileY, Graphics.TOP | Graphics.LEFT );
            }
          }
        }
      } else if(defendType == 2){
        this.effectTick++;
        if(effectTick < 2){
          g.drawImage( game.effectImages[1], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 4){
          g.drawImage( game.effectImages[2], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 7){
          g.drawImage( game.effectImages[3], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        } else if(effectTick < 11){
          g.drawImage( game.effectImages[4], targetX - 70, targetY -45, Graphics.TOP | Graphics.LEFT );
        }
      }
      // Mirrors the facing-0 rule: here lane 1 ends at once and only other lanes reset effectTick.
      if((baseX < -74 || this.effectDone == 1) || lane == 1){
        effectDone = 1;
        if(effectTick >= 11){
          if(lane != 1){
            effectTick = 0;
          }
        }
        attacking = false;
      }else{
        baseX -= 6;
      }
    }

    // A jump lasts 16 unfrozen ticks. offsetY falls by 6 for 8 ticks (to -48), then rises by 6 for
    // 8 ticks back to 0. offsetX gains 4 per tick while x stays below stageWidth - 20, so at most
    // 64.
    if(jumpState == 1){
      if(game.frozen == 0){
        jumpTimer++;
        if(jumpTimer <= 8){
          offsetY -= 6;
          if(baseX + offsetX < game.stageWidth - 20){
            offsetX += 4;
          }
        } else if(jumpTimer <= 16){
          offsetY += 6;
          if(baseX + offsetX < game.stageWidth - 20){
            offsetX += 4;
          }
        }
        if(jumpTimer >= 16){
          jumpState = 0;
          jumpTimer = 0;
        }
      }
    }


   // When not returning, the character walks right 4 per tick until x reaches stageWidth - 30.
   // When returning, it moves 5 per tick until stageWidth / 2 - 57 (63 for a width of 240), then
   // stops and clears both moveState and game.returning.
   if(moveState == 1){
      if(game.frozen == 0){
        if(baseX + offsetX < game.stageWidth - 30 && game.returning == 0){
          offsetX += 4;
        } else if(baseX + offsetX < game.stageWidth / 2 - 25 - 32 && game.returning == 1){
          offsetX += 5;
          if(baseX + offsetX >= game.stageWidth / 2 - 25 - 32){
            moveState = 0;
            game.returning = 0;
          }
        }
      }
    } else if(moveState == 0){
      if(game.frozen == 0){
        // The character drifts left 4 per tick while x is above 23, so it stops between 20 and 23.
        // For example, 27 goes to 23 and then stays.
        if(baseX + offsetX > 23){
          if(jumpState != 1){
            offsetX -= 4;
          }
        }
      }
    }

  }



  /**
   * Draws the same four-stage effect as draw, but 20 to the left of the target instead of 70. For
   * lanes 0 and 1 it also draws one weapon image placed from the canvas target tables at row
   * effectIndex. Those tables need rows 1..7. Once effectIndex passes 7, only the effect image is
   * drawn. Lane 0 weapon images sit 55 pixels higher than lane 1, and grenades a further 30.
   */
  public void drawEffect(Graphics g, int targetX, int targetY, int lane){
    this.effectTick++;
    if(this.effectTick < 2){
      g.drawImage( game.effectImages[1], targetX - 20, targetY -45, Graphics.TOP | Graphics.LEFT );
    } else if(effectTick < 4){
      g.drawImage( game.effectImages[2], targetX - 20, targetY -45, Graphics.TOP | Graphics.LEFT );
    } else if(effectTick < 7){
      g.drawImage( game.effectImages[3], targetX - 20, targetY -45, Graphics.TOP | Graphics.LEFT );
    } else if(effectTick < 11){
      g.drawImage( game.effectImages[4], targetX - 20, targetY -45, Graphics.TOP | Graphics.LEFT );
    }
    if(lane == 0){
      this.effectIndex++;
      if(this.effectIndex <= 7){
        if(game.lane0Type == 1){
          g.drawImage( game.grenadeImages[1], game.frontTargets[ this.effectIndex ][0] + this.offsetX, game.backTargets[ this.effectIndex ][1] - 55 - 30, Graphics.TOP | Graphics.LEFT );
        } else if(game.lane0Type == 2){
          g.drawImage( game.missileImages[2], game.backTargets[ this.effectIndex ][0] + this.offsetX, game.sideTargets[ this.effectIndex ][1] - 55, Graphics.TOP | Graphics.LEFT );
        } else if(game.lane0Type == 3){
          g.drawImage( game.rocketImages[2], game.altTargets[ this.effectIndex ][0] + this.offsetX, game.sideTargets[ this.effectIndex ][1] - 55, Graphics.TOP | Graphics.LEFT );
        }
      } else if(this.effectIndex > 7){
        return;
      }
    } else if(lane == 1){
      this.effectIndex++;
      if(this.effectIndex <= 7){
        if(game.lane1Type == 1){
          g.drawImage( game.grenadeImages[1], game.frontTargets[ this.effectIndex ][0] + this.offsetX, game.backTargets[ this.effectIndex ][1] - 30, Graphics.TOP | Graphics.LEFT );
        } else if(game.lane1Type == 2){
          g.drawImage( game.missileImages[2], game.backTargets[ this.effectIndex ][0] + this.offsetX, game.sideTargets[ this.effectIndex ][1] , Graphics.TOP | Graphics.LEFT );
        } else if(game.lane1Type == 3){
          g.drawImage( game.rocketImages[2], game.altTargets[ this.effectIndex ][0] + this.offsetX, game.sideTargets[ this.effectIndex ][1] , Graphics.TOP | Graphics.LEFT );
        }
      }

    }

  }

}
