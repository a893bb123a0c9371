package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The clinic API's exam-result routes: the examinations of a patient record, paged, newest first,
 * each with its lab tests and their values, imaging reports with their images, prescriptions with
 * their drugs, and files. The hospital adds them with addExamination, addTest, addImaging,
 * addPrescription and addAttachment, the files with file(...); a record's owner and those it is
 * shared with read them. Examinations the user enters on the phone can be kept in the same
 * structures (Examination).
 */
public class ResultRoutes {

    private final ClinicServer server;
    int lastCode = 5000;
    /** Every examination by code, in the order added. */
    final Map<String, Examination> byCode = new LinkedHashMap<>();

    /** An examination of a record (by the record's code): its JSON and what belongs to it. */
    static class Examination {
        final String recordCode;
        final JsonObject json;
        final List<JsonObject> tests = new ArrayList<>();
        final List<JsonObject> imaging = new ArrayList<>();
        final List<JsonObject> prescriptions = new ArrayList<>();
        final JsonArray attachments = new JsonArray();

        Examination(String recordCode, JsonObject json) {
            this.recordCode = recordCode;
            this.json = json;
        }
    }

    ResultRoutes(ClinicServer server) {
        this.server = server;
        server.route("GET", "patient/examination/patient-record-code/{code}", this::examinationsOfRecord);
        server.route("GET", "patient/examination/{code}", call -> {
            Examination examination = visible(call, call.path("code"));
            synchronized (this) {
                JsonObject json = examination.json.deepCopy();
                json.add("test", array(examination.tests));
                json.add("image_analyse", array(examination.imaging));
                if (!examination.prescriptions.isEmpty()) {
                    json.add("drug", examination.prescriptions.get(0));
                }
                json.add("attachments", examination.attachments);
                return server.json(json);
            }
        });
        server.route("GET", "patient/test/examination-code/{code}", call -> list(visible(call, call.path("code")).tests));
        server.route("GET", "patient/test/{code}", call -> server.json(test(call, call.path("code"))));
        server.route("GET", "patient/image-analysation/examination-code/{code}", call -> list(visible(call, call.path("code")).imaging));
        server.route("GET", "patient/drug/examination-code/{code}", call -> list(visible(call, call.path("code")).prescriptions));
    }

    // ---- what the hospital does

    /** An examination of the record with this code, on the date (yyyy-MM-dd) at the site; its code. */
    public synchronized String addExamination(String recordCode, String date, String siteName, String diagnose, String summary) {
        JsonObject json = new JsonObject();
        json.addProperty("examination_code", "KB" + ++lastCode);
        json.addProperty("patient_record_code", recordCode);
        json.addProperty("date_of_examination", date);
        json.addProperty("site_name", siteName);
        json.addProperty("diagnose", diagnose);
        json.addProperty("summary", summary);
        byCode.put(json.get("examination_code").getAsString(), new Examination(recordCode, json));
        return json.get("examination_code").getAsString();
    }

    /**
     * An examination as above, with the reason for the visit, the medical condition, the medical
     * history and a note that the hospital recorded; its code.
     */
    public synchronized String addExamination(String recordCode, String date, String siteName, String diagnose, String summary,
            String causeOfExamination, String pathological, String medicalHistory, String note) {
        String code = addExamination(recordCode, date, siteName, diagnose, summary);
        JsonObject json = byCode.get(code).json;
        json.addProperty("cause_of_examination", causeOfExamination);
        json.addProperty("pathological", pathological);
        json.addProperty("medical_history", medicalHistory);
        json.addProperty("note", note);
        return code;
    }

    /** A lab test of the examination with its items (see item) and files; its code. */
    public synchronized String addTest(String examinationCode, String actionName, List<JsonObject> items, JsonObject... files) {
        JsonObject test = part(examinationCode, "test_code", "XN", actionName, files);
        test.add("test_items", array(items));
        byCode.get(examinationCode).tests.add(test);
        return test.get("test_code").getAsString();
    }

    /** One value of a lab test, with its normal range and unit. */
    public static JsonObject item(String actionName, String results, String normalValue, String unit) {
        JsonObject item = new JsonObject();
        item.addProperty("action_name", actionName);
        item.addProperty("results", results);
        item.addProperty("normal_value", normalValue);
        item.addProperty("unit", unit);
        return item;
    }

