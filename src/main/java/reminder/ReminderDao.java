/*
 * Room DAO contract for the reminder table: a lookup by id, a listing capped at 200 rows, and
 * entity insert, update and delete, implemented by ReminderDaoImpl.
 */
package reminder;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sylerix.medihome.data.model.Reminder;

import java.util.List;

@Dao
public interface ReminderDao {
    @Delete
    int deleteReminder(Reminder reminder);

    @Query("SELECT * FROM  reminder WHERE id=:reminderId")
    Reminder findReminder(int reminderId);

    /**
     * There is no ORDER BY, so SQLite decides which 200 rows come back and in what order.
     */
    @Query("SELECT * FROM  reminder LIMIT 200")
    List<Reminder> getAllReminders();

    @Insert
    long insertReminder(Reminder reminder);

    @Update
    int updateReminder(Reminder reminder);
}
