package unnamed;

import com.sylerix.medihome.data.local.db.AppDatabase;

/**
 * Builds all three stores eagerly in the constructor. Each getter returns the same instance on
 * every call, and each StoreProvider has its own set.
 */
public class StoreProvider {

    private ApiService contactStore;
    private ReminderRepository conversationStore;
    private AppPreferences messageStore;

    public StoreProvider() {

        contactStore = new ApiServiceImpl();
        messageStore = new AppPreferences();
        conversationStore = new ReminderRepository(AppDatabase.getInstance());

    }

    public ApiService getContactStore() {
        return contactStore;
    }

    public ReminderRepository getConversationStore() {
        return conversationStore;
    }

    public AppPreferences getMessageStore() {
        return messageStore;
    }
}