    /** An imaging report of the examination: what was asked, the conclusion, its images and files. */
    public synchronized String addImaging(String examinationCode, String actionName, String request, String summary, JsonObject... files) {
        JsonObject imaging = part(examinationCode, "image_analyse_code", "CD", actionName, files);
        imaging.addProperty("request", request);
        imaging.addProperty("summary", summary);
        byCode.get(examinationCode).imaging.add(imaging);
        return imaging.get("image_analyse_code").getAsString();
    }

    /** A prescription of the examination: notes, drugs (see drug) and images of it. */
    public synchronized String addPrescription(String examinationCode, String notes, List<JsonObject> drugs, JsonObject... files) {
        JsonObject prescription = part(examinationCode, "drug_code", "DT", null, files);
        prescription.addProperty("notes", notes);
        prescription.add("drug_items", array(drugs));
        byCode.get(examinationCode).prescriptions.add(prescription);
        return prescription.get("drug_code").getAsString();
    }

    /** One drug of a prescription: how much and how to take it. */
    public static JsonObject drug(String name, int quantity, String unitName, String uses) {
        JsonObject drug = new JsonObject();
        drug.addProperty("supplies_name", name);
        drug.addProperty("quantity", quantity);
        drug.addProperty("unit_name", unitName);
        drug.addProperty("uses", uses);
        return drug;
    }

    /** A file of the examination itself (a result sheet, a scan). */
    public synchronized void addAttachment(String examinationCode, JsonObject file) {
        byCode.get(examinationCode).attachments.add(file);
    }

    /** Keeps a file the hospital made and gives it as the app reads it: {link, object_name}. */
    public JsonObject file(String name, byte[] bytes) {
        ClinicServer.Part part = new ClinicServer.Part();
        part.fileName = name;
        part.type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        part.bytes = bytes;
        return server.storeFile(part);
    }

    /** A PDF of this many pages, each with one line of text (ASCII). */
    public static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int page = 1; page <= pages; page++) {
            String text = "BT /F1 18 Tf 72 760 Td (" + title + " - " + page + "/" + pages + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents " + objects.size()
                    + " 0 R /Resources << /Font << /F1 3 0 R >> >> >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small PNG image of one colour. */
    public static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- routes

    private ClinicServer.Reply examinationsOfRecord(ClinicServer.Call call) {
        String recordCode = call.path("code");
        if (server.records.find(call.user(), recordCode) == null) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
        List<JsonObject> all = new ArrayList<>();
        synchronized (this) {
            for (Examination examination : byCode.values()) {
                if (examination.recordCode.equals(recordCode)) {
                    all.add(examination.json);
                }
            }
        }
        all.sort((a, b) -> b.get("date_of_examination").getAsString().compareTo(a.get("date_of_examination").getAsString()));
        JsonObject reply = new JsonObject();
        reply.add("content_page", array(all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()))));
        reply.addProperty("page_number", page);
        reply.addProperty("page_size", size);
        reply.addProperty("total_elements", all.size());
        return server.json(reply);
    }

    // ---- helpers

    /** The examination of the code, of a record the user of the token may read; 404 otherwise. */
    Examination visible(ClinicServer.Call call, String code) {
        Examination examination;
        synchronized (this) {
            examination = byCode.get(code);
        }
        if (examination == null || server.records.find(call.user(), examination.recordCode) == null) {
            throw new ClinicServer.HttpError(404, "message", "No such examination");
        }
        return examination;
    }

    /** The lab test with this code, of an examination the user may read; 404 otherwise. */
    private synchronized JsonObject test(ClinicServer.Call call, String code) {
        for (Examination examination : byCode.values()) {
            for (JsonObject test : examination.tests) {
                if (test.get("test_code").getAsString().equals(code)) {
                    visible(call, examination.json.get("examination_code").getAsString());
                    return test;
                }
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No such test");
    }

    private JsonObject part(String examinationCode, String key, String prefix, String actionName, JsonObject... files) {
        if (!byCode.containsKey(examinationCode)) {
            throw new IllegalArgumentException("No examination " + examinationCode);
        }
        JsonObject part = new JsonObject();
        part.addProperty(key, prefix + ++lastCode);
        part.addProperty("examination_code", examinationCode);
        if (actionName != null) {
            part.addProperty("action_name", actionName);
            part.addProperty("action_code", actionName);
        }
        part.add("images", array(List.of(files)));
        return part;
    }

    private ClinicServer.Reply list(List<JsonObject> items) {
        synchronized (this) {
            return server.json(array(items));
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
