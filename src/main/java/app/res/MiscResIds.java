/*
 * Holds one literal resource id in a mutable static int.
 */
package app.res;

public abstract class MiscResIds {
    public static int id_7f170003 = 2132213763;
}
