package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clinic API's routes of a user's booked appointments (BookingRoutes keeps them): one by id or
 * by key, its cancellation with a reason (only while it is pending), its rating with a comment
 * (once, and only when it is finished) and the comments offered for each point, the steps of its
 * visit (itinerary) and one step by id, and the user's follow-up visits. What the clinic does (begins or finishes a
 * visit, adds a step or a follow-up visit) is a call on this class that tests use.
 */
public class AppointmentRoutes {

    private final ClinicServer server;
    private int lastId = 7000;
    /** By appointment id, its rating {point, comment}. */
    public final Map<Integer, JsonObject> ratings = new ConcurrentHashMap<>();
    private final List<JsonObject> activities = new CopyOnWriteArrayList<>();
    private final List<BookingRoutes.Appointment> followUps = new CopyOnWriteArrayList<>();

    AppointmentRoutes(ClinicServer server) {
        this.server = server;
        server.route("GET", "doctor/appointment/{id}", call -> server.json(mine(call, "id", call.path("id")).json));
        server.route("GET", "doctor/appointment/get-by-key", call -> server.json(mine(call, "key", call.query.get("key")).json));
        server.route("PUT", "doctor/appointment/set-cancelled/{id}", call -> {
            JsonObject json = mine(call, "id", call.path("id")).json;
            if (!"PENDING".equals(json.get("status").getAsString())) {
                throw new ClinicServer.HttpError(400, "message", "Only a pending appointment can be cancelled");
            }
            json.addProperty("status", "CANCELLED");
            json.addProperty("cancel_reason", call.query.get("cancel_reason"));
            server.notifications.send(call.user(), "APPOINTMENT_CANCELLED", "Lịch khám đã hủy", "Lịch khám ngày " + json.get("appointment_date").getAsString() + " đã hủy", "id", json.get("id").getAsInt());
            return server.json(json);
        });
        server.route("POST", "doctor/appointment-rating", call -> {
            JsonObject rating = call.json();
            JsonObject json = mine(call, "id", rating.get("appointment_id").getAsString()).json;
            int point = rating.get("point").getAsInt();
            if (!"COMPLETED".equals(json.get("status").getAsString()) || ratings.containsKey(json.get("id").getAsInt())
                    || point < 1 || point > 5) {
                throw new ClinicServer.HttpError(400, "message", "This appointment cannot be rated");
            }
            JsonObject stored = new JsonObject();
            stored.addProperty("appointment_id", json.get("id").getAsInt());
            stored.addProperty("point", point);
            stored.add("comment", rating.get("comment"));
            ratings.put(json.get("id").getAsInt(), stored);
            return server.json(stored);
        });
        server.route("GET", "doctor/appointment-rating/by-appointment/{appointment_id}", call -> {
            int id = mine(call, "id", call.path("appointment_id")).json.get("id").getAsInt();
            JsonObject none = new JsonObject();
            none.addProperty("point", 0);
            none.addProperty("comment", "");
            return server.json(ratings.getOrDefault(id, none));
        });
        server.route("GET", "utils/rating-comment/list-rating-comment/{lang}/{point}", call -> {
            boolean en = "en".equals(call.path("lang"));
            int point = Integer.parseInt(call.path("point"));
            String[] words = point >= 4 ? (en ? new String[]{"Friendly", "On time", "Clear advice"} : new String[]{"Thân thiện", "Đúng giờ", "Tư vấn rõ ràng"})
                    : (en ? new String[]{"Long wait", "Unclear advice"} : new String[]{"Chờ lâu", "Tư vấn chưa rõ"});
            JsonArray list = new JsonArray();
            for (String word : words) {
                JsonObject comment = new JsonObject();
                comment.addProperty("description", word);
                list.add(comment);
            }
            return server.json(list);
        });
        server.route("GET", "doctor/appointment-inside-activity/all-by-appointment/{appointment_id}", call -> {
            int id = mine(call, "id", call.path("appointment_id")).json.get("id").getAsInt();
            List<JsonObject> steps = new ArrayList<>();
            for (JsonObject activity : activities) {
                if (activity.get("appointment_id").getAsInt() == id) {
                    steps.add(activity);
                }
            }
            return server.json(SiteRoutes.array(steps));
        });
        server.route("GET", "doctor/appointment-inside-activity/get-available-activities", call -> server.json(SiteRoutes.array(available(call.user()))));
        server.route("GET", "doctor/appointment-inside-activity/count-available-activity-patient-record", call -> server.json(available(call.user()).size()));
        server.route("GET", "doctor/appointment-inside-activity/get-by-id/{id}", call -> {
            for (JsonObject activity : activities) {
                if (activity.get("id").getAsString().equals(call.path("id"))) {
                    mine(call, "id", activity.get("appointment_id").getAsString());
                    return server.json(activity);
                }
            }
            throw new ClinicServer.HttpError(404, "message", "No such step");
        });
        server.route("GET", "patient/re-appointment/my-re-appointment", call -> {
            ClinicServer.User user = call.user();
            List<JsonObject> mine = new ArrayList<>();
            for (BookingRoutes.Appointment followUp : followUps) {
                if (followUp.owner == user) {
                    mine.add(0, followUp.json);
                }
            }
            return server.json(SiteRoutes.page(call, "page_number", "page_size", mine, f -> true));
        });
    }

