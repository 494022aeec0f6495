/*
 * Reverses a Base64-plus-XOR encoding. The public method Base64-decodes the input, XORs each byte
 * with the key bytes cycled by index, and returns the bytes as a string in the default charset.
 */
package app.billing;

import android.util.Base64;

public class XorDecoder {

    private byte[] base64Decode(String source) {
        return Base64.decode(source, Base64.DEFAULT);
    }

    // XORs the payload with the key, repeating the key as needed.
    private byte[] xorBytes(byte[] load, byte[] key) {
        byte[] decoded = new byte[load.length];
        for (int i = 0; i < load.length; ++i) {
            // With a 3-byte key, payload byte 4 uses key[1], because 4 % 3 = 1.
            decoded[i] = (byte) (load[i] ^ key[i % key.length]);
        }
        return decoded;
    }

    public String deobfuscate(String encoded, String key) {
        byte[] decodedBytes = base64Decode(encoded);
        byte[] keyBytes = key.getBytes();
        byte[] decryptedBytes = xorBytes(decodedBytes, keyBytes);
        return new String(decryptedBytes);
    }
}
