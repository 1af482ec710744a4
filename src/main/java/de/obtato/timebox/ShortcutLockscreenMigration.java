/*
 * Upgrades a version-8 database by rebuilding the shortcut table in its version-9 shape. The rows
 * are copied into a freshly created table, the old table is dropped, the new one takes its name,
 * and the spec's post-migrate hook runs last.
 */
package de.obtato.timebox;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

// Migrates the schema from version 8 to 9 by adding the `lockscreen` column to `shortcut`.
final class ShortcutLockscreenMigration extends Migration {

    private final AutoMigrationSpec migrationSpec;

    public ShortcutLockscreenMigration() {
        // Room picks this migration when the stored version is 8 and the target is 9.
        super(8, 9);
        this.migrationSpec = new AppDatabase.DefaultCallback();
    }

    @Override // Migration
    public void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `shortcut` ADD COLUMN `lockscreen` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_shortcut` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `seconds` INTEGER NOT NULL, `sort_key` INTEGER NOT NULL, `style` INTEGER NOT NULL, `fullscreen` INTEGER NOT NULL, `lockscreen` INTEGER NOT NULL DEFAULT 0, `next_id` INTEGER DEFAULT NULL, `ringtone` TEXT DEFAULT NULL, `use_ringtone` INTEGER NOT NULL)");
        // lockscreen is left out of both column lists, so every copied row takes DEFAULT 0 from
        // the new table.
        SQLite.execSQL(connection, "INSERT INTO `_new_shortcut` (`_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`next_id`,`ringtone`,`use_ringtone`) SELECT `_id`,`name`,`seconds`,`sort_key`,`style`,`fullscreen`,`next_id`,`ringtone`,`use_ringtone` FROM `shortcut`");
        // The old table must be dropped before the rename, because the name shortcut is taken
        // until then.
        SQLite.execSQL(connection, "DROP TABLE `shortcut`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_shortcut` RENAME TO `shortcut`");
        // Runs only after the rebuild succeeds; an exception from any statement above skips it.
        this.migrationSpec.onPostMigrate(connection);
    }
}