    /** The clinic begins ("IN_PROGRESS") or finishes ("COMPLETED") the visit of the appointment; a finished one is offered for rating. */
    public void setStatus(int appointmentId, String status) {
        byId(appointmentId).json.addProperty("status", status);
        if ("COMPLETED".equals(status)) {
            server.notifications.send(byId(appointmentId).owner, "APPOINTMENT_RATING", "Đánh giá lịch khám", "Mời bạn đánh giá buổi khám", "id", appointmentId);
        }
    }

    /** The clinic adds a step (its sequence next) of the appointment's visit, in the room, with its status. */
    public JsonObject addActivity(int appointmentId, String name, String room, String status) {
        JsonObject appointment = byId(appointmentId).json;
        JsonObject activity = new JsonObject();
        activity.addProperty("id", ++lastId);
        activity.addProperty("appointment_id", appointmentId);
        activity.addProperty("name", name);
        activity.addProperty("room", room);
        activity.addProperty("status", status);
        activity.addProperty("sequence", activities.stream().filter(a -> a.get("appointment_id").getAsInt() == appointmentId).count() + 1);
        activity.addProperty("date_created", server.now());
        activity.addProperty("last_update", server.now());
        activity.add("qrcode", appointment.get("qrcode"));
        activity.add("patient_record", appointment.get("patient_record"));
        activities.add(activity);
        server.notifications.send(byId(appointmentId).owner, "APPOINTMENT_INSIDE_ACTIVITY", name, room, "id", activity.get("id").getAsInt());
        return activity;
    }

    /** The clinic sets a follow-up visit (yyyy-MM-dd) of the user's record, with its notes. */
    public JsonObject addFollowUp(String phone, int recordId, String date, String notes) {
        ClinicServer.User user = server.usersByPhone.get(phone);
        JsonObject followUp = new JsonObject();
        followUp.addProperty("id", ++lastId);
        followUp.addProperty("date_of_appointment", date);
        followUp.addProperty("notes", notes);
        followUp.add("site_name", server.sites.site("1015").get("name"));
        followUp.add("patient_record", server.records.find(user, String.valueOf(recordId)).json.deepCopy());
        followUps.add(new BookingRoutes.Appointment(user, followUp));
        return followUp;
    }

    private BookingRoutes.Appointment byId(int id) {
        for (BookingRoutes.Appointment appointment : server.booking.appointments) {
            if (appointment.json.get("id").getAsInt() == id) {
                return appointment;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such appointment");
    }

    /** The steps of the user's visits that are still to be done (neither finished nor closed). */
    private List<JsonObject> available(ClinicServer.User user) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonObject activity : activities) {
            String status = activity.get("status").getAsString();
            if (byId(activity.get("appointment_id").getAsInt()).owner == user && !status.equals("Hoàn tất") && !status.equals("Đã đóng")) {
                steps.add(activity);
            }
        }
        return steps;
    }

    /** The caller's appointment whose field ("id" or "key") has the value; 404 when there is none. */
    private BookingRoutes.Appointment mine(ClinicServer.Call call, String field, String value) {
        ClinicServer.User user = call.user();
        for (BookingRoutes.Appointment appointment : server.booking.appointments) {
            if (appointment.owner == user && appointment.json.get(field).getAsString().equals(value)) {
                return appointment;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such appointment");
    }
}
