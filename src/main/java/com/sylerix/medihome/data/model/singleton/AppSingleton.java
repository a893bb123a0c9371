/*
 * Holds process-wide app state in one lazily created instance: the patient record and site chosen
 * for the home screen, boolean reload flags that one screen sets so another can refresh itself,
 * the unread notification count, and the times of the last notification and reminder-history
 * loads. Callers reach it through getInstance and use plain getters and setters. Nothing here
 * resets a value, so each flag stays as last set until some caller changes it.
 */
package com.sylerix.medihome.data.model.singleton;

import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;

public class AppSingleton {
    /**
     * Null until the first getInstance call; from then on it is the same object for as long as the
     * class stays loaded.
     */
    private static AppSingleton mInstance;
    private PatientRecord mPatientRecordHome;
    private Site siteDefault;

    /**
     * HoSoActivity sets this to true after a record is added or deleted; the getter does not clear
     * it, so it stays true until the setter is called with false.
     */
    private boolean isHomeRequiredReloadPatientRecordInfo = false;

    private boolean isHomeRequiredReloadLichTrinhKham = false;

    private boolean isRequiredReloadAppointmentTab = false;

    // trạng thái biến này thì notifiactionScreen sẽ tải lại danh sách th thông báo mới
    private boolean isNotificationScreenRequestReload = false;

    // số thông báo chưa đọc
    private int unReadCount;

    // thời điểm lần cuối load lịch sử đặt nhắc hẹn
    private long lastLoadedReminderHistoryAt;

    // thời điểm lần cuối load danh sách notification
    private long lastLoadedNotificationAt;

    /**
     * Synchronized so two threads making the first call at once cannot build two instances; only
     * this creation is locked, and the accessors below read and write plain fields without
     * locking.
     */
    public static synchronized AppSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new AppSingleton();
        }
        return mInstance;
    }

    /**
     * Returns 0 until setLastLoadedNotificationAt is first called, because the field has no
     * initial value; the same holds for the reminder-history time.
     */
    public long getLastLoadedNotificationAt() {
        return lastLoadedNotificationAt;
    }

    public long getLastLoadedReminderHistoryAt() {
        return lastLoadedReminderHistoryAt;
    }

    /**
     * Null until setPatientRecordHome is called; the setter keeps the reference it is given.
     */
    public PatientRecord getPatientRecordHome() {
        return mPatientRecordHome;
    }

    public Site getSiteDefault() {
        return siteDefault;
    }

    /**
     * Starts at 0; setUnReadCount stores any int exactly as given, negatives included.
     */
    public int getUnReadCount() {
        return unReadCount;
    }

    public boolean isHomeRequiredReloadLichTrinhKham() {
        return isHomeRequiredReloadLichTrinhKham;
    }

    public boolean isHomeRequiredReloadPatientRecordInfo() {
        return isHomeRequiredReloadPatientRecordInfo;
    }

    public boolean isNotificationScreenRequestReload() {
        return isNotificationScreenRequestReload;
    }

    public boolean isRequiredReloadAppointmentTab() {
        return isRequiredReloadAppointmentTab;
    }

    public void setHomeRequiredReloadLichTrinhKham(boolean homeRequiredReloadLichTrinhKham) {
        this.isHomeRequiredReloadLichTrinhKham = homeRequiredReloadLichTrinhKham;
    }

    public void setHomeRequiredReloadPatientRecordInfo(boolean homeRequiredReloadPatientRecordInfo) {
        this.isHomeRequiredReloadPatientRecordInfo = homeRequiredReloadPatientRecordInfo;
    }

    public void setLastLoadedNotificationAt(long lastLoadedNotificationAt) {
        this.lastLoadedNotificationAt = lastLoadedNotificationAt;
    }

    public void setLastLoadedReminderHistoryAt(long lastLoadedReminderHistoryAt) {
        this.lastLoadedReminderHistoryAt = lastLoadedReminderHistoryAt;
    }

    public void setNotificationScreenRequestReload(boolean notificationScreenRequestReload) {
        this.isNotificationScreenRequestReload = notificationScreenRequestReload;
    }

    public void setPatientRecordHome(PatientRecord patientRecordHome) {
        this.mPatientRecordHome = patientRecordHome;
    }

    public void setRequiredReloadAppointmentTab(boolean requiredReloadAppointmentTab) {
        isRequiredReloadAppointmentTab = requiredReloadAppointmentTab;
    }

    public void setSiteDefault(Site siteDefault) {
        this.siteDefault = siteDefault;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
