/*
 * Decrypts values with the key from AppUtils.getCertKey, using its UTF-8 bytes directly as the AES
 * key. decryptWithContext is the string entry point: it skips empty input and turns any cipher
 * failure into an IllegalStateException.
 */
package com.pelvenor.spin.the.wheel.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the app's encrypted values (endpoint paths, reply data): Base64 text, AES in CBC mode
 * with PKCS5 padding and a zero IV, keyed by AppUtils.getCertKey, which is fetched on each decryption.
 */
public class CryptoHelper {
    private final Context context;

    public CryptoHelper(Context context) {
        this.context = context;
    }

    public byte[] decrypt(String encrypted) throws GeneralSecurityException {
        // The key's byte length picks AES-128, -192 or -256; any other length makes init throw
        // InvalidKeyException, a GeneralSecurityException.
        byte[] key = AppUtils.getCertKey(context).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which passes
        // through decryptWithContext unwrapped.
        return cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
    }

    /** The decrypted text of {@code encrypted}, "" for an empty value; throws IllegalStateException when it does not decrypt. */
    public static String decryptWithContext(String encrypted, Context context) {
        if (encrypted.isEmpty()) {
            return "";
        }
        try {
            return new String(new CryptoHelper(context).decrypt(encrypted), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Value does not decrypt", e);
        }
    }
}
