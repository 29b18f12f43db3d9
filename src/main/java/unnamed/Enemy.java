package unnamed;

import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

/** 적의 위치를 업데이트하는 역할 **/
public final class Enemy 
{
    public GameCanvas game;
    public Sprite hitSprite;                    // 충돌 sprite
    public Sprite animSprite;                   // 애니메이션 sprite
    
    /** 적의 위치 **/
    public int baseX;
    public int posY;

    public int state;

    /** 애니메이션 설정 **/
    public int animSpeed = 1;
    public int stateCount = 2;
    public int startState = 1;

    /** 프레임 관련 설정 **/
    public int frameSpeed = 3;               // 프레임 속도
    public int frame;                        // 프레임
    public int frameLength;

    /** 적과 충동 시 **/
    public boolean hitActive;                 // 충돌 처리
    public boolean jetActive;
    public int hitTicks;
    public int hitDuration;
    public int jetTicks;
    public int jetDuration;
    public boolean boost, turbo;              // 스프링(hitActive), 제트(jetActive)가 띄우는 동안 빠르게 스크롤

    public Enemy(GameCanvas game)
    {
        this.game = game;
    }

    public final void update()
    {
        frame++;
        /** 프레임 한계치 도달 시 프레임 이동 **/
        if(frame >= frameLength){
            animSprite.nextFrame();
            frame = 0;
        }

        /** 적의 이동을 구현합니다. **/
        if(game.launcher.turbo){
            posY += 9;        
        }else if(game.launcher.boost){
            posY += 6;
        }else{
            posY += 3;
        }

        /** 적과 충돌 시  **/
        if(hitActive){
            // While hitActive, the hero is forced into state 0 (rising) on every tick. The hit
            // ends only after hitDuration ticks and once the enemy is past the bottom edge; the
            // hero then falls using laneTable row 0.
            unnamed.Hero.state = 0;

            hitTicks++;

            if((hitTicks >= hitDuration)&&(posY >= unnamed.GameUtil.screenHeight)){
                hitActive = false;
                game.player.sprite.setFrameSequence(game.player.laneTable[0]);
                unnamed.Hero.state = 1; // 충돌 후 낙하동작이 진행된다.    
                game.player.jumpProgress = 0;
            }
        }

        /** 제트가 띄우는 동안 **/
        if(jetActive){
            unnamed.Hero.state = 0;
            // Sound 5 is requested on every tick of the jet ride.
            game.midlet.sound.play(5);
            jetTicks++;

            if((jetTicks >= jetDuration)&&(posY >= unnamed.GameUtil.screenHeight)){
                jetActive = false;
                game.player.sprite.setFrameSequence(game.player.laneTable[0]);
                unnamed.Hero.state = 1; // 충돌 후 낙하동작이 진행된다.        
                game.player.jumpProgress = 0;
            }
        }

        boost = hitActive;
        turbo = jetActive;

        /** 적의 위치를 초기화하는 연출입니다. **/
        if((posY >= unnamed.GameUtil.screenHeight)&&(!jetActive)&&(!hitActive)){
            posY = game.bricks[0].posY-hitSprite.getHeight();        
            state = unnamed.GameUtil.random(0, 2);
            animSprite.setVisible(true);
        }        

        /** 적의 화면을 벗어나 위치를 초기화함. **/
        if(posY >= unnamed.GameUtil.screenHeight){
            posY = -unnamed.GameUtil.screenHeight/4;
        }  
    }
}
