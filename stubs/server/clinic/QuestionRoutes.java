package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The clinic API's questions and answers: a user asks about one of the patient records, with
 * images, and lists, edits or deletes the questions; a doctor answers one (through
 * {@link #answer}), which publishes it under the doctor's specialty for everyone to browse, search,
 * read (views counted) and vote useful, and counts as a new answer until its asker reads it. The
 * questions are kept with the answered ones of SiteRoutes; the keywords searched become the
 * frequent searches.
 */
public class QuestionRoutes {

    private final ClinicServer server;
    private final Map<String, ClinicServer.User> askers = new HashMap<>();
    /** The user keys that voted each answer (by answer_key) useful. */
    private final Map<String, Set<String>> voters = new HashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    QuestionRoutes(ClinicServer server) {
        this.server = server;
        server.route("GET", "community/question/get-specialization-list", call -> server.json(SiteRoutes.array(server.sites.specializations)));
        server.route("GET", "community/question/get-all-answered", call -> {
            String specialization = call.query.get("specialization");
            return server.json(page(call, viewer(call), q -> published(q)
                    && (specialization == null || specialization.equals(string(q, "question_specialization")))));
        });
        server.route("GET", "community/question/search", this::search);
        server.route("GET", "community/search-history/get-frequently", call -> {
            List<Map.Entry<String, Integer>> counted;
            synchronized (this) {
                counted = new ArrayList<>(searches.entrySet());
            }
            counted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray keywords = new JsonArray();
            counted.forEach(entry -> keywords.add(entry.getKey()));
            return server.json(keywords);
        });
        server.route("GET", "community/question/get-high-views", call -> {
            List<JsonObject> found = views(null, QuestionRoutes::published);
            found.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
            return server.json(SiteRoutes.array(found.subList(0, Math.min(10, found.size()))));
        });
        server.route("GET", "community/question/read/{question_key}", call -> {
            ClinicServer.User user = viewer(call);
            synchronized (this) {
                JsonObject question = question(call.path("question_key"));
                question.addProperty("views", question.get("views").getAsInt() + 1);
                return server.json(view(question, user));
            }
        });
        server.route("GET", "community/question/get-my-questions", call -> {
            ClinicServer.User user = call.user();
            return server.json(page(call, user, q -> askers.get(string(q, "question_key")) == user));
        });
        server.route("GET", "community/question/my-one/{question_key}", call -> server.json(view(own(call, call.path("question_key")), call.user())));
        server.route("POST", "community/question/ask", this::ask);
        server.route("PUT", "community/question/update-question", call -> {
            JsonObject body = call.json();
            synchronized (this) {
                JsonObject question = own(call, string(body, "question_key"));
                question.addProperty("question_content", content(body));
                question.add("question_by", record(call.user(), body));
                return server.json(question);
            }
        });
        server.route("POST", "community/question/upload-question-image/{question_key}", call -> {
            JsonObject question = own(call, call.path("question_key"));
            for (ClinicServer.Part part : call.parts()) {
                if ("files".equals(part.name)) {
                    JsonObject image = server.storeFile(part);
                    synchronized (this) {
                        question.getAsJsonArray("images").add(image);
                    }
                }
            }
            return server.json(new JsonObject());
        });
        server.route("DELETE", "community/question/delete-question-image", this::deleteImage);
        server.route("DELETE", "community/question/delete/{question_key}", call -> {
            JsonObject question = own(call, call.path("question_key"));
            synchronized (this) {
                server.sites.questions.remove(question);
                askers.remove(string(question, "question_key"));
            }
            return server.json(new JsonObject());
        });
        server.route("PUT", "community/answer/rate-useful/{answer_key}", call -> {
            ClinicServer.User user = call.user();
            synchronized (this) {
                JsonObject answer = answer(call.path("answer_key"));
                if (voters.computeIfAbsent(call.path("answer_key"), k -> new HashSet<>()).add(user.userKey)) {
                    answer.addProperty("answer_useful_vote", (answer.has("answer_useful_vote") ? answer.get("answer_useful_vote").getAsInt() : 0) + 1);
                }
            }
            return server.json(new JsonObject());
        });
        server.route("PUT", "community/answer/read/{answer_key}", call -> {
            ClinicServer.User user = call.user();
            synchronized (this) {
                for (JsonObject question : server.sites.questions) {
                    JsonElement answer = question.get("answer");
                    if (answer != null && call.path("answer_key").equals(string(answer.getAsJsonObject(), "answer_key"))
                            && askers.get(string(question, "question_key")) == user) {
                        answer.getAsJsonObject().addProperty("read", true);
                        return server.json(new JsonObject());
                    }
                }
            }
            throw new ClinicServer.HttpError(404, "message", "No such answer");
        });
        server.route("GET", "community/answer/count-my-new-answer", call -> {
            ClinicServer.User user = call.user();
            return server.text(String.valueOf(views(user, q -> askers.get(string(q, "question_key")) == user
                    && q.has("answer") && !q.getAsJsonObject("answer").get("read").getAsBoolean()).size()));
        });
    }

    // ---- what a doctor does

    /**
     * The doctor (by doctor_code) answers the question: it is published under the doctor's
     * specialty and is among the doctor's answered questions.
     */
    public synchronized JsonObject answer(String questionKey, String doctorCode, String content) {
        JsonObject question = question(questionKey);
        JsonObject doctor = server.sites.doctor(doctorCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("answer_key", server.newKey(8));
        answer.addProperty("answer_content", content);
        answer.add("answer_display_name", doctor.get("doctor_name"));
        answer.addProperty("answer_user_type", "DOCTOR");
        answer.addProperty("answer_time", System.currentTimeMillis());
        answer.add("avatar", doctor.get("avatar"));
        answer.addProperty("answer_useful_vote", 0);
        answer.addProperty("read", false);
        answer.add("answer_by", doctor.get("user_key"));
        question.add("answer", answer);
        question.addProperty("answered", true);
        question.addProperty("publish_time", System.currentTimeMillis());
        question.add("question_specialization", doctor.getAsJsonObject("specialization").get("specialization_code"));
        if (askers.get(questionKey) != null) {
            server.notifications.send(askers.get(questionKey), "REPLY_QUESTION", "Bác sĩ đã trả lời câu hỏi", content, "key", questionKey);
        }
        return question;
    }

    /** The questions the user of the phone asked, newest first. */
    public List<JsonObject> mine(String phone) {
        ClinicServer.User user = server.usersByPhone.get(phone);
        return views(user, q -> askers.get(string(q, "question_key")) == user);
    }

    // ---- routes

    private ClinicServer.Reply ask(ClinicServer.Call call) throws Exception {
        ClinicServer.User user = call.user();
        JsonObject body = call.json();
        JsonObject question = new JsonObject();
        question.addProperty("question_key", server.newKey(8));
        question.addProperty("question_content", content(body));
        question.add("question_by", record(user, body));
        question.addProperty("question_time", System.currentTimeMillis());
        question.addProperty("publish_time", 0);
        question.addProperty("answered", false);
        question.addProperty("rejected", false);
        question.addProperty("views", 0);
        question.add("images", new JsonArray());
        synchronized (this) {
            server.sites.questions.add(question);
            askers.put(string(question, "question_key"), user);
        }
        return server.json(question);
    }

    private ClinicServer.Reply search(ClinicServer.Call call) {
        String keyword = call.query.get("keyword");
        String specialization = call.query.get("specialization");
        if (keyword != null && !keyword.trim().isEmpty()) {
            synchronized (this) {
                searches.merge(keyword.trim().toLowerCase(Locale.ROOT), 1, Integer::sum);
            }
        }
        String lower = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        return server.json(page(call, viewer(call), q -> published(q)
                && (specialization == null || specialization.equals(string(q, "question_specialization")))
                && (string(q, "question_content").toLowerCase(Locale.ROOT).contains(lower)
                || string(q.getAsJsonObject("answer"), "answer_content").toLowerCase(Locale.ROOT).contains(lower))));
    }

    private ClinicServer.Reply deleteImage(ClinicServer.Call call) {
        ClinicServer.User user = call.user();
        String name = call.query.get("name");
        synchronized (this) {
            for (JsonObject question : server.sites.questions) {
                if (askers.get(string(question, "question_key")) != user) {
                    continue;
                }
                JsonArray images = question.getAsJsonArray("images");
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getAsJsonObject().get("object_name").getAsString().equals(name)) {
                        images.remove(i);
                        return server.json(new JsonObject());
                    }
                }
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such image");
    }

    // ---- questions

    private static boolean published(JsonObject question) {
        return question.get("answered").getAsBoolean() && !(question.has("rejected") && question.get("rejected").getAsBoolean());
    }

    /** The user of the bearer token if one is sent (the app sends it only when logged in). */
    private static ClinicServer.User viewer(ClinicServer.Call call) {
        return call.header("Authorization") == null ? null : call.user();
    }

    /** The question as the viewer sees it: whether the viewer voted its answer useful. */
    private synchronized JsonObject view(JsonObject question, ClinicServer.User viewer) {
        JsonObject copy = question.deepCopy();
        if (copy.has("answer")) {
            Set<String> voted = voters.get(string(copy.getAsJsonObject("answer"), "answer_key"));
            copy.getAsJsonObject("answer").addProperty("voted", viewer != null && voted != null && voted.contains(viewer.userKey));
        }
        return copy;
    }

    /** The questions that pass, newest first, as the viewer sees them. */
    private synchronized List<JsonObject> views(ClinicServer.User viewer, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : server.sites.questions) {
            if (filter.test(question)) {
                found.add(0, view(question, viewer));
            }
        }
        return found;
    }

    private JsonObject page(ClinicServer.Call call, ClinicServer.User viewer, Predicate<JsonObject> filter) {
        return SiteRoutes.page(call, "page_number", "page_size", views(viewer, filter), q -> true);
    }

    private synchronized JsonObject question(String key) {
        for (JsonObject question : server.sites.questions) {
            if (question.get("question_key").getAsString().equals(key)) {
                return question;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such question");
    }

    /** The question of the key that the user of the token asked; 404 otherwise. */
    private synchronized JsonObject own(ClinicServer.Call call, String key) {
        JsonObject question = question(key);
        if (askers.get(key) != call.user()) {
            throw new ClinicServer.HttpError(404, "message", "No such question");
        }
        return question;
    }

    private synchronized JsonObject answer(String answerKey) {
        for (JsonObject question : server.sites.questions) {
            JsonElement answer = question.get("answer");
            if (answer != null && answerKey.equals(string(answer.getAsJsonObject(), "answer_key"))) {
                return answer.getAsJsonObject();
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such answer");
    }

    private static String content(JsonObject body) {
        String content = string(body, "question_content");
        if (content == null || content.trim().isEmpty()) {
            throw new ClinicServer.HttpError(400, "message", "question_content is required");
        }
        return content.trim();
    }

    /** The user's patient record that the question is about, as the records keep it. */
    private JsonObject record(ClinicServer.User user, JsonObject body) {
        JsonElement by = body.get("question_by");
        RecordRoutes.Record record = by == null || !by.isJsonObject() ? null
                : server.records.find(user, string(by.getAsJsonObject(), "id"));
        if (record == null) {
            throw new ClinicServer.HttpError(400, "message", "question_by must be one of the user's patient records");
        }
        return record.json.deepCopy();
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
