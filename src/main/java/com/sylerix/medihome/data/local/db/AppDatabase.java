/*
 * Holds one lazily built, process-wide Room database over the Reminder and ReminderHistory
 * entities, reached through getInstance; callers get their DAOs from the two abstract getters.
 */
package com.sylerix.medihome.data.local.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.ReminderHistory;

import reminder.ReminderDao;
import reminder.ReminderHistoryDao;

@Database(entities = {Reminder.class, ReminderHistory.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ReminderDao getReminderDao();

    public abstract ReminderHistoryDao getReminderHistoryDao();

    // Synchronized so that concurrent first calls build only one instance; with
    // fallbackToDestructiveMigration, moving past version 4 without a migration drops and
    // recreates the tables, losing stored reminders.
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MyApplication.getAppContext(), AppDatabase.class, "medihome.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
