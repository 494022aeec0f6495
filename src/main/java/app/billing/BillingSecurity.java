/*
 * Checks in-app purchase signatures. getPublicKey rebuilds a Base64 RSA public key through
 * XorDecoder, decodePublicKey parses it as an X.509 key, and verifyPurchase runs a SHA1withRSA
 * check of the purchase JSON against its Base64 signature. Missing inputs and bad signatures
 * return false, an invalid key spec raises IOException, and a missing algorithm raises
 * RuntimeException.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import lib.billing.util.BillingLogger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class BillingSecurity {

    // The Base64 public key is stored XOR-obfuscated.
    public static String getPublicKey() {
        XorDecoder decoder = new XorDecoder();
        // The first argument is Base64-decoded and XORed with the bytes of the second argument,
        // and the result is returned as the Base64 text of the public key.
        return decoder.deobfuscate(
                "LiYkbC0LNS8yCx4CCwQNIhcHWSMvPiYuLjMrMCI+VW8pKD0jMws+MCI+ISReJB0zWAkyOBY8BR1MPiRFMSgHLxka" +
                        "M0ASGTZKFwAZWB8kBl4EG11YITsrHjMnEhFFJxErBB8xPUEmA1E6KgkiLiMPOlcDGxwAJgIXIDosWA82KwRLIT8n" +
                        "HQQHCw5LETkEAwEbFiISUxcNPkoXXxZOZj8KDCsONl9dRDJBORsIGTYyHyQIKiAUMyQxCRcbLwNfLTkFGRcOJBk/" +
                        "XkEgN0ZUSB0sOzoCVSkbHl0YOSEEWDY9KCUmRDdlLhQcGCE9RCooGBMqRz1QJx9cEw8GPh4kVzpGQhNWOxIpAVoA" +
                        "AjtUEhYyWAJZKhs5BwsmNA8XDx4mUAQDNhQiPQArPjNrIQhWVzUoOF4eETkxHANgIzQTMD8nMTw3PglRYSQEDxgY" +
                        "DwcmAj07BwQLW10EQVkjPTwSJldRK1snChQeHCwkJkAeKxU3G0wjAi0mMRoM" +
                        "Fw5aJldsJ1giOxgqLC4jJTE=", "com.example.app");
    }

    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            // Every Java platform must provide an RSA KeyFactory, so NoSuchAlgorithmException is
            // treated as unrecoverable.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            BillingLogger.warn("IABUtil/BillingSecurity", msg);
            throw new IOException(msg);
        }
    }

    public static boolean verifyPurchase(
            String base64PublicKey, String signedData, String signature)
            throws IOException {
        // TextUtils.isEmpty also covers null, so any null or empty input returns false before the
        // key is parsed.
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) &&
                !TextUtils.isEmpty(signature)) {
            return verifySignature(decodePublicKey(base64PublicKey), signedData, signature);
        }
        BillingLogger.warn("IABUtil/BillingSecurity", "Purchase verification failed: missing data.");
        return false;
    }

    public static boolean verifySignature(
            PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a failed check rather than an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            BillingLogger.warn("IABUtil/BillingSecurity", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // The JSON is hashed as bytes in the platform default charset, which is UTF-8 on
            // Android.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                BillingLogger.warn("IABUtil/BillingSecurity", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            BillingLogger.warn("IABUtil/BillingSecurity", "Invalid key specification.");
            return false;
        } catch (SignatureException e) {
            BillingLogger.warn("IABUtil/BillingSecurity", "Signature exception.");
            return false;
        }
    }
}
