package unnamed;

import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

/** 동전의 위치를 업데이트하는 역할 **/
public final class Obstacle 
{
    public GameCanvas game;
    public Sprite sprite;        // Moving obstacle sprite
    public Sprite altSprite;     // Loaded bubble 2 moving obstacle sprite
    public Sprite shadowSprite;  // Moving obstacle shadow sprite
    public Sprite extraSprite;   // Extra sprite
    
    public int posX, posY;     // Position
    public int mode;           // Mode: static or moving
    public int startMode = 0;
    public int endMode   = 1;

    public int direction;      // Direction of movement
    public int moveCounter;    // Move counter
    private int moveLimit;       // Move frame limit

    public boolean hit;        // collision check
    public boolean dying;

    public Obstacle(GameCanvas game)
    {
        this.game = game;
    }
 
    /**
     * Picks an x position that keeps the sprite width on screen, plus a random mode. Only modes 0
     * and 1 move sideways in move(); any other mode keeps x fixed.
     */
    public final void reset()
    {
        posX = GameUtil.random(0, GameUtil.screenWidth - sprite.getWidth());
        mode = GameUtil.random(0, 3);
        direction = GameUtil.random(0, 2);      
        moveLimit = 2000 / GameCanvas.framePeriod;        
        // moveCounter starts at moveLimit and the dying check tests for equality. That check can
        // only fire if moveCounter is set below moveLimit before dying begins.
        moveCounter = moveLimit;
        dying = false;
        hit = false;
        shadowSprite.setVisible(true);
    }
      
    public final void move()
    {                  
        /** 구동 모드가 0일 때 움직임을 설정 **/
        if(mode == 0){
            // Moves right by height/8 per tick, e.g. 4 px for a 32 px sprite. Past the right edge
            // it re-enters just left of the screen.
            posX += sprite.getHeight()/8;
            if(posX >= GameUtil.screenWidth){
                posX = -sprite.getWidth();
            }
        }
    
        // Bounces between the two edges, using altSprite's size for both the step and the width.
        if(mode == 1){
            if(direction == 0){
                posX -= altSprite.getHeight()/8;
                
                if (posX <= 0)
                    direction = endMode;
            } else if(direction == endMode){
                posX += altSprite.getHeight()/8;
                
                if(posX + altSprite.getWidth() >= GameUtil.screenWidth)
                    direction = 0;
            }
        }
        /** 파워업이 적용될 때마다 스피드업 **/
        if(game.launcher.turbo){
            posY += 9;        
        }else if(game.launcher.boost){
            posY += 6;
        }else{
            posY += 3;
        }
        
        /** 상하좌우 버블이 적용되는 화면에서의 종료-> 초깃값 설정 **/
        if(posY >= GameUtil.screenHeight){
            posY = -GameUtil.screenHeight/4;
            reset();// 초깃값으로 초기화시킨다.
        } 
        
        /** 적과 충돌 후 발생된 애니메이션 **/
        if(dying){
            moveCounter++;
            
            /** 적과 충돌 후 오버 상황 **/
            if(moveCounter == moveLimit){
                hit = true;
                unnamed.Hero.state = 1; // 중력 상태로 돌아간다. 
            }
        }
    }
}
