package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/** 게임오버 화면 **/
public final class GameOverScreen 
{
    public GameCanvas game;

    public Image gameOverImage;                          // 게임오버 이미지
    public Image scoreFrame, maxFrame, currentFrame;     // 점수 프레임

    public int scoreX, scoreY;
    public int maxX, maxY;
    public int currentX, currentY;

    public GameOverScreen(GameCanvas game)
    {
        this.game = game;
    }

    /** 게임오버 화면에서 키를 누르면 새 판을 시작한다. **/
    public final void handleInput()
    {
        game.resetGame();
    }
}
