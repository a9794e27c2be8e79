package cn.almelio.tiandao.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class EncryptUtil {
    /**
     * MD5 of content followed by salt (UTF-8), as 32 lowercase hex digits; null if MD5 is missing.
     */
    public static final String encryptMd5(String content, String salt) {
        try {
            // No separator between content and salt, so ("ab", "c") and ("a", "bc") hash alike.
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (content + salt).getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned; %032x keeps the leading zeros BigInteger
            // would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
