/*
 * Wraps request bodies and unwraps responses with a hybrid scheme. getRequestBody makes a new
 * AES-128 key on each call, encrypts that key with RSA under the server's public key and the body
 * with AES, then packs both with the client id into EncryptedPostBody JSON. getResponseBody runs
 * the reverse: it uses the same public key to RSA-decrypt the server's AES key, then AES-decrypts
 * the content. Both go through toPublicKey and crypt, and all Base64 is NO_WRAP, so no line breaks
 * are added or expected.
 */
package cn.almelio.tiandao.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import cn.almelio.tiandao.model.EncryptedPostBody;

public final class RequestUtil {
    private static final String AES = "AES/ECB/PKCS5Padding";
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    /**
     * publicKey is Base64 of the server's X.509 key. Here and below any failure is printed and gives null.
     */
    public static final String getRequestBody(String body, String publicKey, String clientId) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // 128 bits gives a 16-byte key, well within what one RSA PKCS#1 block can carry.
            keyGenerator.init(128);
            byte[] aesKey = keyGenerator.generateKey().getEncoded();

            EncryptedPostBody postBody = new EncryptedPostBody();
            postBody.key = Base64.encodeToString(crypt(RSA, Cipher.ENCRYPT_MODE,
                    toPublicKey(publicKey), aesKey), Base64.NO_WRAP);
            postBody.content = Base64.encodeToString(crypt(AES, Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(aesKey, "AES"), body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            postBody.clientId = clientId;
            return new Gson().toJson(postBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * key is the AES key encrypted with the server's private key; gives the DecryptedResult's JSON.
     */
    public static final String getResponseBody(String key, String content, String publicKey) {
        try {
            // RSA decryption with a public key succeeds only for data encrypted by the matching
            // private key; a key encrypted under any other private key fails the padding check,
            // and the method returns null.
            byte[] aesKey = crypt(RSA, Cipher.DECRYPT_MODE, toPublicKey(publicKey),
                    Base64.decode(key, Base64.NO_WRAP));
            return new String(crypt(AES, Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static PublicKey toPublicKey(String publicKey) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
    }

    private static byte[] crypt(String transformation, int mode, Key key, byte[] input)
            throws GeneralSecurityException {
        // A fresh Cipher per call keeps calls from sharing cipher state.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher.doFinal(input);
    }
}
