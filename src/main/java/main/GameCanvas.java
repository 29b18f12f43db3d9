/*
 * Runs a full-screen vertical platform game on a MIDP Canvas. The constructor creates the game
 * objects (bricks, spike rows, player, launcher, HUD, game-over screen), each handed this canvas.
 * loadImages scales every picture from the screen size, builds the sprites and ends by calling
 * resetGame, which places everything and starts a Timer that runs a GameTickTask every framePeriod
 * milliseconds. paint both draws the scene and applies the game rules, namely landings, pickups,
 * launcher contact and fire contact. The key and pointer handlers change the shared static fields
 * state, mode and running, and also Hero.direction and Hero.state.
 */
package main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Animation;
import unnamed.Enemy;
import unnamed.GameOverScreen;
import unnamed.GameUtil;
import unnamed.Hero;
import unnamed.Obstacle;
import unnamed.SaveData;
import unnamed.ScoreKeeper;
import unnamed.Spawner;

/**
 * Most fields are public so the objects built in the constructor, which hold this canvas
 * (loadImages reads it as car.game, for example), can reach shared images, sprites and positions.
 * The static fields hold one game state across the whole program.
 */
public final class GameCanvas extends Canvas {
  public Midlet midlet;
  /**
   * The static block sets this to 1. Until resetGame first runs, state stays 0, and paint then
   * draws only the orientation screen.
   */
  public static int STATE_PLAY;
  private static int STATE_OVER = 2;
  public static int state;
  private static int MODE_INTRO = 1;
  public static int MODE_NORMAL = 2;
  /**
   * Starts as MODE_INTRO, in which paint shows only the help image. The first key release or
   * pointer release during play switches it to MODE_NORMAL and starts the music.
   */
  public static int mode;
  /**
   * Stays null whenever no timer is running, so startTimer can create a new one without ever
   * making two.
   */
  private Timer gameTimer = null;
  private int pendingButton = 0;
  /**
   * The index in buttonSelected of the game button. Index 0 is the ad focus, and only indices 0
   * and 1 are ever selected by this class.
   */
  private int defaultButton = 1;
  private boolean[] buttonSelected = new boolean[]{false, true, false};
  private static Image helpImage;
  /**
   * The tick length in milliseconds. Durations are turned into tick counts by dividing by it; with
   * 60, 200 ms gives 3 ticks and 1000 ms gives 16.
   */
  public static int framePeriod = 60;
  private Sprite pauseIcon;
  /**
   * Records the index of the brick the player last landed on, and is set in paint.
   */
  public int hitIndex;
  /**
   * Set to false when the game is paused. paint then shows "GAME PAUSED", and the touch and
   * steering handlers ignore input.
   */
  public static boolean running;
  public static boolean playing;
  public Animation background;
  public ScoreKeeper hud;
  public Image brick1Image;
  public Image brick2Image;
  public Image brick3Image;
  /**
   * The length of the parallel arrays bricks and spikeRows. Entry i of spikeRows rides on brick i.
   */
  public int brickCount;
  public Obstacle[] bricks;
  public Hero player;
  public Image coinsImage;
  public Image chocosImage;
  public Image sparkleImage;
  public Image bubble1Image;
  public Image bubble2Image;
  /**
   * The scale fields multiply the base size of an image before scaling. In a 240-pixel-tall
   * landscape screen the coin base is (int)(0.09375*240)=22, so coins.png becomes 176 by 22 with
   * coinScaleX 8.
   */
  public int bubbleScaleY;
  public int bubbleScaleX;
  public int sparkleScaleX;
  public int sparkleScaleY;
  public int coinScaleX;
  public int coinScaleY;
  public Spawner[] spikeRows;
  public Enemy launcher;
  public Image brickBreakImage;
  public GameOverScreen gameOverScreen;

  static {
    // Setting STATE_PLAY here, rather than in its declaration, still happens before any instance
    // exists. mode and running get their start values in the same block.
    STATE_PLAY = 1;
    mode = MODE_INTRO;
    running = true;
  }

  /**
   * Passes GameUtil both the stored screen size and the new size. The stored fields are refreshed
   * from getWidth and getHeight only in the constructor and in resetGame.
   */
  protected final void sizeChanged(int w, int h) {
    GameUtil.setSize(GameUtil.screenWidth, GameUtil.screenHeight, w, h);
  }

  /**
   * Makes exactly one entry true when which is in range. An out-of-range index clears all of them.
   */
  private void selectButton(int which) {
    for (int i = 0; i < buttonSelected.length; i++) {
      if (i == which) {
        buttonSelected[i] = true;
        continue;
      }
      buttonSelected[i] = false;
    }
  }

  /**
   * Builds the objects but loads no images. loadImages must run before paint or resetGame, since
   * both read sprite sizes.
   */
  public GameCanvas(Midlet midlet) {
    this.brickCount = 5;
    this.bricks = new Obstacle[this.brickCount];
    this.bubbleScaleY = 1;
    this.bubbleScaleX = 2;
    this.sparkleScaleX = 3;
    this.sparkleScaleY = 1;
    this.coinScaleX = 8;
    this.coinScaleY = 1;
    this.spikeRows = new Spawner[this.brickCount];
    this.midlet = midlet;
    // Full-screen mode is switched on before getWidth and getHeight are read, so the stored size
    // covers the whole display.
    this.setFullScreenMode(true);
    this.background = new Animation(this);
    this.hud = new ScoreKeeper(this);
    for (int i = 0; i < this.brickCount; i++) {
      this.bricks[i] = new Obstacle(this);
      this.spikeRows[i] = new Spawner(this);
    }
    this.player = new Hero(this);
    this.launcher = new Enemy(this);
    this.gameOverScreen = new GameOverScreen(this);
    GameUtil.screenWidth = this.getWidth();
    GameUtil.screenHeight = this.getHeight();
  }

