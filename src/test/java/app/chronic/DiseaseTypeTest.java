/*
 * Checks DiseaseType.find against three kinds of input: a code in another letter case still
 * resolves to its constant, while an unknown code and null both give null instead of throwing.
 */
package app.chronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiseaseTypeTest {

    @Test
    public void findMatchesTheCodeIgnoringCaseAndRejectsUnknownOrNull() {
        assertEquals(DiseaseType.HUYET_AP, DiseaseType.find("bp"));
        assertEquals(DiseaseType.SPO2, DiseaseType.find("SPO2"));
        assertNull(DiseaseType.find("XYZ"));
        assertNull(DiseaseType.find(null));
    }
}
