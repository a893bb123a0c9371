package app.data.source;

import app.api.endpoints.ApiService;
import app.prefs.AppPreferences;

/**
 * Interface chứa các phương thức giao tiếp với data.
 */
public interface DataManager {

    /**
     * Local storage access, kept apart from the server calls below.
     */
    AppPreferences getLocalStore();

    /**
     * {@link ApiService} cung cấp các hành động tương tác với máy chủ để trao đổi dữ liệu.
     */
    ApiService getApiService();
}
