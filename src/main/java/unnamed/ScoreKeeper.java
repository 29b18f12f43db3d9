package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.GameCanvas;

/** 점수 처리 **/
public final class ScoreKeeper 
{
    public GameCanvas game;

    public Sprite sprite;                          // 금액 스프라이트 
    
    public int frameWidth = 8, step = 1;   
    public int frameSequence[] = 
    {
        0,1,2,3,4,5,6,7,6,5,4,3,2,1,0
    };
    
    public int posX, posY;                         // 위치
    public int frameCounter;                       // Frame counter
    public int frameLimit;                         // Frame limit
        
    public Image backImage;             
    public Image frontImage;
    public Image overImage;
            
    public int frameIndex;                         // 아이템 점수 (X 카운터)
    public static int score; //이번 판에 착지한 벽돌 수 (Current Dist)
    public static int highScore; //실제 점수 표기
    
 
    
    public ScoreKeeper(GameCanvas game)  
    {        
        this.game = game;
    }
    
    
      
       
    /**
     * Steps the coin sprite once every frameLimit ticks, then restarts the count.
     */
    public final void advance() 
    {
        /** 코인 구동 시 프레임이 이동하는 설정 **/
        frameCounter++;
         
        if(frameCounter >= frameLimit){
            sprite.nextFrame();
            frameCounter = 0;
        }  
    }
    
    
    
    //점수를 관리하는 함수
    public static void addScore(int multiplier)
    {
        // 호출될 때마다 score가 증가한다.
        score ++;
        if(score > highScore){  //득점한 후 다시 고득점 갱신시
            highScore = score; //득점한 값을 지급
            // Stored as a decimal string, e.g. 42 becomes "42".
            String highScoreToStore = "" + highScore; //점수를 저장할 수 있는 장치
            SaveData.save("highScore", highScoreToStore); //저장장치를 이용한 고득점 저장
        }
    }
}
