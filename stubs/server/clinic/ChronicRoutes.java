package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The clinic API's chronic-disease routes: the reference ranges of each kind of reading (blood
 * pressure BP, blood sugar BS, heart rate HB, SpO2, temperature TEMP, BMI), the readings and BMI
 * entries a patient enters on a tracked record, each classed against those ranges, the comments a
 * doctor writes on a reading or on the record's treatment, and their read state. Records, their
 * sharing and activation requests are in RecordRoutes; the clinic approves a request with
 * {@link #approve}, and the doctor comments with {@link #comment} and {@link #commentOnEntry}.
 */
public class ChronicRoutes {

    /** Ranges by template code: status, colour, min, max; each kind's ranges in ascending order. They class the readings (an adult's heart rate for HB). The colours are dark enough to read as text on their own light tint, as the app shows a range. */
    private static final Object[][] TEMPLATES = {
            {"BP_SYS_1", "Low", "1565C0", 0, 89}, {"BP_SYS_2", "Normal", "2E7D32", 90, 129}, {"BP_SYS_3", "High", "C62828", 130, 300},
            {"BP_DIAS_1", "Low", "1565C0", 0, 59}, {"BP_DIAS_2", "Normal", "2E7D32", 60, 84}, {"BP_DIAS_3", "High", "C62828", 85, 200},
            {"BSs_1", "Low", "1565C0", 0, 69}, {"BSs_2", "Normal", "2E7D32", 70, 99}, {"BSs_3", "High", "C62828", 100, 1000},
            {"BS_mmolL_1", "Low", "1565C0", 0, 3.8}, {"BS_mmolL_2", "Normal", "2E7D32", 3.9, 5.5}, {"BS_mmolL_3", "High", "C62828", 5.6, 60},
            {"BS_HbA1c_2", "Normal", "2E7D32", 0, 5.6}, {"BS_HbA1c_3", "High", "C62828", 5.7, 20},
            {"HB_1", "Low", "1565C0", 0, 59}, {"HB_2", "Normal", "2E7D32", 60, 100}, {"HB_3", "High", "C62828", 101, 300},
            {"SPO2_1", "Low", "C62828", 0, 94}, {"SPO2_2", "Normal", "2E7D32", 95, 100},
            {"TEMP_1", "Low", "1565C0", 0, 35.9}, {"TEMP_2", "Normal", "2E7D32", 36, 37.5}, {"TEMP_3", "Fever", "C62828", 37.6, 45},
            {"BMI_1", "Underweight", "1565C0", 0, 18.4}, {"BMI_2", "Normal", "2E7D32", 18.5, 22.9}, {"BMI_3", "Overweight", "8D6E00", 23, 24.9},
            {"BMI_4", "Obese I", "A15C00", 25, 29.9}, {"BMI_5", "Obese II", "C62828", 30, 100},
    };

    /** The heart-rate ranges served: a normal resting heart rate by age, then the ages (years) it holds for. */
    private static final Object[][] HEART_RATES = {
            {"HB_AGE_1", "Normal", "2E7D32", 80, 130, 1, 2}, {"HB_AGE_2", "Normal", "2E7D32", 80, 120, 3, 4},
            {"HB_AGE_3", "Normal", "2E7D32", 75, 115, 5, 6}, {"HB_AGE_4", "Normal", "2E7D32", 70, 110, 7, 9},
            {"HB_AGE_5", "Normal", "2E7D32", 60, 100, 10, 100},
    };

    private final ClinicServer server;
    private int lastId = 5000;
    /** Readings (ChronicDiseaseGroup keys) and BMI entries (ChronicDiseaseBmi keys) by id. */
    private final Map<Integer, JsonObject> entries = new ConcurrentHashMap<>();
    /** Treatment comments (ChronicNotification keys) by record id, oldest first. */
    private final Map<Integer, List<JsonObject>> comments = new ConcurrentHashMap<>();

    ChronicRoutes(ClinicServer server) {
        this.server = server;
        server.route("GET", "patient/patient-chronic/get-patient-chronic-template-group/{patient_id}/{group_code}", call -> {
            visible(call, call.path("patient_id"));
            String group = call.path("group_code");
            JsonObject reply = new JsonObject();
            reply.addProperty("note", "Measure at rest and at the same time of day; the doctor reads each " + group + " entry.");
            JsonArray templates = new JsonArray();
            for (Object[] row : group.equals("HB") ? HEART_RATES : TEMPLATES) {
                if (row[0].toString().startsWith(group)) {
                    templates.add(template(row));
                }
            }
            reply.add("patient_chronic_disease_templates", templates);
            return server.json(reply);
        });
        server.route("POST", "patient/patient-chronic/save-chronic", call -> server.json(save(call, false)));
        server.route("POST", "patient/patient-chronic/save-bmi", call -> server.json(save(call, true)));
        server.route("GET", "patient/patient-chronic/get-patient-chronic-group/{patient_id}/{group_code}", call ->
                server.json(list(call, call.path("group_code"))));
        server.route("GET", "patient/patient-chronic/get-patient-chronic-bmi/{patient_id}", call -> server.json(list(call, "BMI")));
        server.route("GET", "patient/patient-chronic/get-one/{group_id}", call -> server.json(entry(call, call.path("group_id"), false)));
        server.route("GET", "patient/patient-chronic/get-one-bmi/{bmi_id}", call -> server.json(entry(call, call.path("bmi_id"), false)));
        server.route("DELETE", "patient/patient-chronic/remove/{id}", call -> {
            entries.remove(entry(call, call.path("id"), true).get("id").getAsInt());
            return server.json(new JsonObject());
        });
        server.route("DELETE", "patient/patient-chronic/remove-bmi/{id}", call -> {
            entries.remove(entry(call, call.path("id"), true).get("id").getAsInt());
            return server.json(new JsonObject());
        });
        server.route("PUT", "patient/patient-chronic/mark-read/{id}", call -> {
            entry(call, call.path("id"), true).addProperty("read", true);
            return server.json(new JsonObject());
        });
        server.route("PUT", "patient/patient-chronic/mark-read-bmi/{id}", call -> {
            entry(call, call.path("id"), true).addProperty("read", true);
            return server.json(new JsonObject());
        });
        server.route("GET", "patient/patient-chronic/get-all-treatment-comment-by-patient-id", call -> {
            RecordRoutes.Record record = visible(call, call.query.get("patient_record_id"));
            List<JsonObject> all = new ArrayList<>(comments.getOrDefault(record.id(), new ArrayList<>()));
            all.sort(Comparator.comparingLong((JsonObject c) -> c.get("update_time").getAsLong()).reversed());
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
            int from = Integer.parseInt(call.query.getOrDefault("page_number", "0")) * size;
            JsonArray page = new JsonArray();
            all.stream().skip(from).limit(size).forEach(page::add);
            JsonObject reply = new JsonObject();
            reply.add("content_page", page);
            reply.addProperty("total_elements", all.size());
            return server.json(reply);
        });
        server.route("POST", "patient/patient-chronic/mark-read-treatment-comment/{id}", call -> {
            ClinicServer.User user = call.user();
            for (Map.Entry<Integer, List<JsonObject>> record : comments.entrySet()) {
                for (JsonObject comment : record.getValue()) {
                    if (comment.get("id").getAsString().equals(call.path("id"))) {
                        own(user, String.valueOf(record.getKey()));
                        comment.addProperty("read", true);
                        return server.json(new JsonObject());
                    }
                }
            }
            throw new ClinicServer.HttpError(404, "message", "No such comment");
        });
    }

    // ---- what doctors do, and what tests read

    /** The clinic takes up the record's activation request: the doctor of the code monitors it. */
    public void approve(int recordId, String doctorCode) {
        server.records.assignDoctor(recordId, server.sites.doctor(doctorCode));
    }

    /** The record's doctor writes a treatment comment; the patient sees it unread. */
    public synchronized JsonObject comment(int recordId, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++lastId);
        comment.addProperty("comment", text);
        comment.addProperty("update_time", System.currentTimeMillis());
        comment.addProperty("read", false);
        comments.computeIfAbsent(recordId, id -> new ArrayList<>()).add(comment);
        notifyOwner(recordId, "NEW_CHRONIC_TREATMENT_COMMENT", comment.get("id").getAsInt(), text);
        return comment;
    }

    /** The doctor comments on one reading or BMI entry; the patient sees it unread. */
    public void commentOnEntry(int id, String text) {
        entries.get(id).addProperty("comment", text);
        entries.get(id).addProperty("read", false);
        notifyOwner(entries.get(id).get("patient_record_id").getAsInt(),
                "BMI".equals(kindOf(entries.get(id))) ? "NEW_CHRONIC_BMI_COMMENT" : "NEW_CHRONIC_DISEASE_COMMENT", id, text);
    }

    /** The owner of the record is notified of the doctor's comment of this id. */
    private void notifyOwner(int recordId, String action, int id, String text) {
        server.notifications.send(server.records.byId.get(recordId).owner, action, "Bác sĩ đã nhận xét", text, "id", id, "patientRecordId", recordId);
    }

    /** The readings of a kind (BP, BS, HB, SPO2, TEMP) or the BMI entries of the record, newest first. */
    public List<JsonObject> entriesOf(int recordId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : entries.values()) {
            if (entry.get("patient_record_id").getAsInt() == recordId && kind.equals(kindOf(entry))) {
                list.add(entry);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject e) -> e.get("input_time").getAsLong()).reversed());
        return list;
    }

    /** The record's treatment comments, oldest first. */
    public List<JsonObject> commentsOf(int recordId) {
        return comments.getOrDefault(recordId, new ArrayList<>());
    }

    // ---- routes

    private JsonObject save(ClinicServer.Call call, boolean bmi) throws Exception {
        JsonObject body = call.json();
        RecordRoutes.Record record = own(call.user(), body.get("patient_record_id").getAsString());
        JsonObject entry = new JsonObject();
        synchronized (this) {
            int id = body.has("id") ? body.get("id").getAsInt() : 0;
            if (id > 0) {
                JsonObject old = entries.get(id);
                if (old == null || old.get("patient_record_id").getAsInt() != record.id()) {
                    throw new ClinicServer.HttpError(404, "message", "No such entry");
                }
                if (old.has("comment")) {
                    throw new ClinicServer.HttpError(400, "message", "An entry the doctor commented on cannot change");
                }
            } else {
                id = ++lastId;
            }
            entry.addProperty("id", id);
            entry.addProperty("patient_record_id", record.id());
            entry.add("input_time", body.get("input_time"));
            entry.addProperty("read", false);
            if (bmi) {
                double height = body.get("input_height").getAsDouble();
                double weight = body.get("input_weight").getAsDouble();
                if (height <= 0 || weight <= 0) {
                    throw new ClinicServer.HttpError(400, "message", "Height and weight must be greater than 0");
                }
                double value = Math.round(weight / Math.pow(height / 100, 2) * 10) / 10.0;
                entry.addProperty("input_height", height);
                entry.addProperty("input_weight", weight);
                entry.addProperty("bmi", value);
                classify(entry, "BMI", value);
            } else {
                String group = body.get("chronic_disease_template_group_code").getAsString();
                entry.addProperty("chronic_disease_template_group_code", group);
                JsonArray values = new JsonArray();
                int valueId = id * 10;
                for (JsonElement element : body.getAsJsonArray("patient_chronic_diseases")) {
                    JsonObject sent = element.getAsJsonObject();
                    String code = sent.get("chronic_disease_template_code").getAsString();
                    if (!code.startsWith(group)) {
                        throw new ClinicServer.HttpError(400, "message", code + " is not a " + group + " value");
                    }
                    JsonObject value = new JsonObject();
                    value.addProperty("id", ++valueId);
                    value.addProperty("input_value", sent.get("input_value").getAsDouble());
                    classify(value, code, sent.get("input_value").getAsDouble());
                    values.add(value);
                }
                entry.add("patient_chronic_diseases", values);
            }
            entries.put(id, entry);
        }
        return entry;
    }

    private JsonArray list(ClinicServer.Call call, String kind) {
        RecordRoutes.Record record = visible(call, call.path("patient_id"));
        ZoneId zone = ZoneId.systemDefault();
        LocalDate from = LocalDate.parse(call.query.get("from"));
        LocalDate to = LocalDate.parse(call.query.get("to"));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entriesOf(record.id(), kind)) {
            LocalDate day = Instant.ofEpochMilli(entry.get("input_time").getAsLong()).atZone(zone).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The reading or BMI entry of the id on a record the user sees (owns, for a change); 404 otherwise. */
    private JsonObject entry(ClinicServer.Call call, String id, boolean change) {
        JsonObject entry = entries.get(Integer.parseInt(id));
        if (entry == null) {
            throw new ClinicServer.HttpError(404, "message", "No such entry");
        }
        String recordId = entry.get("patient_record_id").getAsString();
        if (change) {
            own(call.user(), recordId);
        } else {
            visible(call, recordId);
        }
        return entry;
    }

    private static String kindOf(JsonObject entry) {
        return entry.has("bmi") ? "BMI" : entry.get("chronic_disease_template_group_code").getAsString();
    }

    /** Gives the value the code, status, colour and range of the first range of its kind that holds it. */
    private static void classify(JsonObject value, String kind, double number) {
        Object[] match = null;
        for (Object[] row : TEMPLATES) {
            if (row[0].toString().startsWith(kind + "_") && (match == null || number >= ((Number) row[3]).doubleValue())) {
                match = row;
            }
        }
        if (match == null) {
            throw new ClinicServer.HttpError(400, "message", "Unknown reading " + kind);
        }
        for (Map.Entry<String, JsonElement> field : template(match).entrySet()) {
            value.add(field.getKey(), field.getValue());
        }
    }

    private static JsonObject template(Object[] row) {
        JsonObject template = new JsonObject();
        template.addProperty("chronic_disease_template_code", row[0].toString());
        template.addProperty("status", row[1].toString());
        template.addProperty("color", row[2].toString());
        template.addProperty("normal_value_min", (Number) row[3]);
        template.addProperty("normal_value_max", (Number) row[4]);
        if (row.length > 5) {
            template.addProperty("normal_age_min", (Number) row[5]);
            template.addProperty("normal_age_max", (Number) row[6]);
        }
        return template;
    }

    private RecordRoutes.Record visible(ClinicServer.Call call, String recordId) {
        RecordRoutes.Record record = server.records.find(call.user(), recordId);
        if (record == null) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        return record;
    }

    /** A record the user owns: one shared with the user can only be read. */
    private RecordRoutes.Record own(ClinicServer.User user, String recordId) {
        RecordRoutes.Record record = server.records.find(user, recordId);
        if (record == null || record.owner != user) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        return record;
    }
}
