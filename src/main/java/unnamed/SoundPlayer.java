/*
 * Plays and stops the game's music and four sound effects by number, each backed by one Player
 * built once in the constructor. Callers pass 1 for music, 2 for coins, 3 for goodie, 4 for enemy
 * hit and 5 for scratch; any other number does nothing. play() only acts while Settings.soundOn is
 * set, but stop() does not check it. Every MediaException is swallowed, so a sound failure never
 * reaches the caller.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import main.Midlet;

/*사운드 재생 기능을 구현*/
public final class SoundPlayer 
{   
    private Player musicPlayer;
    private Player goodiePlayer;
    private Player enemyHitPlayer;
    private Player scratchPlayer;
    private Player coinsPlayer;
    
    /**
     * Creates and prefetches the five players from jar resources. An exception in the first try
     * block stops the remaining creations, so that player and every later one stay null; a null
     * player is skipped here and in play() and stop().
     */
    public SoundPlayer(Midlet midlet)    
    {        
        try {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/music.mid"), "audio/midi");
            goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/goodie.wav"), "audio/x-wav");
            enemyHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/enemyhit.wav"), "audio/x-wav");
            scratchPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/scratch.wav"), "audio/x-wav");
            coinsPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/coins.wav"), "audio/x-wav");
        } catch (IOException oops) {
        } catch (MediaException oops) {
        }
        
        // A MediaException from one prefetch skips the prefetches after it in this block. Those
        // players stay non-null, and start() prefetches them itself when they are first played,
        // which delays that first play.
        try {
            if (musicPlayer != null) musicPlayer.prefetch();
            if (enemyHitPlayer != null) enemyHitPlayer.prefetch();
            if (scratchPlayer != null) scratchPlayer.prefetch();
            if (goodiePlayer != null) goodiePlayer.prefetch();
            if (coinsPlayer != null) coinsPlayer.prefetch();
        } catch (MediaException oops) {
        }
        // A loop count of -1 makes the music repeat without end until stop(1) is called.
        if (musicPlayer != null) musicPlayer.setLoopCount(-1);
    }
    
    public final void play(int soundNumber)
    {
        // 사운드가 켜진 경우에만, 사운드 재생.
        if (Settings.soundOn) {
            // Each branch tests the number before the null check. A number whose player failed to
            // load falls through the remaining branches, and nothing plays.
            if (soundNumber == 1 && musicPlayer != null) {
                try {
                    musicPlayer.start();
                } catch (MediaException oops) {
                }
            } else if (soundNumber == 4 && enemyHitPlayer != null) {
                try {
                    enemyHitPlayer.start();
                } catch (MediaException oops) {
                }
            } else if (soundNumber == 3 && goodiePlayer != null) {
                try {
                    goodiePlayer.start();
                } catch (MediaException oops) {
                }
            } else if (soundNumber == 5 && scratchPlayer != null) {
                try {
                    scratchPlayer.start();
                } catch (MediaException oops) {
                }
            } else if (soundNumber == 2 && coinsPlayer != null) {
                try {
                    coinsPlayer.start();
                } catch (MediaException oops) {
                }
            }          
        }
    }
    
    public final void stop(int soundNumber)
    {
        // This does not check Settings.soundOn, so a clip started before sound was switched off
        // can still be stopped. Player.stop pauses at the current media time, so a later play of
        // the same number resumes from there rather than from the start.
        if (soundNumber == 1 && musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (MediaException oops) {
            }
        } else if (soundNumber == 4 && enemyHitPlayer != null) {
            try {
                enemyHitPlayer.stop();
            } catch (MediaException oops) {
            }
        } else if (soundNumber == 3 && goodiePlayer != null) {
            try {
                goodiePlayer.stop();
            } catch (MediaException oops) {
            }
        } else if (soundNumber == 5 && scratchPlayer != null) {
            try {
                scratchPlayer.stop();
            } catch (MediaException oops) {
            }
        } else if (soundNumber == 2 && coinsPlayer != null) {
            try {
                coinsPlayer.stop();
            } catch (MediaException oops) {
            }
        }   
        
    }
}
