/*
 * Encrypts and decrypts text with AES: the key string is hashed with SHA-256, and the first 16
 * bytes of the digest form an AES-128 key. Plain text goes in as UTF-8 and ciphertext travels as
 * single-line Base64. encrypt and decrypt must get the same key string, such as storeKey(), for a
 * value to round-trip.
 */
package common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the values that com.alipay.apmobilesecuritysdk.f.a stores: encrypt(key, plain) and
 * decrypt(key, secure), both Base64 text; storeKey() is the key those callers pass.
 */
public class AesCipher {

    public static String storeKey() {
        return "racoonkitchen.secure.store";
    }

    public static String encrypt(String key, String plain) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String secure) throws Exception {
        // Bad Base64 or a different key string makes decode or doFinal throw, and the exception
        // passes to the caller.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(secure, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // A key string of any length yields exactly 16 key bytes.
        byte[] raw = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, 0, 16, "AES"));
        return cipher;
    }
}
