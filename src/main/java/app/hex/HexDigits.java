package app.hex;

/**
 * @Description 16进制所包含的字符
 */
public final class HexDigits {

    /**
     * ["0","1","2","3","4"....."D","E","F"]
     */
    public final static char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
