/*
 * Plays animSprite more slowly than the tick that calls it. Each advance() call counts one tick,
 * and after frameLimit ticks the sprite steps one frame. The constructor sets nothing, so callers
 * must assign animSprite and frameLimit first.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

/**기차 애니메이션 **/
public final class Animation 
{
        public Sprite sprite;              // Animated obstacle sprite
        public Sprite animSprite;          // Loaded sprite

        public int posX, posY;           // Position

        public int frameCounter;           // Frame count
        public int frameLimit;             // Frame limit
        public int frameCount = 3;         // Frame count
        public int startFrame = 1;

        public int pattern[] = {0, 1, 2, 1, 0};
        public int currentIndex;
        public int lastIndex;
        
        public Animation(GameCanvas game)
        {

        }
                  
        public final void advance()
        {
            /*Frame Update*/

            
            frameCounter++;
            
            // If frameLimit is left at 0, this passes on every call. With 3, the frame advances on
            // every third call.
            if(frameCounter >= frameLimit){
                animSprite.nextFrame();
                
                frameCounter = 0;
            }
        }
}
