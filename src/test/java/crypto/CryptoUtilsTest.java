/*
 * Round-trips strings through CryptoUtils under a key name. Any mismatch must end in
 * GeneralSecurityException rather than wrong text: another key name, one altered byte, text that
 * is not Base64, or a short Base64 input.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilsTest {

    @Test
    public void storedValuesReadBackOnlyUnderTheirKeyAndUnchanged() throws GeneralSecurityException {
        String token = "Bearer eyJhbGciOi.ab-c_d";
        String stored = CryptoUtils.encrypt("key-one", token);
        assertNotEquals(token, stored);
        // each write has its own IV, so equal values do not look equal when stored
        assertNotEquals(stored, CryptoUtils.encrypt("key-one", token));
        assertEquals(token, CryptoUtils.decrypt("key-one", stored));
        assertEquals("0912345678", CryptoUtils.decrypt("key-one", CryptoUtils.encrypt("key-one", "0912345678")));

        // A value written under one key name cannot be read under another.
        assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decrypt("key-two", stored));
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        // Flipping one bit of the last byte must be rejected, not decrypted to altered text.
        bytes[bytes.length - 1] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decrypt("key-one", Base64.encodeToString(bytes, Base64.NO_WRAP)));
        assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decrypt("key-one", "not base64 !"));
        assertThrows(GeneralSecurityException.class, () -> CryptoUtils.decrypt("key-one", "c2hvcnQ="));
    }
}
