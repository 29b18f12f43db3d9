package main;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.GameUtil;
import unnamed.SoundPlayer;

/** The MIDlet the phone starts: loads the shared fonts, images and sounds and shows GameCanvas. */
public final class Midlet extends MIDlet {
    public static int V_Advert_H = 30;   // height of the ad banner at the top
    public Font fontBoldM, fontBoldL;
    public SoundPlayer sound;
    public Image adOnFocus, image_back_button, orientation;
    public GameCanvas game;

    protected void startApp() {
        GameState.current = GameState.target;
        if (game != null) {
            return;                      // a later start only resumes
        }
        fontBoldM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        fontBoldL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        try {
            adOnFocus = Image.createImage("/images/essentials/adfocus.png");
            image_back_button = Image.createImage("/images/essentials/back.png");
            orientation = Image.createImage("/images/essentials/orientation.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sound = new SoundPlayer(this);
        game = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(game);
        GameUtil.ready = true;
        game.loadImages();
    }

    protected void pauseApp() {
        GameState.current = 0;
    }

    protected void destroyApp(boolean unconditional) {
        GameState.current = 0;
        if (game != null) {
            game.stopTimer();
        }
    }

    /** Leaves the game: stops the ticks, frees the images and ends the MIDlet (callers stop the music). */
    public void clearChache(int which) {
        game.stopTimer();
        game.unloadImages();
        notifyDestroyed();
    }

    // The ad network is not rebuilt: ShowAd, ClickAd and showMidBillboard are its plain stand-in.

    /** Draws the banner strip across the top. */
    public void ShowAd(Graphics g, int which) {
        g.setColor(0x404040);
        g.fillRect(0, 0, GameUtil.screenWidth, V_Advert_H);
    }

    public void ClickAd() {
        System.out.println("Ad clicked");
    }

    public void showMidBillboard() {
        System.out.println("Billboard ad requested");
    }
}
