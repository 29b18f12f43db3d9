package main;

/**
 * GameTickTask ticks only while current equals target. startApp sets current to target (the game
 * screen); pauseApp sets it to 0, so no tick runs while the MIDlet is paused.
 */
public final class GameState {
    public static int target = 1;     // the game screen
    public static int current;
}
