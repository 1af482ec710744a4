/*
 * Mutable static ints of resource ids. The named fields take array resource ids from R.array, such
 * as sortOptions and vibrateTypes, and the id_ fields are literal numbers.
 */
package app.res;

import de.obtato.timebox.R;

public abstract class IntegerRes {
    public static int id_7f030000 = 2130903040;
    public static int id_7f030001 = 2130903041;
    public static int id_7f030002 = 2130903042;
    public static int id_7f030003 = 2130903043;
    public static int id_7f030004 = 2130903044;
    public static int id_7f03000a = 2130903050;
    public static int id_7f03000c = 2130903052;

    public static int backPressedHintValues = R.array.backPressedHintValues;
    public static int sortOptions = R.array.sortOptions;
    public static int soundHapticModes = R.array.soundHapticModes;
    public static int vibrateTypes = R.array.vibrateTypes;
}
