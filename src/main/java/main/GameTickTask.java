package main;

import java.util.TimerTask;

/**
 * Timer task that runs one game frame per call. It only works while GameState.current equals
 * GameState.target; otherwise the tick is skipped without a redraw.
 */
final class GameTickTask extends TimerTask {
    private GameCanvas game;
    private int frameCount = 0;           // 프레임 카운터
    private int frameLimit = 10; 
    GameTickTask(GameCanvas game) {       // 생성자
        this.game = game;
        // Number of ticks in 2000 ms, e.g. a framePeriod of 50 gives 40. Integer division rounds
        // down, and a framePeriod of 0 throws ArithmeticException here.
        frameLimit = 2000 / GameCanvas.framePeriod;  
    }
    
    public final void run() {
        if (GameState.current==GameState.target) {
      
            if (!GameCanvas.running) {
                // nothing to do
            } else {
                // 전체 동작모드 설정 
                if (GameCanvas.mode ==GameCanvas.MODE_NORMAL) {
                    
                    if (GameCanvas.state == GameCanvas.STATE_PLAY) {
                        
                        // When playing is true, the else branch runs the same per-frame updates
                        // without counting frames, so the frame limit never ends the game. Hero
                        // clears playing once its dying time runs out.
                        if (!GameCanvas.playing) {//사고 발생된 이후이면 멈춰야 함
                            // 프레임 카운터가 한계값 이하일 때 게임 업데이트를 합니다.
                            if (frameCount <= frameLimit){  
                                frameCount++; // 프레임 카운트를 증가합니다.

                                /* 배경을 움직임을 구현합니다. */
                                game.background.advance();                                 

                                /* 코인들이 지나가는 모습을 구현합니다. */
                                game.hud.advance();

                                /* 버블 배경 효과 */
                                for (int i = 0; i < game.brickCount; i++) {
                                    // bricks and spikeRows share the index, so both arrays need at
                                    // least brickCount entries.
                                    game.bricks[i].move();    // 버블을 이동합니다.
                                    game.spikeRows[i].update();  // 가시들을 업데이트합니다.
                                }               

                                /* 캐릭터의 이동을 구현합니다. */
                                game.player.update();  // 플레이어(또는 캐릭터)를 업데이트합니다.

                                /* 도치가 이동하고 회전하는 모습을 구현합니다. */ 
                                game.launcher.update();    

                                // Hero state 2 carries the player with the brick at hitIndex. Mode
                                // 0 moves right by the same height/8 step that Obstacle.move()
                                // uses. Reaching the right edge switches the player to falling
                                // (state 1).
                                if(unnamed.Hero.state == 2){
                                    if(game.bricks[game.hitIndex].mode==0){
                                        game.player.posX += game.bricks[game.hitIndex].sprite.getHeight()/8;
                                        if((game.player.posX + game.player.sprite.getWidth()) >= unnamed.GameUtil.screenWidth)
                                            unnamed.Hero.state = 1;
                                    }else if(game.bricks[game.hitIndex].mode==1){
                                        // Mode 1 follows the brick's current direction: 0 moves
                                        // left and endMode moves right.
                                        if(game.bricks[game.hitIndex].direction == 0){
                                            game.player.posX -= game.bricks[game.hitIndex].sprite.getHeight()/8;                                    
                                        }else if(game.bricks[game.hitIndex].direction == game.bricks[game.hitIndex].endMode){
                                            game.player.posX += game.bricks[game.hitIndex].sprite.getHeight()/8;                                    
                                        }
                                    }                        
                                }
                            } else {
                                // 프레임 카운트를 초기화하고 게임을 종료합니다. 
                                frameCount = 0;
                                game.endGame();
                            }
                        } else {
                            /* 배경을 움직임을 구현합니다. */
                            game.background.advance();                                 

                            /* 코인들이 지나가는 모습을 구현합니다. */
                            game.hud.advance();

                            /* 버블 배경 효과 */
                            for (int i = 0; i < game.brickCount; i++) {
                                game.bricks[i].move();    // 버블을 이동합니다.
                                game.spikeRows[i].update();  // 가시들을 업데이트합니다.
                            }               

                            /* 캐릭터의 이동을 구현합니다. */
                            game.player.update();  // 플레이어(또는 캐릭터)를 업데이트합니다.

                            /* 도치가 이동하고 회전하는 모습을 구현합니다. */ 
                            game.launcher.update();    

                            // Same carry logic as the counted branch above. Keep the two copies
                            // identical.
                            if(unnamed.Hero.state == 2){
                                if(game.bricks[game.hitIndex].mode==0){
                                    game.player.posX += game.bricks[game.hitIndex].sprite.getHeight()/8;
                                    if((game.player.posX + game.player.sprite.getWidth()) >= unnamed.GameUtil.screenWidth)
                                        unnamed.Hero.state = 1;
                                }else if(game.bricks[game.hitIndex].mode==1){
                                    if(game.bricks[game.hitIndex].direction == 0){
                                        game.player.posX -= game.bricks[game.hitIndex].sprite.getHeight()/8;                                    
                                    }else if(game.bricks[game.hitIndex].direction == game.bricks[game.hitIndex].endMode){
                                        game.player.posX += game.bricks[game.hitIndex].sprite.getHeight()/8;                                    
                                    }
                                }                        
                            }
                        }                       
                    }
                }
            }

            // A redraw is requested on every tick where the state matches, even when the game is
            // not running or is in another mode.
            game.requestRedraw();
            
        }
        
        
    }
}
