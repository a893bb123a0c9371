/*
 * Stores app settings, login credentials and cached server settings in the private "medihome"
 * SharedPreferences file through one lazily created instance. Setters write with commit, so the
 * value is on disk before they return; only the FCM token uses apply. The password, last phone and
 * Milatro token go through AppUtils2.encryptString before storage, as do the access and refresh
 * tokens while encryptTokens is true, and each getter decrypts to match. saveLoginInfo and
 * clearUserData write the three values that isLoggedIn checks, and saveCommonSettings stores a
 * JSON list of News entries that getBankInfo, getArticleLink and getNews parse again on every
 * call.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylerix.medihome.MyApplication;

import app.util.AppUtils2;

@android.annotation.SuppressLint({"ApplySharedPref"})
public class AppPreferences {
    private static AppPreferences instance;
    // Opened when the instance is built, so MyApplication's context must already be available;
    // mode 0 is Context.MODE_PRIVATE.
    private SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("medihome", 0);
    // whether tokens are stored encrypted
    private boolean encryptTokens = true;

    // Builds the instance on the first call; the synchronized method and the inner block both lock
    // AppPreferences.class, so concurrent first calls still create only one.
    public static synchronized AppPreferences getInstance() {
        AppPreferences appPreferences;
        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences();
            }
            appPreferences = instance;
        }
        return appPreferences;
    }

    public boolean isDefaultPhoneWhenLogin() {
        return this.prefs.getBoolean("default_phone_when_login", false);
    }

    public String getFcmToken() {
        return this.prefs.getString("token_fcm", "");
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
        // has been committed.
        return this.prefs.getBoolean("is_first_launch", true);
    }

    public long getGlideCacheTime() {
        return this.prefs.getLong("glide_cache_time", 0);
    }

    // Returns 0 until setLastNotificationAt has stored a value; the glide and reminder-history
    // timestamps default the same way.
    public long getLastNotificationAt() {
        return this.prefs.getLong("last_loaded_notification_at", 0);
    }

    public long getLastReminderHistoryAt() {
        return this.prefs.getLong("last_loaded_reminder_history_at", 0);
    }

    public String getLastPassword() {
        // Reverses the AppUtils2.encryptString step done by setLastPassword, so this key has to be
        // read through this getter and not directly.
        return AppUtils2.decryptString(this.prefs.getString("last_pw", ""));
    }

    public String getLastPhone() {
        return AppUtils2.decryptString(this.prefs.getString("last_phone", ""));
    }

    public String getLoginPhone() {
        // Unlike last_phone, login_phone is stored and returned as plain text, and clearUserData
        // blanks it while last_phone is kept.
        return this.prefs.getString("login_phone", "");
    }

    public void setDefaultPhoneWhenLogin(boolean enabled) {
        this.prefs.edit().putBoolean("default_phone_when_login", enabled).commit();
    }

    public void setFcmToken(String token) {
        // A null token is saved as an empty string, so null is never written under this key; apply
        // queues the write instead of blocking for it.
        if (token == null) {
            token = "";
        }
        this.prefs.edit().putString("token_fcm", token).apply();
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.prefs.edit().putBoolean("is_first_launch", firstLaunch).commit();
    }

    public void setGlideCacheTime(long time) {
        this.prefs.edit().putLong("glide_cache_time", time).commit();
    }

    public void setLastNotificationAt(long time) {
        this.prefs.edit().putLong("last_loaded_notification_at", time).commit();
    }

    public void setLastReminderHistoryAt(long time) {
        this.prefs.edit().putLong("last_loaded_reminder_history_at", time).commit();
    }

    public void setLastPassword(String password) {
        this.prefs.edit().putString("last_pw", AppUtils2.encryptString(password)).commit();
    }

    public void setLastPhone(String phone) {
        this.prefs.edit().putString("last_phone", AppUtils2.encryptString(phone)).commit();
    }

    public void setLoginPhone(String phone) {
        this.prefs.edit().putString("login_phone", phone).commit();
    }

    public boolean isDatLichShown() {
        return this.prefs.getBoolean("is_shown_dat_lich", false);
    }

    public void setDatLichShown(boolean shown) {
        this.prefs.edit().putBoolean("is_shown_dat_lich", shown).commit();
    }

    public boolean isFingerprintIntroShown() {
        return this.prefs.getBoolean("is_shown_fingerprint_intro", false);
    }

    public void setFingerprintIntroShown(boolean shown) {
        this.prefs.edit().putBoolean("is_shown_fingerprint_intro", shown).commit();
    }

    public boolean isIntroCardShown() {
        return this.prefs.getBoolean("is_shown_intro_card", false);
    }

    public void setIntroCardShown(boolean shown) {
        this.prefs.edit().putBoolean("is_shown_intro_card", shown).commit();
    }

    public boolean isXiaomiNotiSetting() {
        return this.prefs.getBoolean("xiaomi_noti_setting", false);
    }

    public void setXiaomiNotiSetting(boolean enabled) {
        this.prefs.edit().putBoolean("xiaomi_noti_setting", enabled).commit();
    }

    // Encrypted with the same AppUtils2 helper as the password before it is committed.
    public void setMilatroToken(String token) {
        this.prefs.edit().putString("milatro_token", AppUtils2.encryptString(token)).commit();
    }

    public void setMilatroTokenRegistered(boolean registered) {
        this.prefs.edit().putBoolean("is_milatro_token_registered", registered).commit();
    }

    public void setTokenExpired(boolean expired) {
        this.prefs.edit().putBoolean("is_token_expired", expired).commit();
    }

    public boolean isMilatroTokenRegistered() {
        return this.prefs.getBoolean("is_milatro_token_registered", false);
    }

    // Decodes only while encryptTokens is set, so the flag must match how saveLoginInfo wrote the
    // value; a token saved under one setting reads back wrongly under the other.
    public String getRefreshToken() {
        return this.encryptTokens ? AppUtils2.decryptString(this.prefs.getString("refresh_token", "")) : this.prefs.getString("refresh_token", "");
    }

    // Returns the value with the "Bearer " prefix that saveLoginInfo added.
    public String getAccessToken() {
        return this.encryptTokens ? AppUtils2.decryptString(this.prefs.getString("access_token", "")) : this.prefs.getString("access_token", "");
    }

    public String getUserKey() {
        return this.prefs.getString("user_key", "");
    }

    public boolean isLoggedIn() {
        // All three values must be non-empty after decoding; clearUserData blanks each of them, so
        // after it this returns false.
        return !TextUtils.isEmpty(getUserKey()) && !TextUtils.isEmpty(getAccessToken()) && !TextUtils.isEmpty(getRefreshToken());
    }

    public void saveLoginInfo(com.sylerix.medihome.data.model.response.Login login) {
        unnamed.AppLogger.log("saveLoginInfo");
        // The access token is stored with a "Bearer " prefix: for example "abc123" is saved as
        // "Bearer abc123", and getAccessToken returns it in that form.
        String format = String.format("Bearer %s", login.getAccessToken());
        if (this.encryptTokens) {
            this.prefs.edit().putString("access_token", AppUtils2.encryptString(format)).commit();
            this.prefs.edit().putString("refresh_token", AppUtils2.encryptString(login.getRefreshToken())).commit();
        } else {
            this.prefs.edit().putString("access_token", format).commit();
            this.prefs.edit().putString("refresh_token", login.getRefreshToken()).commit();
        }
        // The user key is written last, after both tokens, and in plain text whichever branch ran.
        this.prefs.edit().putString("user_key", login.getUserKey()).commit();
    }

    public void clearUserData() {
        // Blanks the session keys instead of removing them, which isLoggedIn reads as logged out;
        // the last phone, last password, FCM token and common settings stay.
        unnamed.AppLogger.log("clearUserData");
        this.prefs.edit().putString("login_phone", "").commit();
        this.prefs.edit().putString("refresh_token", "").commit();
        this.prefs.edit().putString("access_token", "").commit();
        this.prefs.edit().putString("user_key", "").commit();
    }

    public void saveCommonSettings(java.util.List<com.sylerix.medihome.data.model.response.News> list) {
        // Serializes the whole list with Gson and replaces any earlier settings; the readers below
        // parse this string again on each call.
        this.prefs.edit().putString("common_setting", new com.google.gson.Gson().toJson(list)).commit();
    }

    public java.util.Map<java.lang.String, java.lang.String> getBankInfo() {
        // If parsing the stored JSON yields null, an empty map is returned.
        java.util.List<com.sylerix.medihome.data.model.response.News> list = unnamed.JsonUtils.parseList(this.prefs.getString("common_setting", ""), com.sylerix.medihome.data.model.response.News.class);
        if (list == null) {
            return java.util.Collections.emptyMap();
        }
        java.lang.String bankName = null;
        java.lang.String bankReceiver = null;
        java.lang.String bankNumber = null;
        java.lang.String transferMessage = null;
        // Every entry is scanned: a key that appears more than once keeps the description of its
        // last occurrence, and other keys are ignored.
        for (com.sylerix.medihome.data.model.response.News news : list) {
            if (!android.text.TextUtils.isEmpty(news.getKey())) {
                java.lang.String key = news.getKey();
                switch (key) {
                    case "PRE_TRANSFER_MSG":
                        transferMessage = news.getDescription();
                        break;
                    case "BANK_NUMBER":
                        bankNumber = news.getDescription();
                        break;
                    case "BANK_NAME":
                        bankName = news.getDescription();
                        break;
                    case "BANK_RECEIVER":
                        bankReceiver = news.getDescription();
                        break;
                }
            }
        }
        // All four values are required, so a list with BANK_NAME, BANK_NUMBER and BANK_RECEIVER
        // but no PRE_TRANSFER_MSG gives an empty map.
        if (android.text.TextUtils.isEmpty(bankName) || android.text.TextUtils.isEmpty(bankNumber) || android.text.TextUtils.isEmpty(bankReceiver) || android.text.TextUtils.isEmpty(transferMessage)) {
            return java.util.Collections.emptyMap();
        }
        // The entries are put under KEY_ names; the PRE_TRANSFER_MSG description ends up under
        // KEY_BANK_CONTENT.
        java.util.HashMap hashMap = new java.util.HashMap();
        hashMap.put("KEY_BANK_NAME", bankName);
        hashMap.put("KEY_BANK_NUMBER", bankNumber);
        hashMap.put("KEY_BANK_RECEIVER", bankReceiver);
        hashMap.put("KEY_BANK_CONTENT", transferMessage);
        return hashMap;
    }

    public java.lang.String getArticleLink(java.lang.String key) {
        // Returns the article link of the first entry whose key equals the argument, passed
        // through AppUtils.nullToEmpty, or "" when parsing yields null or nothing matches.
        java.util.List<com.sylerix.medihome.data.model.response.News> list = unnamed.JsonUtils.parseList(this.prefs.getString("common_setting", ""), com.sylerix.medihome.data.model.response.News.class);
        if (list == null) {
            return "";
        }
        for (com.sylerix.medihome.data.model.response.News news : list) {
            if (!android.text.TextUtils.isEmpty(news.getKey()) && news.getKey().equals(key)) {
                return app.util.AppUtils.nullToEmpty(news.getArticleLink());
            }
        }
        return "";
    }

    public com.sylerix.medihome.data.model.response.News getNews(java.lang.String key) {
        // Same first-match lookup as getArticleLink, but it returns the whole entry, and null
        // rather than an empty string when there is no list or no match.
        java.util.List<com.sylerix.medihome.data.model.response.News> list = unnamed.JsonUtils.parseList(this.prefs.getString("common_setting", ""), com.sylerix.medihome.data.model.response.News.class);
        if (list == null) {
            return null;
        }
        for (com.sylerix.medihome.data.model.response.News news : list) {
            if (!android.text.TextUtils.isEmpty(news.getKey()) && news.getKey().equals(key)) {
                return news;
            }
        }
        return null;
    }
}
