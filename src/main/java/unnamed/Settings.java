package unnamed;

/** 게임 설정 **/
public final class Settings 
{
    public static boolean soundOn = true;   // false이면 소리를 내지 않는다.
}
