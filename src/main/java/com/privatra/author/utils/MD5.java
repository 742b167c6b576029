/*
 * Computes MD5 digests of a byte array or of a file's contents and turns them into 32 lowercase
 * hex characters. It returns null when reading or hashing fails. Both paths feed a MessageDigest
 * and share one hex conversion.
 */
package com.privatra.author.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * @return 32位小写md5
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            return null;
        }
    }

    /**
     * 文件的md5，32位小写，读取失败返回null
     */
    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks, so a large file is never held whole in memory. Only
            // the first len bytes of each read are hashed.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, so a 16-byte MD5 digest gives 32 characters.
        char[] chars = new char[bytes.length * 2];
        int k = 0;
        for (byte b : bytes) {
            // The byte is widened to a signed int before the shift, and the mask keeps just the
            // high nibble. For example, 0xA3 gives index 10 ('a') here, then index 3 ('3') on the
            // next line.
            chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
            chars[k++] = HEX_DIGITS[b & 0xf];
        }
        return new String(chars);
    }
}
