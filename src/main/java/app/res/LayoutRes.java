/*
 * Keeps resource ids in public static, non-final ints: literal numbers in the id_ fields and color
 * resource ids from R.color in the named fields.
 */
package app.res;

import de.obtato.timebox.R;

public abstract class LayoutRes {
    public static int id_7f06008f = 2131099791;
    public static int id_7f060327 = 2131100455;
    public static int id_7f060328 = 2131100456;
    public static int id_7f060329 = 2131100457;
    public static int id_7f06032a = 2131100458;
    public static int id_7f06032b = 2131100459;
    public static int id_7f06032c = 2131100460;
    public static int id_7f06032d = 2131100461;
    public static int id_7f06032e = 2131100462;
    public static int id_7f06032f = 2131100463;
    public static int id_7f060330 = 2131100464;
    public static int id_7f060331 = 2131100465;
    public static int id_7f060332 = 2131100466;

    /**
     * The twelve dot colors, dotColor1 through dotColor12, are each copied from the R.color entry
     * of the same name and held in a separate field, with no array or lookup by index.
     */
    public static int dotColor1 = R.color.dotColor1;
    public static int dotColor2 = R.color.dotColor2;
    public static int dotColor3 = R.color.dotColor3;
    public static int dotColor4 = R.color.dotColor4;
    public static int dotColor5 = R.color.dotColor5;
    public static int dotColor6 = R.color.dotColor6;
    public static int dotColor7 = R.color.dotColor7;
    public static int dotColor8 = R.color.dotColor8;
    public static int dotColor9 = R.color.dotColor9;
    public static int dotColor10 = R.color.dotColor10;
    public static int dotColor11 = R.color.dotColor11;
    public static int dotColor12 = R.color.dotColor12;
    /**
     * negativeFallback likewise copies R.color.negativeFallback.
     */
    public static int negativeFallback = R.color.negativeFallback;
}
