/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, using one key and IV fixed at
 * construction. encrypt returns raw cipher bytes, but decrypt expects Base64 text and decodes it
 * first. Every failure is printed and returned as null.
 */
package cn.jiguang.junion.common.util;

public class AesCipher {

    private javax.crypto.spec.SecretKeySpec key;
    private javax.crypto.spec.IvParameterSpec iv;

    /**
     * Key and IV bytes come from String.getBytes in the platform default charset. AES needs a 16,
     * 24 or 32 byte key and CBC a 16 byte IV; otherwise cipher init throws later and both methods
     * return null.
     */
    public AesCipher(String aesKey,String vector) {
        try {
            key = new javax.crypto.spec.SecretKeySpec(aesKey.getBytes(), "AES");
            iv = new javax.crypto.spec.IvParameterSpec(vector.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AES 加密
     *
     * @param data the data
     */
    public byte[] encrypt(byte[] data) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES 解密
     *
     * @param data the data
     */
    public byte[] decrypt(byte[] data) {
        try {

            byte[] encrypted = base64Decode(data);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String base64Encode(byte[] data) {
        return android.util.Base64.encodeToString(data,  android.util.Base64.NO_WRAP).trim();
    }

    public static byte[] base64Decode(byte[] b64data) {
        return android.util.Base64.decode(b64data, android.util.Base64.DEFAULT);
    }
}
