/*
 * Decrypts Base64 ciphertext with AES-CBC. On every call it derives a 128-bit key from the stored
 * password and salt with 1000 rounds of PBKDF2-HMAC-SHA1. getInstance only stores the three
 * inputs, and the IV array is kept as passed in.
 */
package com.pelvenor.spin.the.wheel.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding, its key derived from a password and salt (PBKDF2 with
 * HMAC-SHA1), for Base64 text.
 */
public class AesCipher {
    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 128;

    private final String password;
    private final String salt;
    /**
     * Must be 16 bytes, the AES block size. Otherwise cipher.init fails, and decrypt throws
     * IllegalStateException.
     */
    private final byte[] iv;

    private AesCipher(String password, String salt, byte[] iv) {
        this.password = password;
        this.salt = salt;
        this.iv = iv;
    }

    public static AesCipher getInstance(String password, String salt, byte[] iv) {
        return new AesCipher(password, salt, iv);
    }

    /** Decrypts Base64 text; throws IllegalStateException when it does not decrypt with this key. */
    public String decrypt(String encrypted) {
        try {
            // The salt is used as its UTF-8 bytes. The key is derived again on every decrypt, and
            // nothing is cached between calls.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8),
                    ITERATIONS, KEY_BITS);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // A wrong key or damaged data normally fails the padding check with
            // BadPaddingException, which is caught below. Malformed Base64 instead throws
            // IllegalArgumentException from Base64.decode, which is not caught.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Value does not decrypt with this key", e);
        }
    }
}
