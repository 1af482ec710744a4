package app.res;

/**
 * String ids, named by their hexadecimal value: 0x7F150010 equals 2132082704. The fields are
 * mutable, not constants.
 */
public abstract class StringIds {
    public static int id_7f150010 = 2132082704;
    public static int id_7f150127 = 2132082983;
    public static int id_7f150128 = 2132082984;
    public static int id_7f15012d = 2132082989;
    public static int id_7f150131 = 2132082993;
    public static int id_7f150132 = 2132082994;
    public static int id_7f150133 = 2132082995;
    public static int id_7f150148 = 2132083016;
    public static int id_7f15014b = 2132083019;
    public static int id_7f150179 = 2132083065;
    public static int id_7f1501ca = 2132083146;
    public static int id_7f1504b3 = 2132083891;
}
