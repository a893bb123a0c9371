package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The clinic API's routes for the medical history people enter themselves on a record they own: an
 * examination (created, or updated by its code), its lab tests, imaging reports and prescriptions,
 * each with images uploaded as multipart 'files', and the deletion of any of them or of one image
 * by its object name. They are kept in ResultRoutes' structures beside the hospital's examinations,
 * marked can_edit; those of the hospital cannot be changed.
 */
public class HistoryRoutes {

    private final ClinicServer server;
    private final ResultRoutes results;

    /** One kind of part of an examination: its code key, code prefix, list and the fields the app sends. */
    private static class Kind {
        final String key;
        final String prefix;
        final Function<ResultRoutes.Examination, List<JsonObject>> list;
        final String[] fields;

        Kind(String key, String prefix, Function<ResultRoutes.Examination, List<JsonObject>> list, String... fields) {
            this.key = key;
            this.prefix = prefix;
            this.list = list;
            this.fields = fields;
        }
    }

    private static final Kind TEST = new Kind("test_code", "XN", e -> e.tests, "action_name", "action_code");
    private static final Kind IMAGING = new Kind("image_analyse_code", "CD", e -> e.imaging, "action_name", "action_code", "request", "summary");
    private static final Kind DRUG = new Kind("drug_code", "DT", e -> e.prescriptions, "notes", "drug_items");

    HistoryRoutes(ClinicServer server) {
        this.server = server;
        this.results = server.results;
        server.route("POST", "patient/examination", this::saveExamination);
        server.route("DELETE", "patient/examination/delete/{examination_code}", call -> {
            ResultRoutes.Examination examination = editable(call, call.path("examination_code"));
            synchronized (results) {
                results.byCode.values().remove(examination);
            }
            return server.json(new JsonObject());
        });
        server.route("POST", "patient/examination/upload-examination-attachment/{code}",
                call -> upload(call, editable(call, call.path("code")).attachments));
        server.route("DELETE", "patient/examination/delete-examination-attachment",
                call -> deleteImage(call, examination -> List.of(examination.attachments)));
        route("test", "upload-image-test", "delete-image-test", TEST);
        route("image-analysation", "upload-image-analyse", "delete-image-analyse", IMAGING);
        route("drug", "upload-image-drug", "delete-image-drug", DRUG);
    }

    /** Save (create or update), upload images to, delete one and delete an image of a kind of part. */
    private void route(String path, String upload, String deleteImage, Kind kind) {
        server.route("POST", "patient/" + path, call -> savePart(call, kind));
        server.route("POST", "patient/" + path + "/" + upload + "/{code}",
                call -> upload(call, part(call, kind, call.path("code")).getAsJsonArray("images")));
        server.route("DELETE", "patient/" + path + "/delete/{code}", call -> {
            JsonObject part = part(call, kind, call.path("code"));
            synchronized (results) {
                for (ResultRoutes.Examination examination : results.byCode.values()) {
                    kind.list.apply(examination).remove(part);
                }
            }
            return server.json(new JsonObject());
        });
        server.route("DELETE", "patient/" + path + "/" + deleteImage, call -> deleteImage(call, examination -> {
            List<JsonArray> images = new ArrayList<>();
            for (JsonObject part : kind.list.apply(examination)) {
                images.add(part.getAsJsonArray("images"));
            }
            return images;
        }));
    }

    // ---- test hooks

    /** An examination the record's owner entered, as the app's form saves it (address, can_edit); its code. */
    public String enter(String recordCode, String date, String address, String diagnose, String summary) {
        String code = results.addExamination(recordCode, date, null, diagnose, summary);
        synchronized (results) {
            results.byCode.get(code).json.remove("site_name");
            results.byCode.get(code).json.addProperty("address", address);
            results.byCode.get(code).json.addProperty("can_edit", true);
        }
        return code;
    }

