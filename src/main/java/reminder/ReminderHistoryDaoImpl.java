/*
 * Implements ReminderHistoryDao on a RoomDatabase. Inserts and single-row deletes go through
 * entity adapters. The mark-read and delete-all operations use SharedSQLiteStatements, compiled
 * once and borrowed per call. Every write runs inside its own transaction that ends in finally, so
 * a failure rolls back. Page reads bind the page number into a pooled query and map each cursor
 * row onto a new ReminderHistory by column name.
 */
package reminder;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.medihome.data.model.ReminderHistory;

import java.util.ArrayList;
import java.util.List;

public final class ReminderHistoryDaoImpl implements ReminderHistoryDao {
    private final RoomDatabase db;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * A reusable compiled statement with no parameters. deleteAllHistory acquires it and must
     * release it after use.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final EntityInsertionAdapter insertAdapter;
    /**
     * A reusable compiled statement with one parameter, the history id. It is acquired and
     * released by markHistoryRead.
     */
    private final SharedSQLiteStatement markReadStatement;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public ReminderHistoryDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Binds eight values to positions 1 to 8, in the same order as the column list in
        // createQuery.
        this.insertAdapter = new EntityInsertionAdapter<ReminderHistory>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReminderHistory reminderHistory) {
                supportSQLiteStatement.bindLong(1, reminderHistory.getId());
                supportSQLiteStatement.bindLong(2, reminderHistory.getCreatedAt());
                // is_read and reminder_repeat are stored as 1 or 0, and getHistoryPage reads any
                // non-zero value as true.
                supportSQLiteStatement.bindLong(3, reminderHistory.isRead() ? 1 : 0);
                supportSQLiteStatement.bindLong(4, (long) reminderHistory.getReminderId());
                supportSQLiteStatement.bindLong(5, (long) reminderHistory.getReminderType());
                supportSQLiteStatement.bindLong(6, reminderHistory.isReminderRepeat() ? 1 : 0);
                supportSQLiteStatement.bindLong(7, reminderHistory.getReminderDatetime());
                // reminder_note is the only nullable string, so it alone needs the bindNull
                // branch.
                String str = reminderHistory.reminderNote;
                if (str == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of a bound id of 0, so a new entry does not get
                // the literal id 0. OR ABORT makes a conflict throw, and insertHistory then rolls
                // back.
                return "INSERT OR ABORT INTO `reminder_history`(`id`,`created_at`,`is_read`,`reminder_id`,`reminder_type`,`reminder_repeat`,`reminder_datetime`,`reminder_note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ReminderHistory>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReminderHistory reminderHistory) {
                // Only the id is bound, so deleteHistory works with a ReminderHistory that has
                // nothing but its id set.
                supportSQLiteStatement.bindLong(1, reminderHistory.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `reminder_history` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ReminderHistory>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReminderHistory reminderHistory) {
                supportSQLiteStatement.bindLong(1, reminderHistory.getId());
                supportSQLiteStatement.bindLong(2, reminderHistory.getCreatedAt());
                supportSQLiteStatement.bindLong(3, reminderHistory.isRead() ? 1 : 0);
                supportSQLiteStatement.bindLong(4, (long) reminderHistory.getReminderId());
                supportSQLiteStatement.bindLong(5, (long) reminderHistory.getReminderType());
                supportSQLiteStatement.bindLong(6, reminderHistory.isReminderRepeat() ? 1 : 0);
                supportSQLiteStatement.bindLong(7, reminderHistory.getReminderDatetime());
                String str = reminderHistory.reminderNote;
                if (str == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str);
                }
                supportSQLiteStatement.bindLong(9, reminderHistory.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `reminder_history` SET `id` = ?,`created_at` = ?,`is_read` = ?,`reminder_id` = ?,`reminder_type` = ?,`reminder_repeat` = ?,`reminder_datetime` = ?,`reminder_note` = ? WHERE `id` = ?";
            }
        };
        this.markReadStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE  reminder_history SET is_read=1 WHERE id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM  reminder_history";
            }
        };
    }

    @Override
    public int markHistoryRead(int i) {
        // The statement is acquired before the transaction starts and released after it ends, so
        // the shared statement is returned even if the update throws.
        SupportSQLiteStatement acquire = this.markReadStatement.acquire();
        this.db.beginTransaction();
        try {
            // The id is bound on every call, because the shared statement may still hold the value
            // from an earlier call.
            acquire.bindLong(1, (long) i);
            // Returns the number of rows updated: 0 if the id does not exist, 1 otherwise. Rows
            // already read still count, since the value is set again.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            // Release comes after endTransaction, so the statement goes back for reuse only once
            // the transaction is finished.
            this.markReadStatement.release(acquire);
        }
    }

    @Override
    public int deleteAllHistory() {
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Returns how many history rows were removed, which is 0 on an empty table.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List<ReminderHistory> getHistoryPage(int i) {
        // The page is bound into the OFFSET expression. For example, page 1 skips 30 rows and
        // returns at most the next 30 by descending id.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM  reminder_history ORDER BY id DESC LIMIT 30 OFFSET (?*30)", 1);
        acquire.bindLong(1, (long) i);
        Cursor query = this.db.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("created_at");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("is_read");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("reminder_id");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("reminder_type");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("reminder_repeat");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("reminder_datetime");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("reminder_note");
            // Presized to the page's row count, which is at most 30. A page past the end gives an
            // empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ReminderHistory reminderHistory2 = new ReminderHistory();
                reminderHistory2.setId(query.getInt(columnIndexOrThrow));
                reminderHistory2.setCreatedAt(query.getLong(columnIndexOrThrow2));
                reminderHistory2.setRead(query.getInt(columnIndexOrThrow3) != 0);
                reminderHistory2.setReminderId(query.getInt(columnIndexOrThrow4));
                reminderHistory2.setReminderType(query.getInt(columnIndexOrThrow5));
                // Both boolean columns are decoded the same way: stored 0 gives false, and any
                // other value gives true.
                reminderHistory2.setReminderRepeat(query.getInt(columnIndexOrThrow6) != 0);
                reminderHistory2.setReminderDatetime(query.getLong(columnIndexOrThrow7));
                reminderHistory2.reminderNote = query.getString(columnIndexOrThrow8);
                arrayList.add(reminderHistory2);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insertHistory(ReminderHistory reminderHistory) {
        this.db.beginTransaction();
        try {
            // Returns the new row id. A conflict under OR ABORT throws before
            // setTransactionSuccessful, so nothing is committed.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(reminderHistory);
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteHistory(ReminderHistory reminderHistory) {
        this.db.beginTransaction();
        try {
            // Rows deleted by id, which is 0 when no entry has that id.
            int handle = 0 + this.deleteAdapter.handle(reminderHistory);
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }
}
