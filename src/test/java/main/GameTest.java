/*
 * Plays the whole game inside a headless emulator and checks each feature as one numbered job. One
 * MIDlet and its canvas are kept in static fields for all tests; start boots them once and stops
 * the timer, so nothing moves unless a test calls tick. Before each test after the intro, newRound
 * builds a predictable board: items off, launcher parked, and brick 3 the only brick left drawn
 * and landable, at x 60. Because all state is shared, the alphabetical order matters: job01 must
 * see the intro, job02 leaves it, and lastJob14 shuts everything down.
 */
package main;

import static org.junit.Assert.*;

import org.microemu.device.impl.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;

import unnamed.GameUtil;
import unnamed.Hero;
import unnamed.Obstacle;
import unnamed.SaveData;
import unnamed.ScoreKeeper;
import unnamed.SoundPlayer;
import unnamed.Spawner;

/**
 * Starts main.Midlet once in MicroEmulator's Headless host, stops its timer and drives the game by
 * hand: a GameTickTask run is one tick and its paint. Job 1 runs first and job 14, which ends the
 * MIDlet, last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static Midlet midlet;
    static GameCanvas game;

    @BeforeClass
    public static void start() throws Exception {
        // The record store lives in memory, so saving the high score touches nothing between runs;
        // the display starts at 240 by 320 and is resizable, which resize relies on.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "240", "320", "main.Midlet"});
        // Polls up to 200 times at 50 ms, about ten seconds, until the MIDlet exists and the
        // canvas reports STATE_PLAY; if that never happens, game stays null and the next line
        // fails the whole class.
        for (int i = 0; i < 200 && (midlet == null || GameCanvas.state != GameCanvas.STATE_PLAY); i++) {
            Thread.sleep(50);
            midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
            game = midlet == null ? null : midlet.game;
        }
        // From here on a frame happens only when a test calls tick, which keeps counts such as
        // 2000 / framePeriod exact.
        game.stopTimer();
    }

    /** Before each test but the first: a new round in play, with no items and no launcher in the way. */
    @Before
    public void newRound() {
        // Mode 1 is the intro, which job01 must see untouched; once job02 sets MODE_NORMAL, every
        // later test gets a fresh round.
        if (GameCanvas.mode != GameCanvas.MODE_NORMAL) {
            return;
        }
        // Every resetGame in this class is followed by stopTimer, so ticks stay under the test's
        // control.
        game.resetGame();
        game.stopTimer();
        // Variant 0 clears every item row so nothing is picked up by accident; pickUp sets variant
        // 1 on row 3 when a test wants an item.
        for (int i = 0; i < game.brickCount; i++) {
            game.spikeRows[i].variant = 0;
        }
        // State 2 keeps the launcher out of play; touchLauncher sets 0 for the spring or 1 for the
        // jet.
        game.launcher.state = 2;
        for (int i = 0; i < game.brickCount; i++) {
            game.bricks[i].mode = 3;        // neither drawn nor landed on
        }
        // Mode 0 carries a rider to the right, as job04 checks.
        game.bricks[3].mode = 0;
        game.bricks[3].posX = 60;
        // Starts the player away from brick 3 and well above the deadly bottom, where job10 dies
        // at y 280.
        place(100, 40);
    }

    static void tick() {
        // Each run of a new task is one tick plus its paint, with no timer involved.
        new GameTickTask(game).run();
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            tick();
        }
    }

    static void place(int x, int y) {
        // Position is kept both in the fields and in the sprite, so both are set to agree.
        game.player.posX = x;
        game.player.posY = y;
        game.player.sprite.setPosition(x, y);
    }

    /** The colour the player sees at x, y; paint in the intro draws only. */
    static int pixel(int x, int y) {
        // Paints into an off-screen image of the current screen size; the mask drops alpha so
        // colours compare as plain RGB.
        Image screen = Image.createImage(GameUtil.screenWidth, GameUtil.screenHeight);
        game.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static boolean musicPlaying() throws Exception {
        // Reads the private player by reflection; STARTED means music is actually playing.
        Field f = SoundPlayer.class.getDeclaredField("musicPlayer");
        f.setAccessible(true);
        return ((Player) f.get(midlet.sound)).getState() == Player.STARTED;
    }

    /** What the game printed (the ad stand-in's lines) while r ran. */
    static String printed(Runnable r) {
        // The buffer replaces System.out only while r runs and is restored in finally even if r
        // throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /** How far a brick that stays on screen falls in one tick. */
    static int scroll() {
        // Takes the brick highest on screen (smallest posY), so the one tick below cannot push it
        // off screen; its change is the scroll speed: 3 normally, 6 after the spring, 9 on the
        // jet.
        Obstacle brick = game.bricks[0];
        for (int i = 0; i < game.brickCount; i++) {
            if (game.bricks[i].posY < brick.posY) {
                brick = game.bricks[i];
            }
        }
        int y = brick.posY;
        tick();
        return brick.posY - y;
    }

    /** Drops the player onto brick 3 from just above it. */
    static void land() {
        // Thirty pixels above brick 3 is enough for one tick's drop to count as a landing; ten
        // above, as in the rule test, is not.
        place(80, game.bricks[3].posY - 30);
        tick();
    }

    @Test
    public void job01StartShowsHelpScreen() {
        assertSame(game, Display.getDisplay(midlet).getCurrent());
        assertTrue(GameUtil.ready);
        assertEquals(1, GameCanvas.mode);
        // The intro centre is expected in 0x285aa0; with state 0 the same spot is 0x00c850, so
        // paint chooses by state; the state is then put back for later tests.
        assertEquals(0x285aa0, pixel(120, 160));
        GameCanvas.state = 0;
        assertEquals(0x00c850, pixel(120, 160));
        GameCanvas.state = GameCanvas.STATE_PLAY;
    }

    @Test
    public void job02KeyReleaseLeavesIntroAndStartsMusic() throws Exception {
        GameCanvas.mode = 1;
        // Releasing -5 or tapping anywhere leaves the intro, and the music starts.
        game.keyReleased(-5);
        assertEquals(GameCanvas.MODE_NORMAL, GameCanvas.mode);
        assertTrue(musicPlaying());
        GameCanvas.mode = 1;
        game.pointerReleased(120, 160);
        assertEquals(GameCanvas.MODE_NORMAL, GameCanvas.mode);
    }

    @Test
    public void job03LandingCountsDistAndStoresMax() {
        // Stores "0" first so the landing, which scores 1, must raise the saved value.
        SaveData.save("highScore", "0");
        newRound();
        land();
        assertEquals(2, Hero.state);
        assertEquals(1, ScoreKeeper.score);
        // The new best is saved when the landing happens, before any reset.
        assertEquals("1", SaveData.load("highScore"));
        game.resetGame();
        game.stopTimer();
        assertEquals(0, ScoreKeeper.score);
        // A reset zeroes score but keeps highScore at 1.
        assertEquals(1, ScoreKeeper.highScore);
    }

    @Test
    public void job03RuleLandingOnlyFromAboveAndNotWhileLifted() {
        place(80, game.bricks[3].posY - 10);
        tick();
        assertEquals(0, ScoreKeeper.score);
        newRound();
        // While the spring lift is active, even a proper landing scores nothing.
        game.launcher.hitActive = true;
        game.launcher.hitTicks = 0;
        land();
        assertEquals(0, ScoreKeeper.score);
    }

    @Test
    public void job04RideSidewaysAndBreak() {
        land();
        int x = game.player.posX;
        tick();
        // A mode 0 brick carries the rider right by its sprite height / 8 each tick; mode 1 with
        // direction 0 carries it the same distance left.
        assertEquals(x + game.bricks[3].sprite.getHeight() / 8, game.player.posX);

        newRound();
        game.bricks[3].mode = 1;
        game.bricks[3].direction = 0;
        land();
        x = game.player.posX;
        tick();
        assertEquals(x - game.bricks[3].sprite.getHeight() / 8, game.player.posX);

        newRound();
        game.bricks[3].mode = 2;
        land();
        assertTrue(game.bricks[3].dying);
        // After landing on a breaking brick, the player still stands after 2000 / framePeriod - 1
        // more ticks; the next tick marks the brick hit and the player falls (state 1).
        ticks(2000 / GameCanvas.framePeriod - 1);
        assertEquals(2, Hero.state);
        tick();
        assertTrue(game.bricks[3].hit);
        assertEquals(1, Hero.state);
    }

    @Test
    public void job04RuleBrokenBrickCannotBeLandedAgain() {
        // A brick already hit cannot be landed on: the player keeps falling and scores 0.
        game.bricks[3].mode = 2;
        game.bricks[3].hit = true;
        tick();
        land();
        tick();
        assertEquals(1, Hero.state);
        assertEquals(0, ScoreKeeper.score);
    }

    @Test
    public void job05SteerWithKeysAndTaps() {
        place(100, 100);
        // Holding -4 moves the player 7 pixels right per tick and release stops it; -3 moves left,
        // and taps at x 200 or x 20 steer the same way.
        game.keyPressed(-4);
        tick();
        assertEquals(107, game.player.posX);
        game.keyReleased(-4);
        tick();
        assertEquals(107, game.player.posX);
        game.keyPressed(-3);
        tick();
        assertEquals(100, game.player.posX);
        game.keyReleased(-3);
        game.pointerPressed(200, 150);
        tick();
        assertEquals(107, game.player.posX);
        game.pointerReleased(200, 150);
        game.pointerPressed(20, 150);
        tick();
        assertEquals(100, game.player.posX);
        game.pointerReleased(20, 150);
        assertEquals(2, Hero.direction);
    }

    @Test
    public void job05RuleNoSteeringWhileDying() {
        // While dying, neither key nor tap changes direction from 2.
        game.player.dying = true;
        game.keyPressed(-4);
        game.pointerPressed(20, 150);
        assertEquals(2, Hero.direction);
    }

    @Test
    public void job06JumpWithFireFiveAndButton() {
        // In the air (state 1) fire does nothing; standing, it jumps (state 3) until the player
        // has risen at least a quarter of the screen, 80 pixels on 320, then falls. Key 53 and a
        // tap below jumpButtonY jump too.
        game.keyPressed(-5);
        assertEquals(1, Hero.state);
        land();
        int y = game.player.posY;
        game.keyPressed(-5);
        assertEquals(3, Hero.state);
        for (int i = 0; i < 20 && Hero.state == 3; i++) {
            tick();
        }
        assertEquals(1, Hero.state);
        assertTrue(game.player.posY <= y - GameUtil.screenHeight / 4);
        game.keyPressed(53);
        assertEquals(1, Hero.state);
        land();
        game.keyPressed(53);
        assertEquals(3, Hero.state);

        newRound();
        land();
        game.pointerPressed(10, game.player.jumpButtonY + 10);
        assertEquals(3, Hero.state);
    }

    @Test
    public void job06RuleFireJumpsOnlyWithGameButton() {
        land();
        // -1 moves focus to the ad, so fire clicks the ad and the player keeps standing; -2 moves
        // focus back and fire jumps.
        game.keyPressed(-1);
        assertTrue(printed(() -> game.keyPressed(-5)).contains("Ad clicked"));
        assertEquals(2, Hero.state);
        game.keyPressed(-2);
        game.keyPressed(-5);
        assertEquals(3, Hero.state);
    }

    /** One tick with the player on the first item of brick 3's row: kind 0 is a coin, 1 a chocolate. */
    static Spawner pickUp(int kind) {
        // Row 3 is brick 3's item row; the sprites are reset to frame 0 and the player is put on
        // item 0 so one tick collects it.
        Spawner row = game.spikeRows[3];
        row.variant = 1;
        row.kind = kind;
        row.coinSprites[0].setFrame(0);
        row.chocoSprites[0].setFrame(0);
        place(game.bricks[3].posX, row.baseY);
        tick();
        return row;
    }

    @Test
    public void job07PickUpCoinAndChocolate() {
        Spawner row = pickUp(0);
        // frameIndex reads 10 after the coin and still 10 a tick later, so the coin counts once
        // while its bubble rises 5 pixels per tick; a chocolate gives 20 and sets hitFlags[0].
        assertEquals(10, game.hud.frameIndex);
        assertTrue(row.visible[0]);
        int bubbleY = row.laneY[0];
        tick();
        assertEquals(bubbleY - 5, row.laneY[0]);
        assertEquals(10, game.hud.frameIndex);

        newRound();
        row = pickUp(1);
        assertEquals(20, game.hud.frameIndex);
        assertTrue(row.hitFlags[0]);
    }

    /**
     * Parks the launcher at y 200 and puts the player at brick 0's x plus 4 at the same height, so
     * one tick touches it.
     */
    private void touchLauncher(int state) {
        game.launcher.state = state;
        game.launcher.posY = 200;
        game.launcher.frame = 0;
        game.launcher.animSprite.setFrame(0);
        place(game.bricks[0].posX + 4, 200);
        tick();
    }

    @Test
    public void job08SpringLiftsAndBoosts() {
        assertEquals(3, scroll());
        touchLauncher(0);
        assertTrue(game.launcher.hitActive);
        assertEquals(0, Hero.state);
        tick();
        assertEquals(6, scroll());
        // The loop limits stop a power-up that never ends from hanging the run.
        for (int i = 0; i < 200 && game.launcher.hitActive; i++) {
            tick();
        }
        assertEquals(3, scroll());
    }

    @Test
    public void job09JetCarriesAndTurbo() {
        // The jet hides its sprite, lifts the player and scrolls at 9 until it ends.
        touchLauncher(1);
        assertTrue(game.launcher.jetActive);
        assertFalse(game.launcher.animSprite.isVisible());
        tick();
        assertEquals(9, scroll());
        int y = game.player.posY;
        tick();
        assertTrue(game.player.posY < y);
        for (int i = 0; i < 300 && game.launcher.jetActive; i++) {
            tick();
        }
        assertEquals(3, scroll());
    }

    @Test
    public void job10FireKillsThenGameOver() {
        // Near the bottom of a 320-pixel screen the player dies and is hidden; 1000 / framePeriod
        // ticks later the game shows state 2 and asks for the billboard.
        place(100, 280);
        tick();
        assertTrue(game.player.dying);
        assertFalse(game.player.sprite.isVisible());
        ticks(1000 / GameCanvas.framePeriod - 1);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertTrue(printed(() -> tick()).contains("Billboard"));
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void job11KeyOrTapRestartsAfterGameOver() {
        // Landing first scores 1, so the restart's 0 proves a new round.
        land();
        game.showGameOver();
        game.keyPressed(-5);
        game.stopTimer();
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertEquals(0, ScoreKeeper.score);
        game.showGameOver();
        game.pointerReleased(120, 160);
        game.stopTimer();
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
    }

    @Test
    public void job12PauseAndResume() throws Exception {
        // -6 pauses: running is false, music stops and ticks freeze the bricks; -2 resumes. A tap
        // in the bottom-left corner toggles pause, and hideNotify pauses.
        game.keyPressed(-6);
        assertFalse(GameCanvas.running);
        assertFalse(musicPlaying());
        int y = game.bricks[0].posY;
        tick();
        assertEquals(y, game.bricks[0].posY);
        game.keyPressed(-2);
        assertTrue(GameCanvas.running);
        assertTrue(musicPlaying());
        game.pointerReleased(5, GameUtil.screenHeight - 5);
        assertFalse(GameCanvas.running);
        game.pointerReleased(5, GameUtil.screenHeight - 5);
        assertTrue(GameCanvas.running);
        game.hideNotify();
        assertFalse(GameCanvas.running);
        game.keyPressed(-2);
        // pauseApp zeroes GameState.current, so ticks do nothing even when running; startApp
        // restores it and the next tick scrolls by 3.
        midlet.pauseApp();
        tick();
        assertEquals(y, game.bricks[0].posY);
        midlet.startApp();
        tick();
        assertEquals(y + 3, game.bricks[0].posY);
    }

    @Test
    public void job13AdFocusAndClick() {
        // Moving focus to the ad also pauses; a tap on the banner clicks it without steering.
        game.keyPressed(-1);
        assertFalse(GameCanvas.running);
        assertTrue(printed(() -> game.keyPressed(-5)).contains("Ad clicked"));
        game.keyPressed(-2);
        assertTrue(printed(() -> {
            game.pointerPressed(20, 10);
            game.pointerReleased(20, 10);
        }).contains("Ad clicked"));
        assertEquals(2, Hero.direction);
    }

    /**
     * Changes the emulated display, then raises sizeChanged so the game reads the new size.
     */
    static void resize(int w, int h) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, w, h));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
    }

    @Test
    public void job15ScreenSizeSetsLayout() {
        resize(320, 240);
        try {
            assertEquals(320, GameUtil.screenWidth);
            assertEquals(240, GameUtil.screenHeight);
            game.resetGame();
            game.stopTimer();
            // On 320 by 240 both jumpLimit and brick spacing are 60, a quarter of 240; the size is
            // restored in finally so lastJob14 sees the usual screen.
            assertEquals(60, game.player.jumpLimit);
            assertEquals(60, game.bricks[2].posY - game.bricks[1].posY);
        } finally {
            resize(240, 320);
        }
    }

    /** Named to run last: it ends the MIDlet. */
    @Test
    public void lastJob14RightSoftKeyLeaves() {
        // -7 leaves: images are freed, the player sprite is null and the MIDlet is no longer
        // current.
        game.keyPressed(-7);
        assertNull(game.brick1Image);
        assertNull(game.player.sprite);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
