/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as a Base64 string, so it
 * can be stored or sent as plain text. generateKey makes a 256-bit key. The same SecretKey object
 * must be passed to encrypt and later to decrypt, which is the round trip demo performs.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesCipher {

    /**
     * Undoes encrypt in reverse order: Base64 decode, decipher, then read the bytes as UTF-8.
     * Malformed Base64 or a key that doesn't match reaches the caller as an exception.
     */
    public static String decrypt(String encryptedText, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText));
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    public static String encrypt(String text, SecretKey key) throws Exception {
        // Both methods ask for the same "AES" transformation, so the provider's default mode and
        // padding are the same on each side.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedBytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    public static SecretKey generateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        return keyGenerator.generateKey();
    }

    //-- 示例

    public static void demo(String[] args) {
        try {
            String originalText = "Hello, World!";
            SecretKey secretKey = generateKey();
            String encryptedText = encrypt(originalText, secretKey);
            String decryptedText = decrypt(encryptedText, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
