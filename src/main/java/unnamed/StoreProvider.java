/*
 * Builds three stores once in the constructor and hands out the same instances on every call: an
 * ApiServiceImpl, an AppPreferences and a ReminderRepository over AppDatabase.getInstance(). Every
 * ApiService getter returns the one contactStore object, so state set through one getter's result
 * is seen through all the others.
 */
package unnamed;

import app.api.endpoints.ApiService;
import app.api.endpoints.ApiServiceImpl;
import app.prefs.AppPreferences;

import com.sylerix.medihome.data.local.db.AppDatabase;

import reminder.ReminderRepository;

public class StoreProvider {

    private ApiService contactStore;
    private ReminderRepository conversationStore;
    private AppPreferences messageStore;

    public StoreProvider() {

        contactStore = new ApiServiceImpl();
        messageStore = new AppPreferences();
        // Needs AppDatabase.getInstance() to be usable when a StoreProvider is built, because the
        // repository is created eagerly here.
        conversationStore = new ReminderRepository(AppDatabase.getInstance());

    }

    public ApiService getContactStore() {
        return contactStore;
    }

    // The presenters reach the one ApiService under these names too
    public ApiService getApiHelper() {
        return contactStore;
    }

    public ApiService getApiService() {
        return contactStore;
    }

    public ApiService getApi() {
        return contactStore;
    }

    public ApiService a() {
        return contactStore;
    }

    public ApiService getRepository() {
        return contactStore;
    }

    public ApiService getAccountRepository() {
        return contactStore;
    }

    public ApiService getAppDataInteractor() {
        return contactStore;
    }

    public ApiService getRecordApi() {
        return contactStore;
    }

    public ReminderRepository getConversationStore() {
        return conversationStore;
    }

    public AppPreferences getMessageStore() {
        return messageStore;
    }
}
