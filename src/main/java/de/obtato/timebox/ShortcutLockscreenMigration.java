package de.obtato.timebox;

import E0.b_2;
import E0.c_2;

import L0.a_2;

// Migrates the schema from version 8 to 9 by adding the `lockscreen` column to `shortcut`.
final class ShortcutLockscreenMigration extends c_2 {

    private final b_2 migrationSpec;

    public ShortcutLockscreenMigration() {
        super(8, 9);
        this.migrationSpec = new AppDatabase.DefaultCallback();
    }

    @Override // E0.c_2
    public void a(L0.b_2 sqliteSession) {
        // The INSERT leaves out lockscreen, so copied rows take DEFAULT 0. Rebuilding the table
        // gives it exactly the layout of the fresh CREATE, which schema validation compares
        // against.
        a_2.a(sqliteSession, "ALTER TABLE `shortcut` ADD COLUMN `lockscreen` INTEGER NOT NULL DEFAULT 0");
        a_2.a(sqliteSession, "CREATE TABLE IF NOT EXISTS `_new_shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `lockscreen` INTEGER NOT NULL DEFAULT 0, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)");
        a_2.a(sqliteSession, "INSERT INTO `_new_shortcut` (`_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`next_id`,`ringtone`,`use_ringtone`) SELECT `_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`next_id`,`ringtone`,`use_ringtone` FROM `shortcut`");
        a_2.a(sqliteSession, "DROP TABLE `shortcut`");
        a_2.a(sqliteSession, "ALTER TABLE `_new_shortcut` RENAME TO `shortcut`");
        // Runs after the rename, so it sees the final shortcut table.
        this.migrationSpec.a(sqliteSession);
    }
}
