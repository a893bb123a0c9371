package unnamed;

import config.ApiConfig;

/**
 * Where the chat/call client's HTTP requests go: the list of chat/call servers, live-chat tickets, profiles and
 * tokens, and call statistics. The base is the system property milatro.apiUrl (tests and the start point it at
 * the stand-in on this machine), else the clinic API's conferencing service.
 */
public final class ServerConfig {
    private static ServerConfig instance;

    public String baseApiUrl = System.getProperty("milatro.apiUrl", ApiConfig.apiUrl + "/conferencing/milatro");
    // Base of the live-chat requests
    public String milatroXBaseUrl = baseApiUrl;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /**
     * Answers {"servers": [{"ip", "port", "sslAcceptedIP"}]} for "?access_token=" and the client's token.
     */
    public String getAccessTokenUrl() {
        return baseApiUrl + "/servers";
    }

    public String getCallStatsUrl() {
        return baseApiUrl + "/call-stats";
    }

    public String getTicketUrl() {
        return milatroXBaseUrl + "/livechat/ticket?projectId=";
    }

    public String getChatProfileUrl() {
        return milatroXBaseUrl + "/livechat/profile?access_token=";
    }

    public String getLiveChatTokenUrl() {
        return milatroXBaseUrl + "/livechat/token?projectId=";
    }
}
