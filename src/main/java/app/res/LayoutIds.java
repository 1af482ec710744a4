/*
 * Field names are mostly camelCase forms of the resource names, e.g. alarmScreen for alarm_screen.
 * Being non-final, the fields are read when the class is initialized, not inlined into callers at
 * compile time, so each always holds the R.layout value of the build it runs in.
 */
package app.res;

import de.obtato.timebox.R;

/**
 * Holds layout ids as int fields, one for each layout the code inflates.
 */
public abstract class LayoutIds {
    public static int actionRow = R.layout.action_row;
    /**
     * Keeps the resource's snake_case name, as fragment_watch_face_type below does.
     */
    public static int activity_edit_shortcut = R.layout.activity_edit_shortcut;
    public static int alarmScreen = R.layout.alarm_screen;
    public static int alertsScreen = R.layout.alerts_screen;
    public static int button = R.layout.button;
    public static int buttonText = R.layout.button_text;
    public static int cardList = R.layout.card_list;
    public static int chipCard = R.layout.chip_card;
    public static int clockFace = R.layout.clock_face;
    public static int colorPicker = R.layout.color_picker;
    public static int dialog = R.layout.dialog;
    public static int editForm = R.layout.edit_form;
    public static int fragment_watch_face_type = R.layout.fragment_watch_face_type;
    public static int imageOverlay = R.layout.image_overlay;
    public static int listScreen = R.layout.list_screen;
    public static int navHost = R.layout.nav_host;
    public static int radioGroup = R.layout.radio_group;
    public static int scrollForm = R.layout.scroll_form;
    public static int settingsActivity = R.layout.settings_activity;
    public static int settingsSwitches = R.layout.settings_switches;
    public static int spacer = R.layout.spacer;
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int spinnerItem = R.layout.spinner_item;
    public static int spinnerList = R.layout.spinner_list;
    public static int switchRow = R.layout.switch_row;
    public static int textImage = R.layout.text_image;
    public static int timerScreen = R.layout.timer_screen;
    public static int timerSettings = R.layout.timer_settings;
    public static int watchFace = R.layout.watch_face;
    public static int watchFaceScreen = R.layout.watch_face_screen;
}
