package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/** 화면 크기, 이미지 크기 조절, 난수 **/
public final class GameUtil 
{
    public static int screenWidth, screenHeight;   // 화면 크기
    public static boolean ready;                   // 화면과 이미지가 준비되면 true

    private static Random rand = new Random();

    /** Canvas.sizeChanged에서 호출된다. **/
    public static void setSize(int oldWidth, int oldHeight, int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
    }

    /** Returns the image resampled to w by h (nearest pixel), keeping alpha. **/
    public static Image scaleImage(Image src, int w, int h)
    {
        int srcW = src.getWidth(), srcH = src.getHeight();
        int srcRgb[] = new int[srcW * srcH];
        src.getRGB(srcRgb, 0, srcW, 0, 0, srcW, srcH);

        int rgb[] = new int[w * h];
        for(int y = 0; y < h; y++){
            int row = (y * srcH / h) * srcW;
            for(int x = 0; x < w; x++){
                rgb[y * w + x] = srcRgb[row + x * srcW / w];
            }
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    /** min 이상 max 미만의 난수 **/
    public static int random(int min, int max)
    {
        return min + rand.nextInt(max - min);
    }
}
