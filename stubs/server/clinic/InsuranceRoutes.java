package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The clinic API's insurance routes: reading a health-insurance card from the text of its QR code,
 * saving a card to a patient record and giving back a record's card, and the life-insurance
 * products on offer (seeded). The stand-in's card QR text is
 * {@code code|name|dob|gender|address|clinic code|valid from|valid to|$}: a code of two letters and
 * thirteen digits whose third character is the benefit level (1 to 5), dates as dd/MM/yyyy,
 * gender 1 (male) or 2 (female), and the code of a registered clinic. Any other text is not a card:
 * the decode answers 500, as the insurance service does.
 */
public class InsuranceRoutes {

    private static final String[] BENEFITS = {"100", "100", "95", "80", "100"};
    /** The clinics where a card can be registered for first visits, by code. */
    private static final Map<String, String> CLINICS = new LinkedHashMap<>();

    static {
        CLINICS.put("01-001", "Phòng khám Đa khoa MediHome Hà Nội");
        CLINICS.put("79-024", "Phòng khám Đa khoa MediHome TP. Hồ Chí Minh");
    }

    private final ClinicServer server;
    /** The card saved to each patient record, by the record's code. */
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();

    InsuranceRoutes(ClinicServer server) {
        this.server = server;
        server.route("POST", "patient/health-insurance/decode", call -> server.json(decode(call.json().get("data").getAsString())));
        server.route("POST", "patient/patient-insurance/save-health-insurance/{lang}", this::save);
        server.route("GET", "patient/patient-insurance/health-by-patient-code/{code}/{lang}", call -> {
            RecordRoutes.Record record = server.records.find(call.user(), call.path("code"));
            if (record == null) {
                throw new ClinicServer.HttpError(404, "message", "No such patient record");
            }
            synchronized (this) {
                return server.json(cards.getOrDefault(record.code(), new JsonObject()));
            }
        });
        server.route("GET", "patient/life-insurance/get-list/{lang}", call -> {
            JsonArray list = new JsonArray();
            String[][] products = {{"An Phúc Nhân Thọ", "An Tâm Trọn Đời"}, {"An Phúc Nhân Thọ", "Tương Lai Vững Chắc"},
                    {"Bảo Tín Nhân Thọ", "Bảo Vệ 24/7"}};
            for (String[] product : products) {
                JsonObject item = new JsonObject();
                item.addProperty("provider", product[0]);
                item.addProperty("name", product[1]);
                list.add(item);
            }
            return server.json(list);
        });
    }

    /** The card saved to the patient record of this code, or null. */
    public synchronized JsonObject cardOf(String recordCode) {
        return cards.get(recordCode);
    }

    /** The card that the QR text shows, with its raw text; 500 when the text is not a card. */
    private static JsonObject decode(String raw) {
        String[] fields = raw.split("\\|", -1);
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        date.setLenient(false);
        try {
            if (fields.length != 9 || !fields[8].equals("$") || !fields[0].matches("[A-Z]{2}[1-5]\\d{12}")
                    || !fields[3].matches("[12]") || !CLINICS.containsKey(fields[5]) || fields[1].trim().isEmpty()) {
                throw new ParseException(raw, 0);
            }
            for (int i : new int[]{2, 6, 7}) {
                date.parse(fields[i]);
            }
        } catch (ParseException e) {
            throw new ClinicServer.HttpError(500, "message", "Cannot decode the health insurance card");
        }
        JsonObject card = new JsonObject();
        card.addProperty("code", fields[0]);
        card.addProperty("name", fields[1]);
        card.addProperty("dob", fields[2]);
        card.addProperty("gender", fields[3].equals("1") ? "Nam" : "Nữ");
        card.addProperty("address", fields[4]);
        card.addProperty("expired", fields[6] + " - " + fields[7]);
        JsonObject clinic = new JsonObject();
        clinic.addProperty("code", fields[5]);
        clinic.addProperty("name", CLINICS.get(fields[5]));
        card.add("health_insurance", clinic);
        JsonObject benefit = new JsonObject();
        benefit.addProperty("description", "Mức hưởng " + BENEFITS[fields[0].charAt(2) - '1'] + "% chi phí khám chữa bệnh");
        card.add("health_insurance_benefit", benefit);
        card.addProperty("raw", raw);
        return card;
    }

    /** Saves the card of the posted QR text (read again here) to the user's record. */
    private ClinicServer.Reply save(ClinicServer.Call call) throws Exception {
        JsonObject posted = call.json();
        RecordRoutes.Record record = posted.has("patient_record_code")
                ? server.records.find(call.user(), posted.get("patient_record_code").getAsString()) : null;
        if (record == null || record.owner != call.user()) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        if (!posted.has("raw")) {
            throw new ClinicServer.HttpError(400, "message", "raw is required");
        }
        JsonObject card;
        try {
            card = decode(posted.get("raw").getAsString());
        } catch (ClinicServer.HttpError e) {
            throw new ClinicServer.HttpError(400, "message", "Not a health insurance card");
        }
        synchronized (this) {
            cards.put(record.code(), card);
        }
        return server.json(card);
    }
}
