/*
 * Lists treatment kinds, each with an integer index and a display-name string resource. The static
 * helpers turn indexes, or the whole enum, into localized text through a Context.
 */
package app.chronic;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

public enum TreatmentType {
    UONG_THUOC(0, 2131887202),             // Uống thuốc
    TIEM_CHICH(1, 2131887199),            // Đi tiêm chích
    HEN_KHAM(2, 2131887193),                  // Hẹn tái khám
    XET_NGHIEM(3, 2131887203),                 // Xét nghiệm
    KHAC(4, 2131887195);                         // Khác

    private int index;
    @StringRes
    private int stringRes;

    TreatmentType(int index, int stringRes) {
        this.index = index;
        this.stringRes = stringRes;
    }

    public final String getText(Context context) {
        return context.getString(this.stringRes);
    }

    /**
     * Falls back to def when no constant has the index; for example, index 7 returns def.
     */
    public static String findText(Context context, int index, String def) {
        for (TreatmentType treatmentType : TreatmentType.values()) {
            if (treatmentType.index == index) {
                return context.getString(treatmentType.stringRes);
            }
        }

        return def;
    }

    /**
     * Names come out in declaration order, and indexes run 0 to 4 in that same order. So a name's
     * position in the list equals its index, e.g. position 2 is HEN_KHAM.
     */
    public static List<String> getList(Context context) {
        List<String> treatmentTypes = new ArrayList<>();
        for (TreatmentType treatmentType : TreatmentType.values()) {
            treatmentTypes.add(context.getString(treatmentType.stringRes));
        }

        return treatmentTypes;
    }
}
