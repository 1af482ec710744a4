package de.obtato.timebox.alerts;

import app.res.StyleIds;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.view.ColorAdapter;

import de.obtato.timebox.preferences.ColorPickerFragment;

public final class AlertColorPickerFragment extends ColorPickerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds one ALERT entry after the inherited onCreate has filled the same adapter.
        getAdapter().insertColor(new ColorAdapter.ColorInfo(StyleIds.ALERT, -1, -1));
    }

}
