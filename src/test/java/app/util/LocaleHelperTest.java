/*
 * Takes LocaleHelper through a switch from its Vietnamese default to English and back. After each
 * step it checks the stored preference, the strings a wrapped context resolves and the JVM's
 * default locale.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.sylerix.medihome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocaleHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any switch changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The switches change the JVM-wide default locale, which would otherwise leak into later
        // tests.
        Locale.setDefault(saved);
    }

    @Test
    public void switchesTheAppBetweenVietnameseAndEnglishAndKeepsTheChoice() {
        // With nothing saved yet, the saved language reads as vi and counts as the default locale.
        assertEquals("vi", LocaleHelper.getSavedLanguage(context));
        assertTrue(LocaleHelper.isDefaultLocale(context));
        // wrapContext returns a context whose resources use the saved language, so the same string
        // id resolves to different text.
        assertEquals("Ngôn ngữ", LocaleHelper.wrapContext(context).getString(R.string.preference_language));

        LocaleHelper.saveLanguage(context, true);
        assertTrue(LocaleHelper.isEnglish(context));
        // the settings screen's language list reads the same preference
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_language_pref), null));
        Context english = LocaleHelper.wrapContext(context);
        assertEquals("Language", english.getString(R.string.preference_language));
        // By the time wrapContext has run, the JVM default locale follows the saved language too.
        assertEquals("en", Locale.getDefault().getLanguage());

        // Saving false goes back to Vietnamese, and each check repeats in that direction.
        LocaleHelper.saveLanguage(context, false);
        assertFalse(LocaleHelper.isEnglish(context));
        assertEquals("Ngôn ngữ", LocaleHelper.wrapContext(context).getString(R.string.preference_language));
        assertEquals("vi", Locale.getDefault().getLanguage());
    }
}
