package app.res;

/**
 * Names give each value in hexadecimal, as 0x7F050003 = 2131034115.
 */
public abstract class ColorRes {
    public static int id_7f050003 = 2131034115;
    public static int id_7f050008 = 2131034120;
    public static int id_7f050009 = 2131034121;
    public static int id_7f05000a = 2131034122;
    public static int id_7f05000b = 2131034123;
    public static int id_7f05000c = 2131034124;
}
