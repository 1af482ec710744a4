/*
 * AppComponent implements this single call for injecting a MainActivity.
 */
package app.res;

import de.obtato.timebox.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
