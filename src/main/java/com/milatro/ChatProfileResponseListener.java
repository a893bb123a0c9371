/*
 * Builds a ChatProfile from the JSON reply to a chat-profile request and hands it to the callback.
 * The reply's "r" field picks the path: 0 fills the profile from the nested "chatProfile" object
 * and the "queues" array, and any other value is reported as a MilatroError with that code and the
 * "msg" text. A JSONException thrown at any point stops the whole build and is reported with code
 * -1, so the callback never gets a partly filled profile.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.Queue;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatProfileResponseListener implements Response.Listener<JSONObject> {
    public final CallbackListener callback;

    public ChatProfileResponseListener(CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            int r = response.getInt("r");
            if (r == 0) {
                ChatProfile chatProfile = new ChatProfile();
                JSONObject jsonChatProfile = response.optJSONObject("chatProfile");
                // Without a "chatProfile" object the profile keeps its default field values and is
                // still delivered as a success.
                if (jsonChatProfile != null) {
                    chatProfile.id = jsonChatProfile.optString("id", "");
                    chatProfile.portal = jsonChatProfile.optString("portal", "");
                    // project_id and auto_create_ticket are read with getInt. Unlike the opt*
                    // reads, a missing or non-numeric value throws here and fails the whole reply.
                    chatProfile.projectId = jsonChatProfile.getInt("project_id");
                    chatProfile.language = jsonChatProfile.optString("language", "");
                    chatProfile.background = jsonChatProfile.optString("background", "");
                    // Integer flags count as true only when they equal exactly 1. For example, 2
                    // maps to false, and a missing optional flag defaults to 0, which is false.
                    chatProfile.autoCreateTicket = jsonChatProfile.getInt("auto_create_ticket") == 1;
                    chatProfile.popupAnswerUrl = jsonChatProfile.optString("popup_answer_url", "");
                    chatProfile.agentMaxServe = jsonChatProfile.optInt("agent_max_serve");
                    chatProfile.enabled = jsonChatProfile.optInt("enabled", 0) == 1;
                    chatProfile.businessHourId = jsonChatProfile.optString("business_hour_id", "");
                    chatProfile.hour = jsonChatProfile.optString("hour", "");
                    chatProfile.facebookAsLivechat = jsonChatProfile.optInt("facebook_as_livechat", 0) == 1;
                    chatProfile.zaloAsLivechat = jsonChatProfile.optInt("zalo_as_livechat", 0) == 1;
                    chatProfile.logoUrl = jsonChatProfile.optString("logo_url", "");
                }
                JSONArray jsonArray = response.optJSONArray("queues");
                // queues is set only from a non-empty array; an absent or empty array leaves the
                // profile's default. getJSONObject throws if an element is not an object, which
                // fails the reply with code -1.
                if (jsonArray != null && jsonArray.length() != 0) {
                    ArrayList<Queue> queues = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject qObject = jsonArray.getJSONObject(i);
                        Queue queue = new Queue();
                        queue.id = qObject.optString("id", "");
                        queue.name = qObject.optString("name", "");
                        queues.add(queue);
                    }
                    chatProfile.queues = queues;
                }
                if (callback != null) {
                    callback.onSuccess(chatProfile);
                }
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError(r, response.optString("msg", "")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new MilatroError(-1, e.getMessage()));
            }
        }
    }
}
