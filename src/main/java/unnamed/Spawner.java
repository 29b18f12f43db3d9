package unnamed;

import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

/** 상위바 스프라이트 생성 역할 **/
public final class Spawner 
{
    public GameCanvas game;
    
    public Sprite coinSprites[];    // 위쪽에 이미지로 표시되는 코인의 스프라이트
    public Sprite chocoSprites[];
    
    public Sprite sparkleSprite;     // 이동하는 배닝이 등장하면서 효과를 나타내는 스프라이트
    public Sprite bannerSprite;    // bubble rising from a taken coin; signSprite from a chocolate
    public Sprite signSprite;

    /**
     * Every array is sized from count in the constructor, so count must not change afterwards.
     */
    public int count = 3;          // 이동하는 효과와 상위 코인이 작동하는 수는 같다.                             
                                   
    private int coinFrames[] =  
    {
        0, 1, 2, 3, 4, 5, 6, 7   // 코인 프레임
    };
    
    private int sparkleFrames[] = 
    {
        0, 1, 2 // 섹션을 록색, 노란색, 빨간색 3가지 색 변화로 표시하는 장면을 표시한다.  
    };
    
    public int baseX, baseY;     // 기본 트럭 좌표축의 위치 
    public int posX, posY;       // 초기화 시 기본 좌표로 설정되는 위치   
    public int variant;
    public int kind;             // 0 코인, 1 초콜릿
    
    public boolean visible[];    // visible을 이용하여 전시 여부를 결정, display 
    public boolean hitFlags[];
    public int laneX[];          // 레인 플래그로 트럭이 배치되는 차선 변화 
    public int laneY[];          // Y축을 기준으로 표시되는 위치임 
    private int frameCounter;    // 프레임 카운트
    private int frameLimit;      // 프레임 limit
    
    public int moveTicks;        // 이동 시 tick방식 
    public int moveLimit;        // 이동 시 limit
    
    public Spawner(GameCanvas game)
    {
        this.game = game;            
 
        /** Create arrays **/
        coinSprites = new Sprite[count];
        chocoSprites = new Sprite[count];
        visible = new boolean[count];
        hitFlags = new boolean[count];    
        laneX = new int[count];
        laneY = new int[count];
    }  

    /**
     * Must run after the game images and scale values are set, and before reset(), which uses
     * these sprites. Frame size is image size divided by scale, e.g. 256x32 with scale 8x1 gives
     * 32x32 frames.
     */
    public final void createSprites()
    {
        /** Create coin and chocolate sprites **/
        for(int i=0; i< count; i++){
            coinSprites[i] = new Sprite(game.coinsImage, game.coinsImage.getWidth()/game.coinScaleX, game.coinsImage.getHeight()/game.coinScaleY);    
            chocoSprites[i] = new Sprite(game.chocosImage, game.chocosImage.getWidth()/game.coinScaleX, game.chocosImage.getHeight()/game.coinScaleY); 
        
            // coinFrames uses frames 0 to 7, so both coin images need at least 8 frames or Sprite
            // rejects the sequence.
            coinSprites[i].setFrameSequence(coinFrames);
            chocoSprites[i].setFrameSequence(coinFrames);
        }
        
        /** Create traffic light and signs **/
        sparkleSprite = new Sprite(game.sparkleImage, game.sparkleImage.getWidth()/game.sparkleScaleX, game.sparkleImage.getHeight()/game.sparkleScaleY);
        bannerSprite =  new Sprite(game.bubble1Image, game.bubble1Image.getWidth()/game.bubbleScaleX, game.bubble1Image.getHeight()/game.bubbleScaleY);
        signSprite =  new Sprite(game.bubble2Image, game.bubble2Image.getWidth()/game.bubbleScaleX, game.bubble2Image.getHeight()/game.bubbleScaleY);
     
    }

    public final void reset()
    {
        for(int i=0; i< count; i++){
            coinSprites[i].setVisible(true);
            chocoSprites[i].setVisible(true); 
                        
            // Parks each sprite off screen at -200,-200 and marks it not shown and not hit.
            chocoSprites[i].setPosition(-200, -200);        
            coinSprites[i].setPosition(-200, -200);
            
            visible[i] = false;
            hitFlags[i] = false;// 트럭과 충돌하기 전, flag는 false상태임 
        }
    
        // Sets how many sprites animate in update(). That loop runs to variant, so this value must
        // stay at or below count.
        variant = GameUtil.random(1, 4);// 애니메이션되는 스프라이트 수를 무작위로 정한다.
        frameCounter = 0;
        // 200 ms per animation frame, e.g. 4 ticks at a framePeriod of 50. moveLimit below is 500
        // ms, i.e. 10 ticks.
        frameLimit = 200 / game.framePeriod;
        
        kind = GameUtil.random(0, 2);
        sparkleSprite.setFrameSequence(sparkleFrames);
       
        moveLimit = 500 / game.framePeriod;
        moveTicks = moveLimit;   // 이동하는 기차의 상태에 따라 Tick상태가 변화한다. 
       
        posX = baseX;
        posY = baseY;        
    }
    
    public final void update()  
    {
        /** 이동 장치의 Tick갯수가 증가함 **/
        moveTicks++;
        
        /** 이동 장치 Timer에 따라 그림으로 표시됨 **/ 
        frameCounter++;

        if(frameCounter >= frameLimit){
            for(int i=0; i< variant; i++){
                coinSprites[i].nextFrame();
                chocoSprites[i].nextFrame();
            }
            sparkleSprite.nextFrame();
            frameCounter = 0;
        }

        // Scrolls down with the same step sizes as the enemies and obstacles.
        if(game.launcher.turbo){
            baseY += 9;        
        }else if(game.launcher.boost){
            baseY += 6;
        }else{
            baseY += 3;
        }
        
        /** baseY가 화면 높이까지 진행된 후, 스프라이트가 복귀됨 **/
        if(baseY >= GameUtil.screenHeight){
            baseY = -GameUtil.screenHeight / 4;
            
            reset();// 변수설정값으로 초기화됨 
        }
         
        /** 화면에 표출될 때부터 장면 scale의 변화 정도를 나타내는 장치 **/
        for(int i=0; i< count; i++){
            // Each entry rises 5 px per tick. Once fully above the top edge it is hidden and its
            // hit flag is cleared.
            laneY[i] -= 5;
            //높이 변화에 따른 설정
            if(laneY[i] + bannerSprite.getHeight() <= 0){
                visible[i] = false;
                hitFlags[i] = false;// 트럭과 충돌하지 않음 
            }
       }
    }
}