  /**
   * Each image is sized from the screen. In landscape (height less than width) it uses a fraction
   * of the height; otherwise it uses a fraction of the width. On a 320 by 240 landscape screen a
   * brick is 60 by 30. A missing optional image only prints a stack trace and leaves its field
   * null. A Sprite built from a null image then throws, the outer catch takes it, and resetGame is
   * never reached.
   */
  public final void loadImages() {
    try {
      int i;
      Image img = Image.createImage("/images/game/pause.png");
      // The pause icon is scaled to twice V_Advert_H wide and V_Advert_H tall, then cut into two
      // half-width frames. paint shows frame 0 while running and frame 1 while paused.
      img = GameUtil.scaleImage(img, Midlet.V_Advert_H << 1, Midlet.V_Advert_H);
      this.pauseIcon = new Sprite(img, img.getWidth() / 2, img.getHeight());
      img = Image.createImage("/images/game/help.png");
      img = GameUtil.scaleImage(img, GameUtil.screenWidth, GameUtil.screenHeight);
      helpImage = img;
      try {
        img = Image.createImage("/images/game/brick1.png");
        img = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img, (int)(0.25 * GameUtil.screenHeight), (int)(0.125 * GameUtil.screenHeight)) : GameUtil.scaleImage(img, (int)(0.3333333333333333 * GameUtil.screenWidth), (int)(0.16666666666666663 * GameUtil.screenWidth));
        this.brick1Image = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/brick2.png");
        img = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img, (int)(0.25 * GameUtil.screenHeight), (int)(0.125 * GameUtil.screenHeight)) : GameUtil.scaleImage(img, (int)(0.3333333333333333 * GameUtil.screenWidth), (int)(0.16666666666666663 * GameUtil.screenWidth));
        this.brick2Image = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/brick3.png");
        img = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img, (int)(0.25 * GameUtil.screenHeight), (int)(0.125 * GameUtil.screenHeight)) : GameUtil.scaleImage(img, (int)(0.3333333333333333 * GameUtil.screenWidth), (int)(0.16666666666666663 * GameUtil.screenWidth));
        this.brick3Image = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/brickbreak.png");
        img = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img, (int)(0.25 * GameUtil.screenHeight), (int)(0.125 * GameUtil.screenHeight)) : GameUtil.scaleImage(img, (int)(0.3333333333333333 * GameUtil.screenWidth), (int)(0.16666666666666663 * GameUtil.screenWidth));
        this.brickBreakImage = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/coins.png");
        int w = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.09375 * GameUtil.screenHeight) * this.coinScaleX : (int)(0.125 * GameUtil.screenWidth) * this.coinScaleX;
        int h = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.09375 * GameUtil.screenHeight) * this.coinScaleY : (int)(0.125 * GameUtil.screenWidth) * this.coinScaleY;
        img = GameUtil.scaleImage(img, w, h);
        this.coinsImage = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/chocos.png");
        int w = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.09375 * GameUtil.screenHeight) * this.coinScaleX : (int)(0.125 * GameUtil.screenWidth) * this.coinScaleX;
        int h = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.09375 * GameUtil.screenHeight) * this.coinScaleY : (int)(0.125 * GameUtil.screenWidth) * this.coinScaleY;
        img = GameUtil.scaleImage(img, w, h);
        this.chocosImage = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/sparkle.png");
        int w = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.15 * GameUtil.screenHeight) * this.sparkleScaleX : (int)(0.2 * GameUtil.screenWidth) * this.sparkleScaleX;
        int h = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.15 * GameUtil.screenHeight) * this.sparkleScaleY : (int)(0.2 * GameUtil.screenWidth) * this.sparkleScaleY;
        img = GameUtil.scaleImage(img, w, h);
        this.sparkleImage = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/bubble1.png");
        int w = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.05 * GameUtil.screenHeight) * this.bubbleScaleX : (int)(0.06 * GameUtil.screenWidth) * this.bubbleScaleX;
        int h = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.05 * GameUtil.screenHeight) * this.bubbleScaleY : (int)(0.06 * GameUtil.screenWidth) * this.bubbleScaleY;
        img = GameUtil.scaleImage(img, w, h);
        this.bubble1Image = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        img = Image.createImage("/images/game/bubble2.png");
        int w = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.05 * GameUtil.screenHeight) * this.bubbleScaleX : (int)(0.06 * GameUtil.screenWidth) * this.bubbleScaleX;
        int h = GameUtil.screenHeight < GameUtil.screenWidth ? (int)(0.05 * GameUtil.screenHeight) * this.bubbleScaleY : (int)(0.06 * GameUtil.screenWidth) * this.bubbleScaleY;
        img = GameUtil.scaleImage(img, w, h);
        this.bubble2Image = img;
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      // All bricks share the same four images, and each brick gets its own Sprite objects.
      // createSprites runs here because resetGame later reads coinSprites[0] of every spike row.
      for (i = 0; i < this.brickCount; i++) {
        Obstacle car = this.bricks[i];
        car.sprite = new Sprite(car.game.brick1Image, car.game.brick1Image.getWidth(), car.game.brick1Image.getHeight());
        car.altSprite = new Sprite(car.game.brick2Image, car.game.brick2Image.getWidth(), car.game.brick2Image.getHeight());
        car.shadowSprite = new Sprite(car.game.brick3Image, car.game.brick3Image.getWidth(), car.game.brick3Image.getHeight());
        car.extraSprite = new Sprite(car.game.brickBreakImage, car.game.brickBreakImage.getWidth(), car.game.brickBreakImage.getHeight());
        this.spikeRows[i].createSprites();
      }
      img = null;
      try {
        img = Image.createImage("/images/game/bg.png");
        img = GameUtil.scaleImage(img, GameUtil.screenWidth, GameUtil.screenHeight);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.background.sprite = new Sprite(img, img.getWidth(), img.getHeight());
      Image img2 = null;
      try {
        img2 = Image.createImage("/images/game/fire.png");
        // The fire sheet is startFrame screen-widths wide and frameCount bases tall. Dividing it
        // back below gives frames exactly one screen wide.
        img2 = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img2, GameUtil.screenWidth * this.background.startFrame, (int)(0.15625 * GameUtil.screenHeight) * this.background.frameCount) : GameUtil.scaleImage(img2, GameUtil.screenWidth * this.background.startFrame, (int)(0.20833333333333337 * GameUtil.screenWidth) * this.background.frameCount);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.background.animSprite = new Sprite(img2, img2.getWidth() / this.background.startFrame, img2.getHeight() / this.background.frameCount);
      Image img3 = null;
      try {
        img3 = Image.createImage("/images/game/coins.png");
        // Each HUD coin frame is square. On a 240-pixel-tall landscape screen it is
        // (int)(0.07375*240)=17 pixels a side, repeated across frameWidth columns and step rows.
        img3 = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(img3, (int)(0.07375 * GameUtil.screenHeight) * this.hud.frameWidth, (int)(0.07375 * GameUtil.screenHeight) * this.hud.step) : GameUtil.scaleImage(img3, (int)(0.075 * GameUtil.screenWidth) * this.hud.frameWidth, (int)(0.075 * GameUtil.screenWidth) * this.hud.step);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.hud.sprite = new Sprite(img3, img3.getWidth() / this.hud.frameWidth, img3.getHeight() / this.hud.step);
      try {
        // The three HUD frames are as wide as sample strings in the bold medium font, so the
        // labels drawn over them in paint fit.
        this.hud.backImage = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.hud.game.midlet.fontBoldM.stringWidth("10000000"), this.hud.sprite.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        this.hud.frontImage = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.hud.game.midlet.fontBoldM.stringWidth("MaxFloor:00000"), this.hud.game.midlet.fontBoldM.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        this.hud.overImage = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.hud.game.midlet.fontBoldM.stringWidth("CurrentFloor:00000"), this.hud.game.midlet.fontBoldM.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      Image playerImg = null;
      try {
        playerImg = Image.createImage("/images/game/ball.png");
        // The ball sheet holds rows columns and lanes rows of square frames. The Sprite below
        // divides it back into single frames.
        playerImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(playerImg, (int)(0.125 * GameUtil.screenHeight) * this.player.rows, (int)(0.125 * GameUtil.screenHeight) * this.player.lanes) : GameUtil.scaleImage(playerImg, (int)(0.15 * GameUtil.screenWidth) * this.player.rows, (int)(0.15 * GameUtil.screenWidth) * this.player.lanes);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.player.sprite = new Sprite(playerImg, playerImg.getWidth() / this.player.rows, playerImg.getHeight() / this.player.lanes);
      Image deathImg = null;
      try {
        deathImg = Image.createImage("/images/game/balldie.png");
        deathImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(deathImg, (int)(0.125 * GameUtil.screenHeight), (int)(0.125 * GameUtil.screenHeight)) : GameUtil.scaleImage(deathImg, (int)(0.15 * GameUtil.screenWidth), (int)(0.15 * GameUtil.screenWidth));
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      // paint draws deathSprite in place of the ball while the player is dying.
      this.player.deathSprite = new Sprite(deathImg, deathImg.getWidth(), deathImg.getHeight());
      Image buttonImg = null;
      try {
        buttonImg = Image.createImage("/images/game/button.png");
        buttonImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(buttonImg, (int)(0.1 * GameUtil.screenHeight), (int)(0.1 * GameUtil.screenHeight)) : GameUtil.scaleImage(buttonImg, (int)(0.2 * GameUtil.screenWidth), (int)(0.2 * GameUtil.screenWidth));
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.player.jumpButton = new Sprite(buttonImg, buttonImg.getWidth(), buttonImg.getHeight());
      Image buttonLeftImg = null;
      try {
        buttonLeftImg = Image.createImage("/images/game/buttonleft.png");
        buttonLeftImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(buttonLeftImg, (int)(0.15 * GameUtil.screenHeight), (int)(0.15 * GameUtil.screenHeight)) : GameUtil.scaleImage(buttonLeftImg, (int)(0.25 * GameUtil.screenWidth), (int)(0.25 * GameUtil.screenWidth));
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.player.leftButton = new Sprite(buttonLeftImg, buttonLeftImg.getWidth(), buttonLeftImg.getHeight());
      // Both side buttons share one image; paint mirrors rightButton for the right side.
      this.player.rightButton = new Sprite(buttonLeftImg, buttonLeftImg.getWidth(), buttonLeftImg.getHeight());
      Image enemyImg = null;
      try {
        enemyImg = Image.createImage("/images/game/spring.png");
        // Both launcher sheets use a square base, 0.15 of the height in landscape or 0.2 of the
        // width otherwise, multiplied by the launcher's column and row counts.
        enemyImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(enemyImg, (int)(0.15 * GameUtil.screenHeight) * this.launcher.stateCount, (int)(0.15 * GameUtil.screenHeight) * this.launcher.animSpeed) : GameUtil.scaleImage(enemyImg, (int)(0.2 * GameUtil.screenWidth) * this.launcher.stateCount, (int)(0.2 * GameUtil.screenWidth) * this.launcher.animSpeed);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.launcher.hitSprite = new Sprite(enemyImg, enemyImg.getWidth() / this.launcher.stateCount, enemyImg.getHeight() / this.launcher.animSpeed);
      Image enemyAnimImg = null;
      try {
        enemyAnimImg = Image.createImage("/images/game/jet.png");
        enemyAnimImg = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(enemyAnimImg, (int)(0.15 * GameUtil.screenHeight) * this.launcher.frameSpeed, (int)(0.15 * GameUtil.screenHeight) * this.launcher.startState) : GameUtil.scaleImage(enemyAnimImg, (int)(0.2 * GameUtil.screenWidth) * this.launcher.frameSpeed, (int)(0.2 * GameUtil.screenWidth) * this.launcher.startState);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      this.launcher.animSprite = new Sprite(enemyAnimImg, enemyAnimImg.getWidth() / this.launcher.frameSpeed, enemyAnimImg.getHeight() / this.launcher.startState);
      try {
        // The game-over picture is square. Its height sets where resetGame stacks the three score
        // frames beneath it.
        this.gameOverScreen.gameOverImage = GameUtil.screenHeight < GameUtil.screenWidth ? GameUtil.scaleImage(Image.createImage("/images/game/gameover.png"), (int)(0.3125 * GameUtil.screenHeight), (int)(0.3125 * GameUtil.screenHeight)) : GameUtil.scaleImage(Image.createImage("/images/game/gameover.png"), (int)(0.4166666666666667 * GameUtil.screenWidth), (int)(0.4166666666666667 * GameUtil.screenWidth));
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        // The three game-over frames are sized from sample strings the same way as the HUD frames.
        this.gameOverScreen.scoreFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.gameOverScreen.game.midlet.fontBoldM.stringWidth("Score:0000"), this.gameOverScreen.game.midlet.fontBoldM.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        this.gameOverScreen.maxFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.gameOverScreen.game.midlet.fontBoldM.stringWidth("MaxFloor:00000"), this.gameOverScreen.game.midlet.fontBoldM.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      try {
        this.gameOverScreen.currentFrame = GameUtil.scaleImage(Image.createImage("/images/essentials/frame.png"), this.gameOverScreen.game.midlet.fontBoldM.stringWidth("CurrentFloor:00000"), this.gameOverScreen.game.midlet.fontBoldM.getHeight());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      // resetGame is reached only when every step above succeeded.
      this.resetGame();
    }
    catch (Exception ex) {
      // Any other loading failure leaves the game unstarted.
    }
  }

  /**
   * Drops every image and sprite reference, including the static helpImage. loadImages must run
   * again before paint, resetGame or any input handler uses a sprite.
   */
  public final void unloadImages() {
    helpImage = null;
    this.pauseIcon = null;
    this.brick1Image = null;
    this.brick2Image = null;
    this.brick3Image = null;
    this.brickBreakImage = null;
    this.coinsImage = null;
    this.chocosImage = null;
    this.sparkleImage = null;
    this.bubble1Image = null;
    this.bubble2Image = null;
    this.background.sprite = null;
    this.background.animSprite = null;
    this.hud.sprite = null;
    this.hud.backImage = null;
    this.hud.frontImage = null;
    this.hud.overImage = null;
    for (int i = 0; i < this.brickCount; i++) {
      Obstacle mover2 = this.bricks[i];
      mover2.sprite = null;
      mover2.altSprite = null;
      mover2.shadowSprite = null;
      mover2.extraSprite = null;
      Spawner spawner2 = this.spikeRows[i];
      // Clears coin and chocolate sprites for all count slots of each spike row.
      for (int j = 0; j < spawner2.count; j++) {
        spawner2.coinSprites[j] = null;
        spawner2.chocoSprites[j] = null;
      }
      spawner2.sparkleSprite = null;
      spawner2.bannerSprite = null;
      spawner2.signSprite = null;
    }
    this.player.sprite = null;
    this.player.deathSprite = null;
    this.player.jumpButton = null;
    this.player.leftButton = null;
    this.player.rightButton = null;
    this.launcher.hitSprite = null;
    this.launcher.animSprite = null;
    this.gameOverScreen.gameOverImage = null;
    this.gameOverScreen.scoreFrame = null;
    this.gameOverScreen.maxFrame = null;
    this.gameOverScreen.currentFrame = null;
  }

  /**
   * Reads sprite heights throughout, so it needs loaded images. It also runs on a pointer release
   * during game over. It ends with startTimer, which does nothing if a timer is already running.
   */
  public final void resetGame() {
    String str;
    this.selectButton(this.defaultButton);
    framePeriod = 60;
    GameUtil.screenHeight = this.getHeight();
    GameUtil.screenWidth = this.getWidth();
    state = STATE_PLAY;
    running = true;
    if (mode == MODE_NORMAL) {
      this.midlet.sound.play(1);
    }
    // paint shows "GAME OVER" only while playing is false, so setting it true hides that banner.
    playing = true;
    this.background.posX = 0;
    this.background.posY = 0;
    this.background.currentIndex = 0;
    // The fire strip's top is placed so the strip touches the screen bottom. With a 240-pixel
    // screen and 37-pixel frames it gives 203.
    this.background.lastIndex = GameUtil.screenHeight - this.background.animSprite.getHeight();
    this.background.animSprite.setFrameSequence(this.background.pattern);
    this.background.frameCounter = 0;
    // 200 / 60 gives 3 ticks per animation step.
    this.background.frameLimit = 200 / framePeriod;
    this.hud.sprite.setFrameSequence(this.hud.frameSequence);
    this.hud.posX = 0;
    this.hud.posY = Midlet.V_Advert_H + 1;
    this.hud.frameCounter = 0;
    this.hud.frameLimit = 200 / framePeriod;
    this.hud.frameIndex = 0;
    // The current distance always restarts at 0, and the best distance is reloaded from storage.
    // An empty saved value gives 0. A non-numeric one makes parseInt throw out of resetGame.
    ScoreKeeper.score = 0;
    ScoreKeeper.highScore = 0;
    if ((str = SaveData.load("highScore").trim()) != null && str.length() > 0) {
      ScoreKeeper.highScore = Integer.parseInt(str);
    } else {
      ScoreKeeper.highScore = 0;
    }
    for (int i = 0; i < this.brickCount; i++) {
      // Spaces the bricks a quarter screen apart, starting one quarter above the top. For a
      // 240-pixel screen they sit at -60, 0, 60, 120 and 180.
      int offsetY = -GameUtil.screenHeight / 4 + i * GameUtil.screenHeight / 4;
      Obstacle mover2 = this.bricks[i];
      mover2.posY = offsetY;
      mover2.reset();
      Spawner spawner2 = this.spikeRows[i];
      spawner2.reset();
      // Each spike row sits on top of its brick. coinSprites[0] must already exist, which
      // createSprites in loadImages ensures.
      spawner2.baseY = offsetY - spawner2.coinSprites[0].getHeight();
      // Copies the player's y from before the player is reset below. paint overwrites posY with
      // baseY every frame anyway.
      spawner2.posY = spawner2.game.player.posY;
    }
    // The player starts standing on top of brick 3, one sprite width to the right of that brick's
    // left edge.
    this.player.posX = this.player.game.bricks[3].posX + this.player.sprite.getWidth();
    this.player.posY = this.player.game.bricks[3].posY - this.player.sprite.getHeight();
    this.player.frameCounter = 0;
    this.player.frameLimit = 100 / framePeriod;
    // Direction 2 means no steering, which is the value the key and pointer releases restore.
    // Hero.state 1 is the only state in which paint counts a landing.
    Hero.direction = 2;
    Hero.state = 1;
    this.player.sprite.setFrameSequence(this.player.laneTable[0]);
    this.player.dying = false;
    // 1000 / 60 gives 16 ticks for the death sequence.
    this.player.dyingDuration = 1000 / framePeriod;
    this.player.sprite.setVisible(true);
    this.player.speedX = 0;
    // The jump button's y is the screen bottom minus the fire strip height minus the button
    // height, so the button sits just above the fire.
    this.player.jumpButtonY = GameUtil.screenHeight - this.player.game.background.animSprite.getHeight() - this.player.jumpButton.getHeight();
    this.player.frameA = 0;
    // rightButtonX puts the mirrored button flush with the right edge; sideButtonY puts both side
    // buttons just above the jump button.
    this.player.rightButtonX = GameUtil.screenWidth - this.player.leftButton.getWidth();
    this.player.sideButtonY = this.player.jumpButtonY - this.player.leftButton.getHeight();
    // One jump may rise a quarter screen, the same as the spacing between bricks.
    this.player.jumpLimit = GameUtil.screenHeight / 4;
    this.player.jumpProgress = 0;
    // Both launcher sprites are parked far off-screen. paint repositions only the sprite matching
    // launcher.state, so the other cannot touch the player.
    this.launcher.hitSprite.setPosition(-400, -400);
    this.launcher.animSprite.setPosition(-400, -400);
    this.launcher.animSprite.setVisible(true);
    this.launcher.hitSprite.setVisible(true);
    this.launcher.posY = this.launcher.game.bricks[0].posY - this.launcher.hitSprite.getHeight();
    this.launcher.state = GameUtil.random(0, 2);
    this.launcher.frame = 0;
    this.launcher.frameLength = 200 / framePeriod;
    this.launcher.jetActive = false;
    this.launcher.hitActive = false;
    this.launcher.boost = this.launcher.turbo = false;
    // 2000 / 60 gives 33 ticks for the spring lift, and 4000 / 60 below gives 66 ticks for the
    // jet.
    this.launcher.hitDuration = 2000 / framePeriod;
    // Starting hitTicks at hitDuration and jetTicks at jetDuration makes both timers start
    // already elapsed.
    this.launcher.hitTicks = this.launcher.hitDuration;
    this.launcher.jetDuration = 4000 / framePeriod;
    this.launcher.jetTicks = this.launcher.jetDuration;
    // Centers the three result frames horizontally. The first starts just below the centered
    // game-over picture, and each next one sits 1 pixel below the one before.
    this.gameOverScreen.scoreX = GameUtil.screenWidth / 2 - this.gameOverScreen.scoreFrame.getWidth() / 2;
    this.gameOverScreen.scoreY = GameUtil.screenHeight / 2 + this.gameOverScreen.gameOverImage.getHeight() / 2;
    this.gameOverScreen.maxX = GameUtil.screenWidth / 2 - this.gameOverScreen.maxFrame.getWidth() / 2;
    this.gameOverScreen.maxY = this.gameOverScreen.scoreY + this.gameOverScreen.scoreFrame.getHeight() + 1;
    this.gameOverScreen.currentX = GameUtil.screenWidth / 2 - this.gameOverScreen.currentFrame.getWidth() / 2;
    this.gameOverScreen.currentY = this.gameOverScreen.maxY + this.gameOverScreen.maxFrame.getHeight() + 1;
    this.startTimer();
  }

  /**
   * Schedules the tick task with both the first delay and the period set to framePeriod. A later
   * change to framePeriod does not affect a timer already running.
   */
  public final void startTimer() {
    if (this.gameTimer == null) {
      this.gameTimer = new Timer();
      this.gameTimer.schedule(new GameTickTask(this), framePeriod, framePeriod);
    }
  }

  /**
   * A cancelled Timer cannot be scheduled again, so the field is cleared for startTimer to make a
   * fresh one.
   */
  public final void stopTimer() {
    if (this.gameTimer != null) {
      this.gameTimer.cancel();
      this.gameTimer = null;
    }
  }

  /**
   * Besides drawing, this applies the game rules, so landings, pickups, launcher contact and fire
   * contact happen only when a paint runs. The player sprite is placed after the brick loop, so
   * the tests inside the loop use where the player was drawn by the previous paint.
   */
  protected final void paint(Graphics g) {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    // The white fill is drawn even before GameUtil is ready, so the screen is never left undrawn.
    if (!GameUtil.ready) {
      return;
    }
    if (state == STATE_PLAY || state == STATE_OVER) {
      if (mode == MODE_INTRO) {
        // Anchor 3 centers the image both ways on the given point.
        g.drawImage(helpImage, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 3);
        return;
      }
      this.background.sprite.setPosition(0, 0);
      this.background.sprite.paint(g);
      this.background.animSprite.setPosition(0, this.background.lastIndex);
      this.background.animSprite.paint(g);
      int i = 0;
      while (i < this.brickCount) {
        Obstacle mover2 = this.bricks[i];
        // mode picks which brick picture is drawn. A mode outside 0 to 2 draws no brick body.
        if (mover2.mode == 0) {
          mover2.sprite.setPosition(mover2.posX, mover2.posY);
          mover2.sprite.paint(g);
        } else if (mover2.mode == 1) {
          mover2.altSprite.setPosition(mover2.posX, mover2.posY);
          mover2.altSprite.paint(g);
        } else if (mover2.mode == 2) {
          mover2.shadowSprite.setPosition(mover2.posX, mover2.posY);
          mover2.shadowSprite.paint(g);
        }
        // A hit brick hides its mode 2 sprite and draws the break picture at the same spot.
        if (mover2.hit) {
          mover2.shadowSprite.setVisible(false);
          mover2.extraSprite.setPosition(mover2.posX, mover2.posY);
          mover2.extraSprite.paint(g);
        }
        // A landing counts only while Hero.state is 1, neither the jet nor the spring lifts, and
        // the brick top lies below the player's vertical midpoint. Passing up through a brick from
        // below therefore scores nothing.
        if ((this.player.sprite.collidesWith(this.bricks[i].sprite, true) && this.bricks[i].mode == 0 || this.player.sprite.collidesWith(this.bricks[i].altSprite, true) && this.bricks[i].mode == 1) && Hero.state == 1 && !this.launcher.jetActive && !this.launcher.hitActive && this.bricks[i].posY > this.player.sprite.getY() + this.player.sprite.getHeight() / 2) {
          Hero.state = 2;
          ScoreKeeper.addScore(1);
          this.hitIndex = i;
          this.player.jumpProgress = 0;
        }
        // A mode 2 brick counts a landing whatever the launcher flags are. It also marks the brick
        // dying and restarts its move counter.
        if (this.bricks[i].mode == 2 && this.player.sprite.collidesWith(this.bricks[i].shadowSprite, true) && Hero.state == 1 && this.bricks[i].posY > this.player.sprite.getY() + this.player.sprite.getHeight() / 2) {
          Hero.state = 2;
          this.bricks[i].dying = true;
          this.bricks[i].moveCounter = 0;
          ScoreKeeper.addScore(1);
          this.hitIndex = i;
          this.player.jumpProgress = 0;
        }
        Spawner spawner2 = this.spikeRows[i];
        // Keeps each spike row glued to its brick's x, with its y fixed at baseY.
        spawner2.baseX = this.bricks[i].posX;
        spawner2.posX = spawner2.baseX;
        spawner2.posY = spawner2.baseY;
        int j = 0;
        // variant items are drawn. kind 0 shows coins, kind 1 shows chocolates, and any other kind
        // shows none.
        while (j < spawner2.variant) {
          if (spawner2.kind == 0) {
            // Items sit side by side, one coin width apart. Chocolates are positioned with the coin
            // widths too.
            spawner2.coinSprites[j].setPosition(spawner2.baseX + spawner2.coinSprites[j].getWidth() * j, spawner2.baseY);
            spawner2.coinSprites[j].paint(g);
          } else if (spawner2.kind == 1) {
            spawner2.chocoSprites[j].setPosition(spawner2.baseX + spawner2.coinSprites[j].getWidth() * j, spawner2.baseY);
            spawner2.chocoSprites[j].paint(g);
          }
          ++j;
        }
        // moveTicks is zeroed on each pickup, so the sparkle shows for moveLimit ticks after a
        // collection.
        if (spawner2.moveTicks <= spawner2.moveLimit) {
          spawner2.sparkleSprite.setPosition(spawner2.baseX, spawner2.baseY);
          spawner2.sparkleSprite.paint(g);
        }
        j = 0;
        // Collected items leave a banner or sign at the spot recorded on pickup. Frame 1 is used
        // once that spot lies within V_Advert_H plus the sprite height of the top.
        while (j < spawner2.count) {
          if (spawner2.visible[j]) {
            if (spawner2.laneY[j] >= Midlet.V_Advert_H + spawner2.bannerSprite.getHeight()) {
              spawner2.bannerSprite.setFrame(0);
            } else {
              spawner2.bannerSprite.setFrame(1);
            }
            spawner2.bannerSprite.setPosition(spawner2.laneX[j], spawner2.laneY[j]);
            spawner2.bannerSprite.paint(g);
          }
          if (spawner2.hitFlags[j]) {
            if (spawner2.laneY[j] >= Midlet.V_Advert_H + spawner2.signSprite.getHeight()) {
              spawner2.signSprite.setFrame(0);
            } else {
              spawner2.signSprite.setFrame(1);
            }
            spawner2.signSprite.setPosition(spawner2.laneX[j], spawner2.laneY[j]);
            spawner2.signSprite.paint(g);
          }
          ++j;
        }
        j = 0;
        while (j < this.spikeRows[i].variant) {
          // Items touched by either launcher sprite are hidden. A MIDP Sprite that is not visible
          // never reports a collision, so hidden items can no longer be collected.
          if (this.spikeRows[i].coinSprites[j].collidesWith(this.launcher.animSprite, true) || this.spikeRows[i].coinSprites[j].collidesWith(this.launcher.hitSprite, true) || this.spikeRows[i].chocoSprites[j].collidesWith(this.launcher.animSprite, true) || this.spikeRows[i].chocoSprites[j].collidesWith(this.launcher.hitSprite, true)) {
            this.spikeRows[i].coinSprites[j].setVisible(false);
            this.spikeRows[i].chocoSprites[j].setVisible(false);
          }
          // visible[j] is set on pickup, so each coin scores once until the row resets. A coin
          // adds 10 to hud.frameIndex, which is shown as the coin count and as the game-over
          // score.
          if (this.player.sprite.collidesWith(this.spikeRows[i].coinSprites[j], true) && !this.spikeRows[i].visible[j]) {
            this.midlet.sound.play(2);
            this.spikeRows[i].coinSprites[j].setVisible(false);
            this.spikeRows[i].moveTicks = 0;
            this.hud.frameIndex += 10;
            this.spikeRows[i].visible[j] = true;
            this.spikeRows[i].laneX[j] = this.spikeRows[i].posX;
            this.spikeRows[i].laneY[j] = this.spikeRows[i].posY;
          }
          // A chocolate is marked in hitFlags so it scores once, and it adds 20 to hud.frameIndex.
          if (this.player.sprite.collidesWith(this.spikeRows[i].chocoSprites[j], true) && !this.spikeRows[i].hitFlags[j]) {
            this.midlet.sound.play(2);
            this.spikeRows[i].chocoSprites[j].setVisible(false);
            this.spikeRows[i].moveTicks = 0;
            this.spikeRows[i].hitFlags[j] = true;
            this.spikeRows[i].laneX[j] = this.spikeRows[i].posX;
            this.spikeRows[i].laneY[j] = this.spikeRows[i].posY;
            this.hud.frameIndex += 20;
          }
          ++j;
        }
        ++i;
      }
      // The death picture replaces the ball, at the same position, while dying is set.
      if (this.player.dying) {
        this.player.deathSprite.setPosition(this.player.posX, this.player.posY);
        this.player.deathSprite.paint(g);
      } else {
        this.player.sprite.setPosition(this.player.posX, this.player.posY);
        this.player.sprite.paint(g);
      }
      // The jump button sits at the left edge. The left arrow is drawn unmirrored above it at the
      // same x.
      this.player.jumpButton.setPosition(0, this.player.jumpButtonY);
      this.player.jumpButton.paint(g);
      this.player.leftButton.setTransform(Sprite.TRANS_NONE);
      this.player.leftButton.setPosition(0, this.player.sideButtonY);
      this.player.leftButton.paint(g);
      // Mirroring flips the shared arrow for the right-hand button.
      this.player.rightButton.setTransform(Sprite.TRANS_MIRROR);
      this.player.rightButton.setPosition(this.player.rightButtonX, this.player.sideButtonY);
      this.player.rightButton.paint(g);
      // The launcher follows brick 0 horizontally. Its y was fixed in resetGame from brick 0's
      // start position.
      this.launcher.baseX = this.bricks[0].posX;
      // State 0 draws the spring, with frame 1 once it has been triggered. State 1 draws the jet
      // only while it is not carrying the player.
      if (this.launcher.state == 0) {
        if (!this.launcher.hitActive) {
          this.launcher.hitSprite.setFrame(0);
        } else {
          this.launcher.hitSprite.setFrame(1);
        }
        this.launcher.hitSprite.setPosition(this.launcher.baseX, this.launcher.posY);
        this.launcher.hitSprite.paint(g);
      } else if (this.launcher.state == 1 && !this.launcher.jetActive) {
        this.launcher.animSprite.setPosition(this.launcher.baseX, this.launcher.posY);
        this.launcher.animSprite.paint(g);
      }
      // Touching an untriggered spring sets Hero.state to 0, starts its timer and switches the
      // ball to animation row 1.
      if (this.player.sprite.collidesWith(this.launcher.hitSprite, true) && !this.launcher.hitActive && this.launcher.state == 0) {
        this.midlet.sound.play(3);
        Hero.state = 0;
        this.launcher.hitActive = true;
        this.launcher.hitTicks = 0;
        this.player.sprite.setFrameSequence(this.player.laneTable[1]);
      }
      // Touching the jet does the same with row 2 and hides the jet. The hidden jet then cannot
      // collide again.
      if (this.player.sprite.collidesWith(this.launcher.animSprite, true) && !this.launcher.jetActive && this.launcher.state == 1) {
        Hero.state = 0;
        this.launcher.jetActive = true;
        this.launcher.jetTicks = 0;
        this.player.sprite.setFrameSequence(this.player.laneTable[2]);
        this.launcher.animSprite.setVisible(false);
      }
      // Touching the fire hides the ball and starts dying. Because a hidden sprite never collides,
      // this runs only once per death.
      if (this.player.sprite.collidesWith(this.background.animSprite, true)) {
        this.midlet.sound.play(4);
        this.player.sprite.setVisible(false);
        this.player.dying = true;
        this.player.dyingTicks = 0;
      }
      if (state == STATE_PLAY) {
        // Anchor 20 is top-left and anchor 24 is top-right. The best and current distance frames
        // are stacked at the right edge.
        g.drawImage(this.hud.backImage, 0, this.hud.posY, 20);
        g.drawImage(this.hud.frontImage, GameUtil.screenWidth, this.hud.posY, 24);
        g.drawImage(this.hud.overImage, GameUtil.screenWidth, this.hud.posY + this.hud.frontImage.getHeight() + 1, 24);
        this.hud.sprite.setPosition(0, this.hud.posY);
        this.hud.sprite.paint(g);
        g.setColor(0, 0, 0);
        g.setFont(this.hud.game.midlet.fontBoldM);
        // hud.frameIndex is the coin total shown next to the HUD coin. The game-over screen shows
        // it as the score.
        g.drawString("X" + this.hud.frameIndex, this.hud.sprite.getWidth(), this.hud.posY, 20);
        g.drawString("Max Dist: " + ScoreKeeper.highScore, GameUtil.screenWidth, this.hud.posY, 24);
        g.drawString("Current Dist: " + ScoreKeeper.score, GameUtil.screenWidth, this.hud.posY + this.hud.frontImage.getHeight(), 24);
      }
      if (state == STATE_PLAY) {
        this.midlet.ShowAd(g, 0);
        if (this.buttonSelected[0]) {
          g.drawImage(this.midlet.adOnFocus, GameUtil.screenWidth / 2, Midlet.V_Advert_H, 17);
        }
        // Anchor 40 pins the back button to the bottom-right corner.
        g.drawImage(this.midlet.image_back_button, GameUtil.screenWidth, GameUtil.screenHeight, 40);
        if (!running) {
          g.setFont(this.midlet.fontBoldL);
          g.setColor(255, 255, 255);
          // Anchor 33 puts the bottom of "GAME" on the center line, and anchor 17 hangs "PAUSED"
          // just below it.
          g.drawString("GAME", this.getWidth() / 2, this.getHeight() / 2, 33);
          g.drawString("PAUSED", this.getWidth() / 2, this.getHeight() / 2, 17);
        }
        if (!running) {
          this.pauseIcon.setFrame(1);
          this.pauseIcon.setPosition(0, GameUtil.screenHeight - this.pauseIcon.getHeight());
          this.pauseIcon.paint(g);
        } else {
          this.pauseIcon.setFrame(0);
          this.pauseIcon.setPosition(0, GameUtil.screenHeight - this.pauseIcon.getHeight());
          this.pauseIcon.paint(g);
        }
      }
      // The game-over screen overlays the frozen scene and returns, so the "GAME OVER" text below
      // is never drawn in this state.
      if (state == STATE_OVER) {
        g.drawImage(this.gameOverScreen.gameOverImage, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 3);
        g.drawImage(this.gameOverScreen.scoreFrame, this.gameOverScreen.scoreX, this.gameOverScreen.scoreY, 20);
        g.drawImage(this.gameOverScreen.maxFrame, this.gameOverScreen.maxX, this.gameOverScreen.maxY, 20);
        g.drawImage(this.gameOverScreen.currentFrame, this.gameOverScreen.currentX, this.gameOverScreen.currentY, 20);
        g.setColor(0, 0, 0);
        g.setFont(this.gameOverScreen.game.midlet.fontBoldM);
        g.drawString("Score: " + this.hud.frameIndex, this.gameOverScreen.scoreX, this.gameOverScreen.scoreY, 20);
        g.drawString("Max Dist: " + ScoreKeeper.highScore, this.gameOverScreen.maxX, this.gameOverScreen.maxY, 20);
        g.drawString("Current Dist: " + ScoreKeeper.score, this.gameOverScreen.currentX, this.gameOverScreen.currentY, 20);
        return;
      }
      // Reached only in STATE_PLAY, and only when playing is false.
      if (!playing) {
        g.setFont(this.midlet.fontBoldL);
        g.setColor(255, 255, 255);
        g.drawString("GAME", this.getWidth() / 2, this.getHeight() / 2, 33);
        g.drawString("OVER", this.getWidth() / 2, this.getHeight() / 2, 17);
      }
    } else {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      g.drawImage(this.midlet.orientation, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, 3);
    }
  }

  /**
   * Acts only in STATE_PLAY with MODE_NORMAL; during the intro a press does nothing and the
   * release switches modes. 53 is Canvas.KEY_NUM5. Steering keys work only while running, when
   * Hero.state is 0 or 1 and the player is alive. Code -3 sets direction 0 and -4 sets direction
   * 1.
   */
  protected final void keyPressed(int keyCode) {
    if (!GameUtil.ready) {
      return;
    }
    if (state == STATE_PLAY) {
      if (mode == MODE_NORMAL) {
        switch (keyCode) {
          case -7: {
            this.midlet.sound.stop(1);
            this.midlet.clearChache(2);
            return;
          }
          case -6: {
            running = false;
            this.midlet.sound.stop(1);
            this.midlet.showMidBillboard();
            return;
          }
          case -5: {
            this.onFire();
            return;
          }
          case -4: {
            if (running) {
              if (Hero.state != 1 && Hero.state != 0) return;
              if (this.player.dying) return;
              Hero.direction = 1;
            }
            return;
          }
          case -3: {
            if (running) {
              if (Hero.state != 1 && Hero.state != 0) return;
              if (this.player.dying) return;
              Hero.direction = 0;
            }
            return;
          }
          case -2: {
            // Resumes only from a pause, and moves focus back from the ad to the game button.
            if (!running) {
              this.selectButton(this.defaultButton);
              running = true;
              this.midlet.sound.play(1);
            }
            return;
          }
          case -1: {
            // Moves focus to the ad and pauses, so that fire then clicks the ad through onFire.
            this.selectButton(0);
            running = false;
            this.midlet.sound.stop(1);
            return;
          }
          case 53: {
            this.onFire();
            break;
          }
        }
        return;
      }
    } else if (state == STATE_OVER) {
      this.gameOverScreen.handleInput();
    }
  }

  /**
   * While running, releasing either steering key restores direction 2. Releases during a pause are
   * ignored. During the intro any release starts normal play and the music.
   */
  protected final void keyReleased(int keyCode) {
    if (!GameUtil.ready) {
      return;
    }
    if (state == STATE_PLAY) {
      if (mode == MODE_NORMAL) {
        if (running) {
          switch (keyCode) {
            case -4: {
              if (running) {
                Hero.direction = 2;
              }
              return;
            }
            case -3: {
              if (running) {
                Hero.direction = 2;
              }
              break;
            }
          }
          return;
        }
      } else if (mode == MODE_INTRO) {
        mode = MODE_NORMAL;
        this.midlet.sound.play(1);
        return;
      }
    } else if (state == STATE_OVER) {
      this.gameOverScreen.handleInput();
    }
  }

  /**
   * With ad focus, fire clicks the ad. Otherwise it jumps only with the game button selected, the
   * game running, no steering held, the player alive and, like the touch jump button, Hero.state 2.
   */
  private void onFire() {
    if (this.buttonSelected[0]) {
      this.midlet.ClickAd();
      return;
    }
    if (!this.buttonSelected[this.defaultButton]) return;
    if (!running) return;
    if (Hero.direction != 2) return;
    if (this.player.dying) return;
    if (Hero.state != 2) return;
    Hero.state = 3;
  }

  /**
   * Touch zones below the ad strip and above the bottom strip: the jump button jumps only when
   * Hero.state is 2. The rest of the left half steers with direction 0, and the right half with
   * direction 1. The lower y limit is V_Advert_H plus hud.posY; with V_Advert_H 50 that is 101.
   */
  protected final void pointerPressed(int x, int y) {
    if (!GameUtil.ready) {
      return;
    }
    if (state != STATE_PLAY) return;
    if (mode != MODE_NORMAL) return;
    if (y < Midlet.V_Advert_H) return;
    if (x > GameUtil.screenWidth - this.midlet.image_back_button.getWidth() && y > GameUtil.screenHeight - Midlet.V_Advert_H) return;
    if (y > GameUtil.screenHeight - Midlet.V_Advert_H) return;
    if (!running) return;
    if (x > 0 && x < this.player.jumpButton.getWidth() && y > this.player.jumpButtonY && y < this.player.jumpButtonY + this.player.jumpButton.getHeight()) {
      if (Hero.state != 2) return;
      if (this.player.dying) return;
      Hero.state = 3;
      return;
    }
    if (x > 0 && x < GameUtil.screenWidth / 2 && y > Midlet.V_Advert_H + this.player.game.hud.posY && y < GameUtil.screenHeight - this.player.game.midlet.image_back_button.getHeight()) {
      if (this.player.dying) {
        return;
      }
      Hero.direction = 0;
      return;
    }
    if (x <= GameUtil.screenWidth / 2 || x >= GameUtil.screenWidth) return;
    if (y <= Midlet.V_Advert_H + this.player.game.hud.posY) return;
    if (y >= GameUtil.screenHeight - this.player.game.midlet.image_back_button.getHeight()) return;
    if (this.player.dying) {
      return;
    }
    Hero.direction = 1;
  }

  /**
   * A release on the top strip clicks the ad. A release at the bottom right runs clearChache(2),
   * and at the bottom left it toggles the pause when the game button has focus. Elsewhere in the
   * play area it stops steering, except over the jump button. In STATE_OVER any release restarts
   * through resetGame.
   */
  protected final void pointerReleased(int x, int y) {
    if (!GameUtil.ready) {
      return;
    }
    if (state == STATE_PLAY) {
      if (mode == MODE_NORMAL) {
        if (y < Midlet.V_Advert_H) {
          this.midlet.ClickAd();
          this.midlet.sound.stop(1);
          return;
        }
        if (x > GameUtil.screenWidth - this.midlet.image_back_button.getWidth() && y > GameUtil.screenHeight - Midlet.V_Advert_H) {
          this.midlet.clearChache(2);
          this.midlet.sound.stop(1);
          return;
        }
        if (x < this.pauseIcon.getWidth() && y > GameUtil.screenHeight - Midlet.V_Advert_H) {
          if (this.buttonSelected[this.defaultButton]) {
            if (running) {
              running = false;
              this.midlet.sound.stop(1);
              this.midlet.showMidBillboard();
              return;
            }
            running = true;
            this.midlet.sound.play(1);
            return;
          }
        } else {
          if (y > GameUtil.screenHeight - Midlet.V_Advert_H) return;
          if (!running) return;
          if (!(x > 0 && x < this.player.jumpButton.getWidth() && y > this.player.jumpButtonY && y < this.player.jumpButtonY + this.player.jumpButton.getHeight())) {
            if (x <= 0) return;
            if (x >= GameUtil.screenWidth) return;
            if (y <= Midlet.V_Advert_H + this.player.game.hud.posY) return;
            if (y >= GameUtil.screenHeight - this.player.game.midlet.image_back_button.getHeight()) return;
            if (this.player.dying) {
              return;
            }
            Hero.direction = 2;
            return;
          }
        }
      } else if (mode == MODE_INTRO) {
        mode = MODE_NORMAL;
        this.midlet.sound.play(1);
        return;
      }
    } else {
      if (state != STATE_OVER) return;
      this.gameOverScreen.game.resetGame();
    }
  }

  protected final void pointerDragged(int x, int y) {
  }

  /**
   * Leaving the screen pauses the game and stops the music. showNotify does not resume, so the
   * player must unpause.
   */
  protected final void hideNotify() {
    super.hideNotify();
    running = false;
    this.midlet.sound.stop(1);
  }

  protected final void showNotify() {
    super.showNotify();
  }

  /**
   * paint switches to the game-over overlay once state changes, and the next pointer release
   * resets the game.
   */
  public final void showGameOver() {
    state = STATE_OVER;
    this.midlet.showMidBillboard();
  }

  public final void endGame() {
    this.showGameOver();
  }

  /**
   * serviceRepaints blocks until the pending paint has run, so the rules applied in paint take
   * effect before this returns.
   */
  public final void requestRedraw() {
    this.repaint();
    this.serviceRepaints();
  }
}
