/*
 * Scrambles a password by XOR-ing each UTF-8 byte with a one-byte key drawn from a
 * java.util.Random seeded with the current time, then appends the seed as 8 big-endian bytes and
 * Base64-encodes the result. decrypt reverses this: it reads the seed from the last 8 bytes,
 * rebuilds the same Random sequence and XORs the bytes back. Both directions rely on longToBytes
 * and bytesToLong using the same byte order.
 */
package com.zalnerex.launcher.common.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;

//note: 密码加密
public class PasswordEncryptor {
    // return Base64 string contain all info of the encrypt
    public static String encrypt(String plainText) {
        long seed = System.currentTimeMillis();
        Random rand = new Random(seed);
        byte[] plainBytes = plainText.getBytes(Charset.forName("utf-8"));
        byte[] key = new byte[1];
        for (int i = 0; i < plainBytes.length; i++) {
            // Each byte uses one nextBytes call, so decrypt must draw keys in the same order and
            // number to rebuild the same sequence.
            rand.nextBytes(key);
            plainBytes[i] ^= key[0];
        }

        byte[] seedBytes = longToBytes(seed);
        // The layout is the scrambled text first and the seed last; a 3-byte password gives 11
        // bytes, which Base64 encodes to 16 characters with padding.
        ByteBuffer result = ByteBuffer.allocate(plainBytes.length + seedBytes.length);
        result.put(plainBytes);
        result.put(seedBytes);
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks;
        // decrypt decodes with the same flags.
        return Base64.encodeToString(result.array(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // decrypt from base64
    public static String decrypt(String encryptBase64) {
        byte[] fullBuffer = Base64.decode(encryptBase64, Base64.URL_SAFE | Base64.NO_WRAP);
        // Input shorter than the 8-byte seed returns null, and exactly 8 bytes decodes to an empty
        // string.
        if (fullBuffer.length < 8) {
            return null;
        }
        byte[] seedBuffer = Arrays.copyOfRange(fullBuffer, fullBuffer.length - 8, fullBuffer.length);
        long seed = bytesToLong(seedBuffer);
        Random rand = new Random(seed);
        byte[] key = new byte[1];
        for (int i = 0; i < (fullBuffer.length - 8); i++) {
            rand.nextBytes(key);
            fullBuffer[i] ^= key[0];
        }
        // Only the bytes before the seed are turned back into text.
        return new String(fullBuffer, 0, (fullBuffer.length - 8));
    }

    private static byte[] longToBytes(long valueLong){
        byte[] result = new byte[8];
        // The most significant byte goes to index 0 (big-endian), and bytesToLong reads the bytes
        // back in the same order.
        result[7] = (byte) (valueLong & 0xFF);
        result[6] = (byte) ((valueLong >> 8) & 0xFF);
        result[5] = (byte) ((valueLong >> 16) & 0xFF);
        result[4] = (byte) ((valueLong >> 24) & 0xFF);
        result[3] = (byte) ((valueLong >> 32) & 0xFF);
        result[2] = (byte) ((valueLong >> 40) & 0xFF);
        result[1] = (byte) ((valueLong >> 48) & 0xFF);
        result[0] = (byte) ((valueLong >> 56) & 0xFF);
        return result;
    }

    private static long bytesToLong(byte[] valueByte) {
        // Masking with 0xFF stops sign extension, so byte -1 contributes 255 instead of setting
        // every higher bit.
        return (((long) valueByte[0] & 0xFFL) << 56) |
                (((long) valueByte[1] & 0xFFL) << 48) |
                (((long) valueByte[2] & 0xFFL) << 40) |
                (((long) valueByte[3] & 0xFFL) << 32) |
                (((long) valueByte[4] & 0xFFL) << 24) |
                (((long) valueByte[5] & 0xFFL) << 16) |
                (((long) valueByte[6] & 0xFFL) << 8) |
                (((long) valueByte[7] & 0xFFL));
    }

}
