package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The clinic API's reference data: provinces (states), sites with coordinates (the default site
 * 1015 among them), specializations and doctors, with the routes that list, filter and find them.
 * Other routes (booking, packages) reach the same lists through ClinicServer.sites. These are read
 * by guests too, as the app's screens browse them before any login. Answered questions live in
 * {@link #questions}; a doctor answers through {@link #answerQuestion}.
 */
public class SiteRoutes {

    private final ClinicServer server;

    final List<JsonObject> states = new CopyOnWriteArrayList<>();
    final List<JsonObject> sites = new CopyOnWriteArrayList<>();
    final List<JsonObject> specializations = new CopyOnWriteArrayList<>();
    final List<JsonObject> doctors = new CopyOnWriteArrayList<>();
    /** Questions as the Q&A routes answer them (QuestionAnswer keys), the answering doctor under answer.answer_by. */
    final List<JsonObject> questions = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> sitesByCode = new ConcurrentHashMap<>();

    SiteRoutes(ClinicServer server) {
        this.server = server;
        seed();
        server.route("GET", "auth/site/get-by-code/{code}", call -> server.json(site(call.path("code"))));
        server.route("GET", "auth/site/get-list", this::siteList);
        server.route("GET", "auth/state/list", call -> server.json(array(states)));
        server.route("GET", "auth/site/get-nearby", this::nearby);
        server.route("GET", "doctor/specialization/get-list", this::specializationList);
        server.route("GET", "doctor/doctor/list-doctor", this::doctorList);
        server.route("GET", "doctor/doctor/get-by-code-less/{doctor_code}", call -> server.json(doctor(call.path("doctor_code"))));
        server.route("GET", "community/question/search-by-answer-by", call -> {
            String answerBy = call.query.get("answer_by");
            return server.json(page(call, "page_number", "page_size", questions, q -> q.has("answer")
                    && answerBy != null && answerBy.equals(string(q.getAsJsonObject("answer"), "answer_by"))));
        });
    }

    private void seed() {
        addState(1, "Hà Nội");
        addState(2, "Hồ Chí Minh");
        addState(3, "Đà Nẵng");
        addState(4, "Lào Cai");
        addSite("1015", "Phòng khám MediHome Hoàn Kiếm", "12 Tràng Tiền, Hoàn Kiếm, Hà Nội", 1, 21.0285, 105.8542);
        addSite("1016", "Phòng khám MediHome Ba Đình", "25 Phan Đình Phùng, Ba Đình, Hà Nội", 1, 21.0555, 105.8542);
        addSite("1017", "Phòng khám MediHome Tây Hồ", "8 Lạc Long Quân, Tây Hồ, Hà Nội", 1, 21.1005, 105.8542);
        addSite("2001", "Phòng khám MediHome Quận 1", "40 Lê Lợi, Quận 1, Hồ Chí Minh", 2, 10.7769, 106.7009);
        addSite("3001", "Phòng khám MediHome Hải Châu", "10 Bạch Đằng, Hải Châu, Đà Nẵng", 3, 16.0544, 108.2022);
        addSpecialization(1, "NOI", "Nội khoa");
        addSpecialization(2, "NHI", "Nhi khoa");
        addSpecialization(3, "TIM", "Tim mạch");
        addSpecialization(4, "DA", "Da liễu");
        addDoctor("BS001", "Nguyễn Văn An", 1, "1015", false, "Thạc sĩ", 12);
        addDoctor("BS002", "Trần Thị Bình", 2, "1015", true, "Bác sĩ chuyên khoa I", 8);
        addDoctor("BS003", "Lê Văn Cường", 3, "1016", false, "Tiến sĩ", 20);
        addDoctor("BS004", "Phạm Thị Dung", 1, "2001", true, "Bác sĩ", 5);
        addDoctor("BS005", "Hoàng Minh Đức", 4, "1016", true, "Thạc sĩ", 10);
        // the online duty doctor, whom the app books the online sessions of a bought package with
        addDoctor("2_MH_DOCTOR_ONLINE", "Bác sĩ trực tuyến MediHome", 1, "1015", true, "Bác sĩ", 6);
    }

    JsonObject addState(int id, String name) {
        JsonObject state = new JsonObject();
        state.addProperty("id", id);
        state.addProperty("name", name);
        states.add(state);
        return state;
    }

    JsonObject addSite(String code, String name, String address, int stateId, double lat, double lon) {
        JsonObject site = new JsonObject();
        site.addProperty("id", sites.size() + 1);
        site.addProperty("code", code);
        site.addProperty("name", name);
        site.addProperty("address", address);
        site.addProperty("phone", "0243" + code + "00");
        site.addProperty("email", "cs" + code + "@medihome.test");
        site.addProperty("description", name + ": khám, xét nghiệm và chẩn đoán hình ảnh.");
        site.addProperty("lat", lat);
        site.addProperty("lon", lon);
        site.addProperty("state_id", stateId);
        site.addProperty("bank_name", "Ngân hàng MediHome");
        site.addProperty("bank_number", "1900" + code);
        site.addProperty("bank_receiver", name);
        site.add("avatar", new JsonArray());
        sites.add(site);
        sitesByCode.put(code, site);
        return site;
    }

    JsonObject addSpecialization(int id, String code, String name) {
        JsonObject specialization = new JsonObject();
        specialization.addProperty("id", id);
        specialization.addProperty("specialization_code", code);
        specialization.addProperty("specialization_name", name);
        specialization.addProperty("description", name);
        specialization.addProperty("active", true);
        specialization.addProperty("is_active", true);
        specializations.add(specialization);
        return specialization;
    }

    JsonObject addDoctor(String code, String name, int specializationId, String siteCode, boolean online, String title, int years) {
        JsonObject site = site(siteCode);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctor_code", code);
        doctor.addProperty("doctor_name", name);
        doctor.addProperty("user_key", "dr-" + code.toLowerCase(Locale.ROOT));
        doctor.add("specialization", specialization(specializationId));
        JsonObject titleObject = new JsonObject();
        titleObject.addProperty("title_name", title);
        doctor.add("title", titleObject);
        doctor.addProperty("year_of_experiences", years);
        doctor.addProperty("summary", name + " khám và điều trị " + string(specialization(specializationId), "specialization_name") + ".");
        doctor.addProperty("experience_details", years + " năm làm việc tại " + string(site, "name") + ".");
        doctor.addProperty("online_dr", online);
        doctor.addProperty("active", true);
        doctor.addProperty("show", true);
        doctor.addProperty("site_code", siteCode);
        doctor.add("site_name", site.get("name"));
        doctor.add("avatar", new JsonArray());
        doctors.add(doctor);
        return doctor;
    }

    /** A doctor answers a question as the Q&A screens show it; it is then among the doctor's answered questions. */
    public JsonObject answerQuestion(String doctorCode, String content, String answer) {
        JsonObject doctor = doctor(doctorCode);
        JsonObject question = new JsonObject();
        question.addProperty("question_key", server.newKey(8));
        question.addProperty("question_content", content);
        question.add("question_specialization", doctor.getAsJsonObject("specialization").get("specialization_code"));
        question.addProperty("question_time", System.currentTimeMillis());
        question.addProperty("publish_time", System.currentTimeMillis());
        question.addProperty("answered", true);
        question.addProperty("views", 0);
        JsonObject answerObject = new JsonObject();
        answerObject.addProperty("answer_key", server.newKey(8));
        answerObject.addProperty("answer_content", answer);
        answerObject.add("answer_display_name", doctor.get("doctor_name"));
        answerObject.addProperty("answer_user_type", "DOCTOR");
        answerObject.addProperty("answer_time", System.currentTimeMillis());
        answerObject.add("answer_by", doctor.get("user_key"));
        question.add("answer", answerObject);
        questions.add(question);
        return question;
    }

    JsonObject site(String code) {
        JsonObject site = code == null ? null : sitesByCode.get(code);
        if (site == null) {
            throw new ClinicServer.HttpError(404, "message", "No site " + code);
        }
        return site;
    }

    JsonObject specialization(int id) {
        for (JsonObject specialization : specializations) {
            if (specialization.get("id").getAsInt() == id) {
                return specialization;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No specialization " + id);
    }

    JsonObject doctor(String code) {
        for (JsonObject doctor : doctors) {
            if (doctor.get("doctor_code").getAsString().equals(code)) {
                return doctor;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No doctor " + code);
    }

    private ClinicServer.Reply siteList(ClinicServer.Call call) {
        String search = lower(call.query.get("search_text"));
        String stateId = call.query.get("state_id");
        return server.json(page(call, "page_number", "page_size", sites, site ->
                (stateId == null || stateId.equals(string(site, "state_id")))
                        && (search == null || lower(string(site, "name")).contains(search) || lower(string(site, "address")).contains(search))));
    }

    /** Sites within radius kilometres of lat, lon, nearest first. */
    private ClinicServer.Reply nearby(ClinicServer.Call call) {
        double lat = Double.parseDouble(call.query.get("lat"));
        double lon = Double.parseDouble(call.query.get("lon"));
        double radius = Double.parseDouble(call.query.get("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject site : sites) {
            if (distanceKm(lat, lon, site.get("lat").getAsDouble(), site.get("lon").getAsDouble()) <= radius) {
                found.add(site);
            }
        }
        found.sort((a, b) -> Double.compare(distanceKm(lat, lon, a.get("lat").getAsDouble(), a.get("lon").getAsDouble()),
                distanceKm(lat, lon, b.get("lat").getAsDouble(), b.get("lon").getAsDouble())));
        return server.json(array(found));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Specializations that a doctor has, at the site and of the kind (ONLINE or OFFLINE) if given. */
    private ClinicServer.Reply specializationList(ClinicServer.Call call) {
        String siteCode = call.query.get("site_code");
        String type = call.query.get("appt_type");
        JsonArray found = new JsonArray();
        for (JsonObject specialization : specializations) {
            boolean offered = siteCode == null && type == null;
            for (JsonObject doctor : doctors) {
                offered |= doctor.getAsJsonObject("specialization") == specialization
                        && (siteCode == null || siteCode.equals(string(doctor, "site_code")))
                        && (type == null || doctor.get("online_dr").getAsBoolean() == type.equals("ONLINE"));
            }
            if (offered) {
                found.add(specialization);
            }
        }
        return server.json(found);
    }

    private ClinicServer.Reply doctorList(ClinicServer.Call call) {
        String online = call.query.get("online");
        String specialization = call.query.get("specialization");
        String siteCode = call.query.get("site_code");
        String name = lower(call.query.get("doctor_name"));
        return server.json(page(call, "page", "size", doctors, doctor ->
                (online == null || online.equals(string(doctor, "online_dr")))
                        && (specialization == null || specialization.equals(string(doctor.getAsJsonObject("specialization"), "id")))
                        && (siteCode == null || siteCode.equals(string(doctor, "site_code")))
                        && (name == null || lower(string(doctor, "doctor_name")).contains(name))));
    }

    /** One page of the items that pass, as {content_page, page_number, page_size, total_elements}. */
    static JsonObject page(ClinicServer.Call call, String pageKey, String sizeKey, List<JsonObject> items, Predicate<JsonObject> filter) {
        int number = Integer.parseInt(call.query.getOrDefault(pageKey, "0"));
        int size = Integer.parseInt(call.query.getOrDefault(sizeKey, "20"));
        List<JsonObject> passing = new ArrayList<>();
        for (JsonObject item : items) {
            if (filter.test(item)) {
                passing.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("content_page", array(passing.subList(Math.min(number * size, passing.size()), Math.min((number + 1) * size, passing.size()))));
        page.addProperty("page_number", number);
        page.addProperty("page_size", size);
        page.addProperty("total_elements", passing.size());
        return page;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static String lower(String text) {
        return text == null || text.isEmpty() ? null : text.toLowerCase(Locale.ROOT);
    }
}
