/*
 * Pins JsonUtils's tolerant readers. parse gives a JSONObject, or null for text that is not a JSON
 * object. The getters accept that possibly null object and return null, 0 or the caller's default
 * instead of throwing. The second test covers parseList into model objects and getStringList from
 * a Bundle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.sylerix.medihome.data.model.response.News;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    @Test
    public void readsErrorBodiesAndPushDataWithDefaultsForWhatIsMissing() {
        // an API error body whose message sits in a nested object
        JSONObject body = JsonUtils.parse("{\"message\":\"Sai mật khẩu\",\"error\":{\"detail\":\"expired\"},\"id\":12,\"note\":null}");
        // Non-ASCII text is read back unchanged.
        assertEquals("Sai mật khẩu", JsonUtils.getString("message", body));
        assertEquals("expired", JsonUtils.getString("detail", JsonUtils.getJsonObject("error", body)));
        // A missing nested object yields null, and getString on it yields null too.
        assertNull(JsonUtils.getString("detail", JsonUtils.getJsonObject("missing", body)));
        // A JSON null reads as null, not as the text "null".
        assertNull(JsonUtils.getString("note", body));
        assertEquals(12, JsonUtils.getInt("id", body));
        // notification routing: a missing id is 0, or the caller's marker
        assertEquals(0, JsonUtils.getInt("patientRecordId", body));
        // getInt gives 0 for a missing key, while getIntOrDefault gives the caller's value, so a
        // missing id can be told apart from id 0.
        assertEquals(-1, JsonUtils.getIntOrDefault("patientRecordId", body, -1));
        // a plain-text error body or no body at all
        assertNull(JsonUtils.parse("Internal Server Error"));
        assertNull(JsonUtils.parse(null));
        // An empty body parses to no object, and the lookup still gives the default.
        assertEquals(-1, JsonUtils.getIntOrDefault("id", JsonUtils.parse(""), -1));
        // A key holding a string where an array is expected gives null.
        assertNull(JsonUtils.getJsonArray("images", JsonUtils.parse("{\"images\":\"none\"}")));
        assertEquals(2, JsonUtils.getJsonArray("images", JsonUtils.parse("{\"images\":[1,2]}")).length());
    }

    @Test
    public void parsesStoredSettingsListsAndPickedPaths() {
        List<News> settings = JsonUtils.parseList(
                "[{\"key\":\"BANK_NAME\",\"description\":\"MB\"},{\"key\":\"APP_HOTLINE\",\"article_link\":\"tel:1900\"}]", News.class);
        assertEquals(2, settings.size());
        assertEquals("MB", settings.get(0).getDescription());
        assertEquals("tel:1900", settings.get(1).getArticleLink());
        // Empty text, and an object where an array is expected, both give null rather than an
        // empty list.
        assertNull(JsonUtils.parseList("", News.class));
        assertNull(JsonUtils.parseList("{\"key\":1}", News.class));

        // the image picker returns its paths as a Serializable list
        Bundle result = new Bundle();
        result.putSerializable("KEY_DATA", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")));
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), JsonUtils.getStringList(result, "KEY_DATA"));
        // A missing key and a null Bundle both give null.
        assertNull(JsonUtils.getStringList(new Bundle(), "KEY_DATA"));
        assertNull(JsonUtils.getStringList(null, "KEY_DATA"));
    }
}
