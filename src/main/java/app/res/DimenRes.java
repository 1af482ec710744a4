/*
 * Mutable static ints that hold resource ids. The id_ fields carry literal numbers, and the named
 * fields copy attribute ids from R.attr under the same names.
 */
package app.res;

import de.obtato.timebox.R;

public abstract class DimenRes {
    public static int id_7f040111 = 2130968849;
    public static int id_7f040147 = 2130968903;
    public static int id_7f040149 = 2130968905;
    public static int id_7f04014b = 2130968907;
    public static int id_7f040538 = 2130969912;

    public static int b = R.attr.b;
    public static int c = R.attr.c;
    public static int colorAttr = R.attr.colorAttr;
    public static int firstRunColor = R.attr.firstRunColor;
    public static int negativeColor = R.attr.negativeColor;
}
