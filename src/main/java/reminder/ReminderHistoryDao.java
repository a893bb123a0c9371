/*
 * Room DAO contract for the reminder_history table: paged reads newest first by id, insert, delete
 * of one entry or all entries, and a call that sets is_read for one id.
 */
package reminder;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.sylerix.medihome.data.model.ReminderHistory;

import java.util.List;

@Dao
public interface ReminderHistoryDao {
    @Query("DELETE FROM  reminder_history")
    int deleteAllHistory();

    @Delete
    int deleteHistory(ReminderHistory reminderHistory);

    /**
     * Pages are zero-based, 30 rows each. For example, page 2 gives OFFSET 60, which is the 61st
     * to 90th rows by descending id.
     */
    @Query("SELECT * FROM  reminder_history ORDER BY id DESC LIMIT 30 OFFSET (:page*30)")
    List<ReminderHistory> getHistoryPage(int page);

    @Insert
    long insertHistory(ReminderHistory reminderHistory);

    @Query("UPDATE  reminder_history SET is_read=1 WHERE id=:id")
    int markHistoryRead(int id);
}
