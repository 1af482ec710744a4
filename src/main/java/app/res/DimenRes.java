package app.res;

/**
 * Field names spell the values in hex, e.g. 0x7F040111 = 2130968849.
 */
public abstract class DimenRes {
    public static int id_7f040111 = 2130968849;
    public static int id_7f040147 = 2130968903;
    public static int id_7f040149 = 2130968905;
    public static int id_7f04014b = 2130968907;
    public static int id_7f040538 = 2130969912;
}
