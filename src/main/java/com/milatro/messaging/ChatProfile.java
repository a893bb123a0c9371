package com.milatro.messaging;

import java.util.List;

/**
 * The live-chat settings of a project, as the chat profile request returns them.
 */
public class ChatProfile {
    public String id;
    public String portal;
    public int projectId;
    public String language;
    public String background;
    public boolean autoCreateTicket;
    public String popupAnswerUrl;
    public int agentMaxServe;
    public boolean enabled;
    public String businessHourId;
    public String hour;
    public boolean facebookAsLivechat;
    public boolean zaloAsLivechat;
    public String logoUrl;
    public List<Queue> queues;
}