    /**
     * The examinations of the record with this code, in the order added, each with its test,
     * image_analyse, drug (all its prescriptions) and attachments.
     */
    public List<JsonObject> examinationsOf(String recordCode) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (results) {
            for (ResultRoutes.Examination examination : results.byCode.values()) {
                if (examination.recordCode.equals(recordCode)) {
                    JsonObject json = examination.json.deepCopy();
                    json.add("test", array(examination.tests));
                    json.add("image_analyse", array(examination.imaging));
                    json.add("drug", array(examination.prescriptions));
                    json.add("attachments", examination.attachments.deepCopy());
                    list.add(json);
                }
            }
        }
        return list;
    }

    // ---- routes

    private ClinicServer.Reply saveExamination(ClinicServer.Call call) throws Exception {
        JsonObject body = call.json();
        ResultRoutes.Examination examination;
        if (body.has("examination_code")) {
            examination = editable(call, body.get("examination_code").getAsString());
        } else {
            String recordCode = body.has("patient_record_code") ? body.get("patient_record_code").getAsString() : "";
            RecordRoutes.Record record = server.records.find(call.user(), recordCode);
            if (record == null || record.owner != call.user()) {
                throw new ClinicServer.HttpError(404, "message", "No such patient record");
            }
            JsonObject json = new JsonObject();
            synchronized (results) {
                json.addProperty("examination_code", "KB" + ++results.lastCode);
                json.addProperty("patient_record_code", recordCode);
                json.addProperty("can_edit", true);
                examination = new ResultRoutes.Examination(recordCode, json);
                results.byCode.put(json.get("examination_code").getAsString(), examination);
            }
        }
        synchronized (results) {
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!List.of("examination_code", "patient_record_code", "can_edit").contains(field.getKey())) {
                    examination.json.add(field.getKey(), field.getValue());
                }
            }
            return server.json(examination.json);
        }
    }

    private ClinicServer.Reply savePart(ClinicServer.Call call, Kind kind) throws Exception {
        JsonObject body = call.json();
        JsonObject part;
        if (body.has(kind.key)) {
            part = part(call, kind, body.get(kind.key).getAsString());
        } else {
            ResultRoutes.Examination examination = editable(call, body.has("examination_code") ? body.get("examination_code").getAsString() : "");
            part = new JsonObject();
            synchronized (results) {
                part.addProperty(kind.key, kind.prefix + ++results.lastCode);
                part.addProperty("examination_code", examination.json.get("examination_code").getAsString());
                part.add("images", new JsonArray());
                kind.list.apply(examination).add(part);
            }
        }
        synchronized (results) {
            for (String field : kind.fields) {
                if (body.has(field)) {
                    part.add(field, body.get(field));
                }
            }
            return server.json(part);
        }
    }

    /** Keeps each 'files' part of the upload in the images array. */
    private ClinicServer.Reply upload(ClinicServer.Call call, JsonArray images) {
        for (ClinicServer.Part part : call.parts()) {
            if ("files".equals(part.name)) {
                JsonObject image = server.storeFile(part);
                synchronized (results) {
                    images.add(image);
                }
            }
        }
        return server.json(new JsonObject());
    }

    /** Removes the image of the query's object name from the arrays of the user's own examinations. */
    private ClinicServer.Reply deleteImage(ClinicServer.Call call, Function<ResultRoutes.Examination, List<JsonArray>> arrays) {
        ClinicServer.User user = call.user();
        String name = call.query.get("name");
        synchronized (results) {
            for (ResultRoutes.Examination examination : results.byCode.values()) {
                if (!editableBy(user, examination)) {
                    continue;
                }
                for (JsonArray images : arrays.apply(examination)) {
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).getAsJsonObject().get("object_name").getAsString().equals(name)) {
                            images.remove(i);
                            return server.json(new JsonObject());
                        }
                    }
                }
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such image");
    }

    // ---- helpers

    /** The examination of the code that the user entered on a record of theirs; 404 or 403 otherwise. */
    private ResultRoutes.Examination editable(ClinicServer.Call call, String code) {
        ResultRoutes.Examination examination = results.visible(call, code);
        if (!editableBy(call.user(), examination)) {
            throw new ClinicServer.HttpError(403, "message", "The examination cannot be changed");
        }
        return examination;
    }

    private boolean editableBy(ClinicServer.User user, ResultRoutes.Examination examination) {
        RecordRoutes.Record record = server.records.find(user, examination.recordCode);
        return record != null && record.owner == user && examination.json.has("can_edit")
                && examination.json.get("can_edit").getAsBoolean();
    }

    /** The part of the kind with this code, of an examination the user may change; 404 otherwise. */
    private JsonObject part(ClinicServer.Call call, Kind kind, String code) {
        synchronized (results) {
            for (ResultRoutes.Examination examination : results.byCode.values()) {
                for (JsonObject part : kind.list.apply(examination)) {
                    if (part.get(kind.key).getAsString().equals(code)) {
                        editable(call, examination.json.get("examination_code").getAsString());
                        return part;
                    }
                }
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such " + kind.key.replace("_code", ""));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
        }
        return array;
    }
}
