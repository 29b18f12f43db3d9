package unnamed;

import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;
import main.Midlet;

/** 도치의 위치를 업데이트하는 역할 **/
public final class Hero 
{
    public GameCanvas game;
    public Sprite sprite;

    /** 주인공 차선 설정 **/
    public int lanes = 3, rows = 3;
    public int laneTable[][] = 
    {
        { 0, 1, 2 },
        { 3, 4, 5 },
        { 6, 7, 8 }
    };
    
    public int posX, posY;                   // 위치
    public int frameCounter;                 // 프레임 count
    public int frameLimit;                   // 프레임 limit

    /** 주인공이 바라보는 각도 **/
    public static int direction;
    /**
     * Shared across all code. As used here: 0 rises, 1 falls, 2 rides a brick, 3 jumps. Enemy,
     * Obstacle and GameTickTask also write it.
     */
    public static int state;
    
    /** 주인공이 적과 충돌하면 **/
    public boolean dying;
    public int dyingTicks;
    public int dyingDuration;
    
    /** 각도에 따른 스피드 설정 **/
    public Sprite deathSprite, jumpButton;   // 죽는 모습, 점프 버튼
    public int speedX,jumpButtonY;
    public Sprite leftButton, rightButton;   // 좌, 우 버튼
    public int frameA, rightButtonX, sideButtonY;   // 버튼 위치

    /** 주인공이 공중으로 뜨는 정도의 설정 **/
    public int jumpLimit;                    //  도치의 점프 limit
    public int jumpProgress;
    
    public Hero(GameCanvas game)
    {
        this.game = game;       
    }

    public final void update()
    {
        /** 캐릭터의 프레임 이미지 업데이트 **/
        frameCounter++; 
        if(frameCounter >= frameLimit){            
            sprite.nextFrame();

            frameCounter = 0;
        }
        
        /** 관성이동에 따른 설정: 우, 좌 방향으로 이동 시  **/
        if(direction == 0 && posX >= 0) 
            // 불연속적인 관성이동을 구현한것이다. 
            posX -= sprite.getWidth()/5;     
        else if(direction == 1 && (posX + sprite.getWidth()) <= GameUtil.screenWidth) 
            // 불연속적인 관성이동을 구현한것이다. 
            posX += sprite.getWidth()/5;       
                      
        /** 도치가 공중 부양(jump)을 하는 동작을 구현한 것이다. **/
        if(state == 3){
            // A jump rises screenHeight/16 per tick, e.g. 20 px for 320. Once jumpProgress exceeds
            // jumpLimit, the hero falls and jumpProgress restarts at 0.
            jumpProgress += GameUtil.screenHeight/16;
            posY -= GameUtil.screenHeight/16;
        } 
        
        /** 점프의 정도를 결정하는 과정이다. **/
        if(jumpProgress > jumpLimit){   
            state = 1;      
            jumpProgress = 0;
        }
                    
        /** 점프 다음으로 일어나는 하강모드는 대기 상태에 따라 실행되는 동작이다. **/
        if(state == 1){
            // Falls 5 px per tick until its bottom is within half a back-button height of the
            // screen bottom.
            if(posY + sprite.getHeight() <= GameUtil.screenHeight - game.midlet.image_back_button.getHeight()/2)
                posY += 5;
        }
        
        /** 도치가 하강모드에서 상단으로 뜨는 모드로 전환될 때는 속도를 설정함. **/
        if(state == 0){
            // Rises by height/5 per tick while below the ad height plus twice hud.posY.
            if(posY >= Midlet.V_Advert_H +  2*game.hud.posY)
                posY -= sprite.getHeight()/5;
        } 
        
        /** 부스터 아이템이 등장한 경우 **/
        if(state == 2){
            if(game.launcher.turbo){
                posY += 9;        
            }else if(game.launcher.boost){
                posY += 6;
            }else{
                posY += 3;
            }
        }
       
        /** 주인공이 적 혹은 트럭과 같은 장애물과 충동하면 죽는다.  **/
        if(dying){
            dyingTicks++;
            //Limit을 초과하면 게임오버 발생
            if(dyingTicks >= dyingDuration){
                GameCanvas.playing = false;        
                game.midlet.sound.stop(1);
                game.midlet.sound.stop(4);     
                game.showGameOver(); // 게임중단되고, 게임오브페이지가 전시되는 구간
                
            }
        }
        
        /** 주인공이 좌측과 우측의 경계선을 넘어가지 않도록  **/
        if((posX + sprite.getWidth()) >= GameUtil.screenWidth) {
            posX = GameUtil.screenWidth - sprite.getWidth();
        }
        if(posX < 0) {
            posX = 0;
        }
                
    }
}
