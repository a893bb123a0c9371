/*
 * Maps short measurement codes such as "BP" or "TEMP" to measurement kinds. Each kind pairs its
 * code with a string resource id that Context.getString turns into a display name. Both lookups
 * scan values() in declaration order and compare codes case-insensitively.
 */
package app.chronic;

import android.content.Context;

public enum DiseaseType {
    BMI("BMI", 2131886171),                   // Chỉ số dinh dưỡng
    HUYET_AP("BP", 2131886166),            // Huyết áp
    DUONG_HUYET("BS", 2131886167),             // Đường huyết
    NHIP_TIM("HB", 2131886529),                 // Nhịp tim
    SPO2("SPO2", 2131887336),                          // SpO2
    NHIET_DO("TEMP", 2131887401);                // Nhiệt độ

    DiseaseType(String maBenh, int tenBenh) {
        this.maBenh = maBenh;
        this.tenBenh = tenBenh;
    }

    private String maBenh;
    private int tenBenh;

    public String getMaBenh() {
        return maBenh;
    }

    public String getTenBenh(Context context) {
        return context.getString(tenBenh);
    }

    /**
     * Returns null when the code is null or unknown; for example, "bp" matches HUYET_AP.
     */
    public static DiseaseType find(String maBenh) {
        if (maBenh != null) {
            for (DiseaseType benh : DiseaseType.values()) {
                if (benh.maBenh.equalsIgnoreCase(maBenh)) {
                    return benh;
                }
            }
        }
        return null;
    }

    /**
     * There is no explicit null check, but String.equalsIgnoreCase(null) is false, so a null code
     * falls through and returns null.
     */
    public static String findTenBenh(Context context, String maBenh) {
        for (DiseaseType benh : DiseaseType.values()) {
            if (benh.maBenh.equalsIgnoreCase(maBenh)) {
                return context.getString(benh.tenBenh);
            }
        }
        return null;
    }
}
