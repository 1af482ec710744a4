/*
 * Exposes the id of the nav_edit_shortcut graph, stored as an xml resource, as a static field for
 * the code that inflates that graph.
 */
package res;

import de.obtato.timebox.R;

/**
 * Holds navigation graph ids as int fields. The graphs are in res/xml, because aapt 1 knows no
 * navigation resource type; NavInflater reads them all the same.
 */
public abstract class NavigationIds {
    public static int nav_edit_shortcut = R.xml.nav_edit_shortcut;
}
