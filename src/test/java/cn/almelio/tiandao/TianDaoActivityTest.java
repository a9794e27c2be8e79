/*
 * Checks, under Robolectric, what the activity answers on the request channel, using DartSide's
 * launch and call with ANDROID_ID "ab". It covers the initial route and simple values, the header
 * map, the SMS signature and both directions of the encryption in RequestUtil. The encryption
 * tests play the server with a fresh RSA pair and the same cipher transformations as RequestUtil,
 * so each side can undo the other's work.
 */
package cn.almelio.tiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.almelio.tiandao.model.EncryptedPostBody;

@RunWith(RobolectricTestRunner.class)
public class TianDaoActivityTest {
    private static final String AES = "AES/ECB/PKCS5Padding";
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private TianDaoActivity activity;

    @Before
    public void launch() {
        // "ab" is chosen so that, with salt "c", the signature input is "abc", whose MD5 is a
        // well-known value.
        activity = DartSide.launch("ab");
    }

    private static byte[] crypt(String transformation, int mode, Key key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher.doFinal(input);
    }

    private static KeyPair serverKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit pair on each call stands for the server's keys.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    @Test
    public void startsAtProdAndAnswersTheRequestChannel() {
        assertEquals("prod", activity.getFlutterEngine().getInitialRoute());
        assertEquals("tdft", DartSide.call(activity, "getChannel", null));
        assertEquals("1.0.0", DartSide.call(activity, "getVersionName", null));
        // An unknown method is expected to fail with code 404 and a message that ends with the
        // method name.
        assertEquals("error 404: 未匹配到对应的方法：nope", DartSide.call(activity, "nope", null));
    }

    @Test
    public void partialRequestHeaderMapHoldsTheNineHeaders() {
        Map<?, ?> headers = (Map<?, ?>) DartSide.call(activity, "getPartialRequestHeaderMap", null);

        // Only six of the nine entries are checked by value; x-imei is expected to be the empty
        // string, not missing.
        assertEquals(9, headers.size());
        assertEquals("ab", headers.get("x-device-id"));
        assertEquals("1.0.0", headers.get("x-ver-code"));
        assertEquals("tdft", headers.get("x-channel"));
        assertEquals("320x470", headers.get("x-screen"));
        assertEquals("android", headers.get("x-platform"));
        assertEquals("", headers.get("x-imei"));
    }

    @Test
    public void smsFetchSignatureIsMd5OfDeviceIdAndSalt() {
        String md5OfAbc = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(md5OfAbc, DartSide.call(activity, "getSmsFetchSignature", Map.of("salt", "c")));

        // Changing ANDROID_ID after launch must change the signature, so the device id has to be
        // read on each call rather than once at start.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "xy");
        assertNotEquals(md5OfAbc, DartSide.call(activity, "getSmsFetchSignature", Map.of("salt", "c")));
    }

    @Test
    public void requestBodyIsEncryptedForTheServer() throws Exception {
        KeyPair server = serverKeys();
        // The Chinese characters in the body check that the text survives the UTF-8 round trip.
        Map<String, String> arguments = Map.of("body", "{\"phone\":\"电话\"}", "clientId", "client-1",
                "publicKey", Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP));
        EncryptedPostBody body = new Gson().fromJson(
                (String) DartSide.call(activity, "getRequestBody", arguments), EncryptedPostBody.class);
        // Recovers the AES key with the private key, as the server would.
        byte[] aesKey = crypt(RSA, Cipher.DECRYPT_MODE, server.getPrivate(), Base64.decode(body.key, Base64.NO_WRAP));

        assertEquals("client-1", body.clientId);
        assertEquals(arguments.get("body"), new String(crypt(AES, Cipher.DECRYPT_MODE,
                new SecretKeySpec(aesKey, "AES"), Base64.decode(body.content, Base64.NO_WRAP)), "UTF-8"));
        // ECB: another content means another AES key.
        assertNotEquals(body.content, new Gson().fromJson(
                (String) DartSide.call(activity, "getRequestBody", arguments), EncryptedPostBody.class).content);
    }

    @Test
    public void responseBodyIsDecryptedWithTheServersPublicKey() throws Exception {
        KeyPair server = serverKeys();
        // A fixed 16-byte key gives AES-128, the same size RequestUtil generates.
        byte[] aesKey = "0123456789abcdef".getBytes("UTF-8");
        String reply = "{\"code\":200,\"result\":{\"id\":1},\"message\":\"成功\"}";
        String content = Base64.encodeToString(crypt(AES, Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                reply.getBytes("UTF-8")), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP);

        // The first pass signs the AES key with the server's private key and expects the reply
        // back. The second pass uses an unrelated pair, whose encrypted key the server's public
        // key can't decrypt, so null is expected.
        for (KeyPair signer : new KeyPair[] {server, serverKeys()}) {
            String key = Base64.encodeToString(crypt(RSA, Cipher.ENCRYPT_MODE, signer.getPrivate(), aesKey),
                    Base64.NO_WRAP);
            Object answer = DartSide.call(activity, "getResponseBody",
                    Map.of("key", key, "content", content, "publicKey", publicKey));
            assertEquals(signer == server ? reply : null, answer);
        }
    }
}
