/*
 * Implements ReminderDao directly against Room's RoomDatabase. Writes go through three prepared
 * adapters built once in the constructor, one each for insert, update and delete. Each write runs
 * inside its own transaction, so a failed statement is rolled back. Reads build a pooled
 * RoomSQLiteQuery and map cursor columns by name onto new Reminder objects. Every read releases
 * its cursor and query in finally, and every write ends its transaction in finally.
 */
package reminder;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.medihome.data.model.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Column order must stay the same in the insert binding, the update binding and the SQL text,
 * because values are bound by position.
 */
public final class ReminderDaoImpl implements ReminderDao {
    private final RoomDatabase db;
    /**
     * Used for delete, so its SQL needs only the id placeholder.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Used for update, so its SQL has seven SET placeholders plus the WHERE id, eight in total.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ReminderDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Binds the seven reminder fields to positions 1 to 7, in the same order as the column
        // list in createQuery.
        this.insertAdapter = new EntityInsertionAdapter<Reminder>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Reminder reminder) {
                supportSQLiteStatement.bindLong(1, reminder.getId());
                supportSQLiteStatement.bindLong(2, (long) reminder.getType());
                // The boolean is stored as 1 or 0, and the readers turn any non-zero value back
                // into true.
                supportSQLiteStatement.bindLong(3, reminder.isRepeat() ? 1 : 0);
                supportSQLiteStatement.bindLong(4, reminder.getDatetime());
                supportSQLiteStatement.bindLong(5, reminder.getDatetimeEnd());
                // Null strings need bindNull because SQLite bindings have no null string form.
                // note and days may each be null independently.
                String str = reminder.note;
                if (str == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str);
                }
                String str2 = reminder.days;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str2);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so the row is not written with the
                // literal id 0. OR ABORT makes a constraint conflict throw, and insertReminder
                // then rolls back.
                return "INSERT OR ABORT INTO `reminder`(`id`,`type`,`repeat`,`datetime`,`datetimeEnd`,`note`,`days`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        // Delete matches on id only, so a Reminder with just its id set is enough to remove a row.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Reminder reminder) {
                supportSQLiteStatement.bindLong(1, reminder.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `reminder` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Reminder>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Reminder reminder) {
                // The id is bound twice: here as the new SET value, and at position 8 as the WHERE
                // key. Both come from getId, so the key is left unchanged.
                supportSQLiteStatement.bindLong(1, reminder.getId());
                supportSQLiteStatement.bindLong(2, (long) reminder.getType());
                supportSQLiteStatement.bindLong(3, reminder.isRepeat() ? 1 : 0);
                supportSQLiteStatement.bindLong(4, reminder.getDatetime());
                supportSQLiteStatement.bindLong(5, reminder.getDatetimeEnd());
                String str = reminder.note;
                if (str == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str);
                }
                String str2 = reminder.days;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, str2);
                }
                supportSQLiteStatement.bindLong(8, reminder.getId());
            }

            @Override
            public String createQuery() {
                // Every column is overwritten, so the caller must supply a fully populated
                // Reminder. Fields left at defaults replace the stored values.
                return "UPDATE OR ABORT `reminder` SET `id` = ?,`type` = ?,`repeat` = ?,`datetime` = ?,`datetimeEnd` = ?,`note` = ?,`days` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public Reminder findReminder(int i) {
        Reminder reminder;
        // The second argument is the number of placeholders, 1 here. The query object comes from a
        // shared pool and is returned by release in finally.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM  reminder WHERE id=?", 1);
        acquire.bindLong(1, (long) i);
        Cursor query = this.db.query(acquire);
        try {
            // Indexes are looked up by column name, so a schema change that drops or renames one
            // of these columns throws IllegalArgumentException here.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("type");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("repeat");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("datetime");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("datetimeEnd");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("note");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("days");
            // Only the first row is read. When no row matches the id, the method returns null
            // instead of throwing.
            if (query.moveToFirst()) {
                Reminder reminder2 = new Reminder();
                reminder2.setId(query.getInt(columnIndexOrThrow));
                reminder2.setType(query.getInt(columnIndexOrThrow2));
                // Converts the stored integer back to a boolean: 0 gives false and anything else
                // gives true.
                reminder2.setRepeat(query.getInt(columnIndexOrThrow3) != 0);
                reminder2.setDatetime(query.getLong(columnIndexOrThrow4));
                reminder2.setDatetimeEnd(query.getLong(columnIndexOrThrow5));
                reminder2.note = query.getString(columnIndexOrThrow6);
                reminder2.days = query.getString(columnIndexOrThrow7);
                reminder = reminder2;
            } else {
                reminder = null;
            }
            return reminder;
        } finally {
            // The cursor is closed before the pooled query is released, on both the success path
            // and the exception path.
            query.close();
            acquire.release();
        }
    }

    @Override
    public int updateReminder(Reminder reminder) {
        // The transaction wraps the single statement. If handle throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back.
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 0 when no row has this id and 1
            // for a normal match.
            int handle = 0 + this.updateAdapter.handle(reminder);
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached, and otherwise
            // rolls back.
            this.db.endTransaction();
        }
    }

    @Override
    public long insertReminder(Reminder reminder) {
        this.db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row. If the abort rule fires, an exception is
            // thrown instead and the transaction is rolled back.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(reminder);
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteReminder(Reminder reminder) {
        this.db.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 when the id does not exist.
            int handle = 0 + this.deleteAdapter.handle(reminder);
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Reminder> getAllReminders() {
        // This query has no placeholders, so the pooled query is acquired with an argument count
        // of 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM  reminder LIMIT 200", 0);
        Cursor query = this.db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("type");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("repeat");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("datetime");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("datetimeEnd");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("note");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("days");
            // The list is presized to the cursor's row count, at most 200 because of LIMIT. An
            // empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // moveToNext starts before the first row, so every row, including the first, is mapped
            // in this loop.
            while (query.moveToNext()) {
                Reminder reminder2 = new Reminder();
                reminder2.setId(query.getInt(columnIndexOrThrow));
                reminder2.setType(query.getInt(columnIndexOrThrow2));
                reminder2.setRepeat(query.getInt(columnIndexOrThrow3) != 0);
                reminder2.setDatetime(query.getLong(columnIndexOrThrow4));
                reminder2.setDatetimeEnd(query.getLong(columnIndexOrThrow5));
                reminder2.note = query.getString(columnIndexOrThrow6);
                reminder2.days = query.getString(columnIndexOrThrow7);
                arrayList.add(reminder2);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
