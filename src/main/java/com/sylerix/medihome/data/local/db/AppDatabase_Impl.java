/*
 * Concrete Room implementation of AppDatabase. createOpenHelper hands Room an open helper whose
 * delegate creates, drops and validates the reminder and reminder_history tables at schema version
 * 4, and relays create and open events to any registered callbacks. The invalidation tracker
 * watches both tables, clearAllTables empties them in one transaction, and each DAO getter lazily
 * creates a single shared instance. Room calls createOpenHelper and createInvalidationTracker
 * while the database is being built; the delegate methods run later, when the underlying SQLite
 * file is first opened.
 */
package com.sylerix.medihome.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import reminder.ReminderDao;
import reminder.ReminderDaoImpl;
import reminder.ReminderHistoryDao;
import reminder.ReminderHistoryDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the double-checked locking in the getters below never hands out a partly
  // constructed DAO.
  private volatile ReminderDao _reminderDao;

  private volatile ReminderHistoryDao _reminderHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 4 must match the @Database version; the first hash string is the one
    // createAllTables writes into room_master_table, which RoomOpenHelper checks on open to detect
    // a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must agree exactly with validateMigration's
        // expectations below, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `datetimeEnd` INTEGER NOT NULL, `note` TEXT, `days` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `reminder_id` INTEGER NOT NULL, `reminder_type` INTEGER NOT NULL, `reminder_repeat` INTEGER NOT NULL, `reminder_datetime` INTEGER NOT NULL, `reminder_note` TEXT)");
        // Room keeps a single fixed-id row in this table to record the schema identity; INSERT OR
        // REPLACE rewrites it rather than adding rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"77c788fb4af8c0f7e18d171e470fb35d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by Room's destructive fallback before createAllTables runs again; room_master_table
        // is not dropped, and its row is rewritten on recreation.
        _db.execSQL("DROP TABLE IF EXISTS `reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored first, then the invalidation tracker is set up on it,
        // before any user onOpen callback can query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, the expected schema is compared with what is actually on disk. For
        // example, if a migration left `note` as NOT NULL, the two TableInfo objects would differ,
        // and the open would fail with an IllegalStateException listing both.
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(7);
        // Arguments are name, SQL type, NOT NULL, and primary-key position: 1 for id, 0 for
        // columns outside the key.
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReminder.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsReminder.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0));
        _columnsReminder.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0));
        _columnsReminder.put("datetimeEnd", new TableInfo.Column("datetimeEnd", "INTEGER", true, 0));
        _columnsReminder.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        _columnsReminder.put("days", new TableInfo.Column("days", "TEXT", false, 0));
        // No foreign keys or indices are expected, so a migration that adds one also fails the
        // equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final TableInfo _existingReminder = TableInfo.read(_db, "reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          throw new IllegalStateException("Migration didn't properly handle reminder(com.sylerix.medihome.data.model.Reminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        // The same check is repeated for reminder_history's eight columns, where only
        // reminder_note may be null.
        final HashMap<String, TableInfo.Column> _columnsReminderHistory = new HashMap<String, TableInfo.Column>(8);
        _columnsReminderHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReminderHistory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsReminderHistory.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0));
        _columnsReminderHistory.put("reminder_id", new TableInfo.Column("reminder_id", "INTEGER", true, 0));
        _columnsReminderHistory.put("reminder_type", new TableInfo.Column("reminder_type", "INTEGER", true, 0));
        _columnsReminderHistory.put("reminder_repeat", new TableInfo.Column("reminder_repeat", "INTEGER", true, 0));
        _columnsReminderHistory.put("reminder_datetime", new TableInfo.Column("reminder_datetime", "INTEGER", true, 0));
        _columnsReminderHistory.put("reminder_note", new TableInfo.Column("reminder_note", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderHistory = new TableInfo("reminder_history", _columnsReminderHistory, _foreignKeysReminderHistory, _indicesReminderHistory);
        final TableInfo _existingReminderHistory = TableInfo.read(_db, "reminder_history");
        if (! _infoReminderHistory.equals(_existingReminderHistory)) {
          throw new IllegalStateException("Migration didn't properly handle reminder_history(com.sylerix.medihome.data.model.ReminderHistory).\n"
                  + " Expected:\n" + _infoReminderHistory + "\n"
                  + " Found:\n" + _existingReminderHistory);
        }
      }
    }, "77c788fb4af8c0f7e18d171e470fb35d", "6567e9caac327b8b7ae905540316b332");
    // The database name and the RoomOpenHelper callback go into the configuration, and the factory
    // supplied through DatabaseConfiguration builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered for these two table names are notified after writes to those tables.
    return new InvalidationTracker(this, "reminder","reminder_history");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reminder`");
      _db.execSQL("DELETE FROM `reminder_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even if a delete failed. The FULL checkpoint writes the write-ahead log
      // back into the main file, and VACUUM, which cannot run inside a transaction, then compacts
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao getReminderDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two racing threads from each creating one.
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDaoImpl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public ReminderHistoryDao getReminderHistoryDao() {
    // Same double-checked pattern as getReminderDao, guarded by the same monitor on this.
    if (_reminderHistoryDao != null) {
      return _reminderHistoryDao;
    } else {
      synchronized(this) {
        if(_reminderHistoryDao == null) {
          _reminderHistoryDao = new ReminderHistoryDaoImpl(this);
        }
        return _reminderHistoryDao;
      }
    }
  }
}
