/*
 * Validates and names app state integers; both public helpers delegate to private switches that
 * recognise exactly 1, 2 and -1, and every other value is invalid.
 */
package app.prefs;

public abstract class AppStateUtils {
    public static final boolean isValid(int $this$isValid) {
        return isKnownState($this$isValid);
    }

    public static final String getDisplayName(int $this$displayName) {
        return describeState($this$displayName);
    }

    private static final boolean isKnownState(int state) {
        switch(state) {
            case 1:
            case 2:
            case -1:
                return true;
            default:
                return false;
        }
    }

    private static final String describeState(int state) {
        String name;
        switch(state) {
            case 1:
                name = "AD VERSION";
                break;
            case 2:
                name = "FULL VERSION";
                break;
            case -1:
                name = "UNKNOWN";
                break;
            default:
                // Unknown values fall back to their decimal text, so 5 is described as "5".
                name = String.valueOf(state);
        }

        return name;
    }
}
