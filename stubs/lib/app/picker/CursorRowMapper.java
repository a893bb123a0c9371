package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Part of the photo-picker stand-in (see unnamed.PickerBuilder): one album row of a media store cursor, shown in
 * the album dropdown (app.widget.CursorDropdownPopup) by the album's name.
 */
public class CursorRowMapper {
    private final String name;

    private CursorRowMapper(String name) {
        this.name = name;
    }

    public static CursorRowMapper fromCursor(Cursor cursor) {
        return new CursorRowMapper(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
    }

    public String toDisplayText(Context context) {
        return name;
    }
}
