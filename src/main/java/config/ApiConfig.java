/*
 * Holds the API base URL, read once from a system property with a fallback default.
 */
package config;

public final class ApiConfig {

    public static final String apiUrl;

    static {
        apiUrl = System.getProperty("clinic.apiUrl", "https://api.clinic.example");
    }
}
