/*
 * Encrypts and decrypts text with AES-GCM, deriving a 256-bit key on every call by hashing the
 * text key with SHA-256. encrypt puts a fresh 12-byte IV in front of the sealed bytes and
 * Base64-encodes the result without line breaks. decrypt splits that layout apart again, so both
 * methods must keep the same IV length, tag size and Base64 flags.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under a key derived (SHA-256) from a text key. The result is Base64 of the random IV
 * followed by the cipher text and its tag, so a value encrypted under another key, or changed,
 * fails to decrypt.
 */
public final class CryptoUtils {
    private static final int IV_LENGTH = 12;

    private CryptoUtils() {
    }

    public static String encrypt(String key, String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
        // The sealed bytes are the cipher text plus a 16-byte tag; for "hi" that is 2 + 16 = 18
        // bytes, 30 with the IV, and 40 Base64 characters.
        byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(encrypted, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        // Input with no byte after the IV cannot hold a tag, so it is rejected before the cipher
        // runs.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("too short");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(in, 0, iv, 0, IV_LENGTH);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
