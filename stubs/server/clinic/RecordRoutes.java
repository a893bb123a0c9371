package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The clinic API's patient-record routes: each user's records (create, update, delete, default,
 * sync of the records a clinic holds for the user's phone) and record sharing with another
 * registered user's phone (chronic monitoring: share, unshare, activation, assigned doctor). Other
 * routes reach the records through ClinicServer.records; tests add records with addRecord.
 */
public class RecordRoutes {

    private final ClinicServer server;
    private int lastId = 1000;
    /** Every record by id, in creation order. */
    final Map<Integer, Record> byId = new LinkedHashMap<>();
    /** What each clinic (by site code) holds on people, by phone: sync copies it into their records. */
    private final Map<String, List<JsonObject>> clinicRecords = new LinkedHashMap<>();

    /** A patient record: its owner, its JSON as the app reads it, the phones it is shared with. */
    static class Record {
        final ClinicServer.User owner;
        final JsonObject json;
        final Set<String> sharedTo = new LinkedHashSet<>();
        JsonObject doctor;

        Record(ClinicServer.User owner, JsonObject json) {
            this.owner = owner;
            this.json = json;
        }

        int id() {
            return json.get("id").getAsInt();
        }

        String code() {
            return json.get("code").getAsString();
        }
    }

    RecordRoutes(ClinicServer server) {
        this.server = server;
        server.route("POST", "patient/patient-record", this::create);
        server.route("PUT", "patient/patient-record/{id}", this::update);
        server.route("PUT", "patient/patient-record/set-default/{code}", call -> {
            setDefault(own(call, call.path("code")));
            return server.json(new JsonObject());
        });
        server.route("GET", "patient/patient-record/by-user-key", call -> {
            JsonArray list = new JsonArray();
            for (Record record : recordsOf(call.user())) {
                list.add(dto(record));
            }
            return server.json(list);
        });
        server.route("GET", "patient/patient-record/get-my-chronic-records", call -> server.json(chronicRecords(call.user())));
        server.route("GET", "patient/patient-record/by-code/{code}", this::byCode);
        server.route("GET", "patient/patient-record/sync-clinic-record", this::sync);
        // the app sends DELETE with the record's code where the path names an id: either is taken
        server.route("DELETE", "patient/patient-record/delete/{id}", call -> {
            Record record = own(call, call.path("id"));
            synchronized (this) {
                byId.remove(record.id());
            }
            return server.json(new JsonObject());
        });
        server.route("POST", "patient/patient-chronic/share/{patient_record_id}/{shared_to}", this::share);
        server.route("POST", "patient/patient-chronic/un-share/{patient_record_id}/{shared_to}", call -> {
            Record record = own(call, call.path("patient_record_id"));
            synchronized (this) {
                record.sharedTo.remove(call.path("shared_to"));
            }
            return server.json(new JsonObject());
        });
        server.route("GET", "patient/patient-chronic/get-all-shared/{patient_record_id}", call -> {
            Record record = own(call, call.path("patient_record_id"));
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (String phone : record.sharedTo) {
                    JsonObject share = new JsonObject();
                    share.addProperty("shared_to", phone);
                    list.add(share);
                }
            }
            return server.json(list);
        });
        // a request to monitor the record: the clinic takes it up (chronic_status 1, then 2 once a doctor is assigned)
        server.route("POST", "patient/patient-chronic/active-chronic2/{patient_id}", call -> {
            Record record = own(call, call.path("patient_id"));
            synchronized (this) {
                if (record.json.get("chronic_status").getAsInt() == 0) {
                    record.json.addProperty("chronic_status", 1);
                }
            }
            return server.text("Request sent");
        });
        server.route("GET", "patient/patient-chronic/get-doctor/{patient_record_id}", call -> {
            Record record = visible(call, call.path("patient_record_id"));
            if (record.doctor == null) {
                throw new ClinicServer.HttpError(404, "message", "No doctor assigned");
            }
            return server.json(record.doctor);
        });
    }

    // ---- what people and the clinic do, and what other routes read

    /** A record the user of the phone (who must have an account) adds: the first one is the default. */
    public synchronized JsonObject addRecord(String phone, String name, String dob) {
        JsonObject fields = new JsonObject();
        fields.addProperty("patient_name", name);
        fields.addProperty("patient_dob", dob);
        fields.addProperty("patient_phone_number", phone);
        return add(java.util.Objects.requireNonNull(server.usersByPhone.get(phone), phone), fields).json;
    }

    /** The records of the phone's user, in creation order (the JSON the app reads). */
    public synchronized List<JsonObject> recordsOf(String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (Record record : recordsOf(server.usersByPhone.get(phone))) {
            list.add(record.json);
        }
        return list;
    }

    /** A clinic of the site holds a record on the person with this phone; sync brings it to the user. */
    public synchronized void addClinicRecord(String siteCode, String phone, String name, String dob) {
        JsonObject fields = new JsonObject();
        fields.addProperty("patient_name", name);
        fields.addProperty("patient_dob", dob);
        fields.addProperty("patient_phone_number", phone);
        fields.addProperty("patient_id ", siteCode + "-" + (clinicRecords.size() + 1));
        clinicRecords.computeIfAbsent(siteCode, s -> new ArrayList<>()).add(fields);
    }

    /** The owner shares the record with the user of the phone. */
    public synchronized void share(int recordId, String phone) {
        byId.get(recordId).sharedTo.add(phone);
    }

    /** The phones the record is shared with. */
    public synchronized List<String> sharedTo(int recordId) {
        return new ArrayList<>(byId.get(recordId).sharedTo);
    }

    /** The clinic assigns a doctor to monitor the record, which becomes active (chronic_status 2). */
    public synchronized void assignDoctor(int recordId, JsonObject doctor) {
        Record record = byId.get(recordId);
        record.doctor = doctor;
        record.json.addProperty("chronic_status", 2);
    }

    /** The record of this id or code that the user owns or that is shared with the user's phone, or null. */
    synchronized Record find(ClinicServer.User user, String idOrCode) {
        for (Record record : byId.values()) {
            boolean named = String.valueOf(record.id()).equals(idOrCode) || record.code().equals(idOrCode);
            if (named && (record.owner == user || record.sharedTo.contains(user.phone))) {
                return record;
            }
        }
        return null;
    }

    // ---- routes

    private ClinicServer.Reply create(ClinicServer.Call call) throws Exception {
        ClinicServer.User user = call.user();
        JsonElement fields = call.json().get("patient_record");
        if (fields == null || !fields.isJsonObject()) {
            throw new ClinicServer.HttpError(400, "message", "patient_record is required");
        }
        Record record;
        synchronized (this) {
            record = add(user, fields.getAsJsonObject());
        }
        return server.json(dto(record));
    }

    private ClinicServer.Reply update(ClinicServer.Call call) throws Exception {
        Record record = own(call, call.path("id"));
        JsonObject fields = call.json();
        synchronized (this) {
            check(fields);
            copyPatientFields(fields, record.json);
        }
        return server.json(record.json);
    }

    private synchronized ClinicServer.Reply byCode(ClinicServer.Call call) {
        Record record = visible(call, call.path("code"));
        return server.json(record.owner == call.user() ? record.json : sharedCopy(record));
    }

    private ClinicServer.Reply sync(ClinicServer.Call call) {
        ClinicServer.User user = call.user();
        synchronized (this) {
            for (JsonObject held : clinicRecords.getOrDefault(call.query.get("site_code"), new ArrayList<>())) {
                boolean mine = held.get("patient_phone_number").getAsString().equals(user.phone);
                boolean known = false;
                for (Record record : recordsOf(user)) {
                    known |= held.get("patient_id ").equals(record.json.get("patient_id "));
                }
                if (mine && !known) {
                    add(user, held);
                }
            }
        }
        return server.json(new JsonObject());
    }

    private ClinicServer.Reply share(ClinicServer.Call call) {
        Record record = own(call, call.path("patient_record_id"));
        ClinicServer.User target = server.usersByPhone.get(call.path("shared_to"));
        if (target == null || target.password == null) {
            throw new ClinicServer.HttpError(404, "message", "User not found");
        }
        if (target == record.owner) {
            throw new ClinicServer.HttpError(400, "message", "Cannot share a record with its owner");
        }
        synchronized (this) {
            record.sharedTo.add(target.phone);
        }
        return server.json(new JsonObject());
    }

    // ---- helpers

    private Record add(ClinicServer.User user, JsonObject fields) {
        check(fields);
        JsonObject json = new JsonObject();
        json.addProperty("id", ++lastId);
        json.addProperty("code", "HS" + lastId);
        json.addProperty("key", server.newKey(8));
        json.addProperty("chronic_status", 0);
        json.addProperty("chronic_shared", false);
        json.addProperty("default_record", recordsOf(user).isEmpty());
        copyPatientFields(fields, json);
        Record record = new Record(user, json);
        byId.put(record.id(), record);
        return record;
    }

    private static void check(JsonObject fields) {
        for (String key : new String[]{"patient_name", "patient_dob"}) {
            if (!fields.has(key) || fields.get(key).isJsonNull() || fields.get(key).getAsString().trim().isEmpty()) {
                throw new ClinicServer.HttpError(400, "message", key + " is required");
            }
        }
    }

    /** The person's details: the patient_* fields and the histories; never id, code, default or sharing. */
    private static void copyPatientFields(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> field : from.entrySet()) {
            String key = field.getKey();
            if (key.startsWith("patient_") || key.equals("allergy") || key.endsWith("medical_history")
                    || key.equals("medicine") || key.equals("pathological")) {
                to.add(key, field.getValue());
            }
        }
    }

    private List<Record> recordsOf(ClinicServer.User user) {
        List<Record> list = new ArrayList<>();
        for (Record record : byId.values()) {
            if (record.owner == user) {
                list.add(record);
            }
        }
        return list;
    }

    /** The user's own records, then those shared with the user's phone (marked chronic_shared). */
    private synchronized JsonArray chronicRecords(ClinicServer.User user) {
        JsonArray list = new JsonArray();
        for (Record record : recordsOf(user)) {
            list.add(record.json);
        }
        for (Record record : byId.values()) {
            if (record.sharedTo.contains(user.phone)) {
                list.add(sharedCopy(record));
            }
        }
        return list;
    }

    private static JsonObject sharedCopy(Record record) {
        JsonObject copy = record.json.deepCopy();
        copy.addProperty("chronic_shared", true);
        copy.addProperty("default_record", false);
        return copy;
    }

    private synchronized void setDefault(Record chosen) {
        for (Record record : recordsOf(chosen.owner)) {
            record.json.addProperty("default_record", record == chosen);
        }
    }

    private static JsonObject dto(Record record) {
        JsonObject dto = new JsonObject();
        dto.addProperty("id", record.id());
        dto.add("patient_record", record.json);
        return dto;
    }

    /** The record of the path that the user of the token owns; 404 otherwise. */
    private Record own(ClinicServer.Call call, String idOrCode) {
        ClinicServer.User user = call.user();
        Record record = find(user, idOrCode);
        if (record == null || record.owner != user) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        return record;
    }

    /** The record of the path that the user owns or that is shared with the user; 404 otherwise. */
    private Record visible(ClinicServer.Call call, String idOrCode) {
        Record record = find(call.user(), idOrCode);
        if (record == null) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        return record;
    }
}
