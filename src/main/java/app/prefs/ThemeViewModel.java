package app.prefs;

import androidx.lifecycle.D_2;

public final class ThemeViewModel extends androidx.lifecycle.a0_2 {
    private final D_2 theme = new D_2();

    public final void resetTheme() {
        theme.o(null);
    }

    public final androidx.lifecycle.A_2 getTheme() {
        return this.theme;
    }

    public final void setTheme(int themeId) {
        Integer current = (Integer)theme.e();
        // Unchanged ids are skipped. After resetTheme stores null, the next id always counts as
        // new.
        if (current == null || current != themeId) {
            M4.a_2.a.a("New theme=%d", themeId);
            theme.o(themeId);
        }
    }
}
