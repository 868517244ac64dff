/*
 * Provides string helpers used when building requests: ID generation, URL encoding, keyed XOR hex
 * encoding, two digests, joining, splitting and query parsing. Five helpers first ask
 * NativeGatherer whether native code is available and delegate to it if so; otherwise they fall
 * back to Java library code. The static MessageDigest instances are created only for that fallback
 * and are shared, so each use locks the instance while hashing.
 */
package com.dalsalio.TrustDefenderMobile;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class TrustUtils {

    private static final String TAG = TrustUtils.class.getSimpleName();

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    private static final MessageDigest sha1;
    private static final MessageDigest md;

    static {
        // Created only when the native path is off, since digestSha1 never touches it otherwise; a
        // missing algorithm leaves it null, and digestSha1 then skips hashing.
        if (!NativeGatherer.INSTANCE.isNativeAvailable()) {
            MessageDigest it = null;
            try {
                it = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
            }
            sha1 = it;
        } else {
            sha1 = null;
        }
    }

    static {
        if (!NativeGatherer.INSTANCE.isNativeAvailable()) {
            MessageDigest it = null;
            try {
                it = MessageDigest.getInstance("");
            } catch (NoSuchAlgorithmException e) {
            }
            md = it;
        } else {
            md = null;
        }
    }

    static String newId() {
        String id;
        if (NativeGatherer.INSTANCE.isNativeAvailable()) {
            id = NativeGatherer.INSTANCE.nativeId();
        } else {
            // Fallback: a random UUID with hyphens removed, giving 32 lowercase hex characters.
            id = UUID.randomUUID().toString().toLowerCase(Locale.US).replaceAll("-", "");
        }
        return id;
    }

    static String urlEncode(String s) {
        String encoded;
        if (NativeGatherer.INSTANCE.isNativeAvailable()) {
            encoded = NativeGatherer.INSTANCE.nativeUrlEncode(s);
        } else {
            try {
                encoded = URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Failed url encoding", e);
                encoded = null;
            }
        }
        return encoded;
    }

    static String obfuscate(String s, String key) {
        String obfuscated;
        if (NativeGatherer.INSTANCE.isNativeAvailable()) {
            obfuscated = NativeGatherer.INSTANCE.nativeObfuscate(s, key);
        } else {
            // The decimal length of s is encoded ahead of s itself, e.g. a 12-character s yields 2
            // + 12 = 14 bytes and a 28-character hex string.
            String stringLength = s.length() + "";
            byte[] result = new byte[s.length() + stringLength.length()];
            int keyIndex = 0;
            int outIndex = 0;
            int kLen = key.length();
            int l = stringLength.length();
            for (int index = 0; index < l; index++) {
                byte byt = (byte) stringLength.charAt(index);
                // Masking with 0x0A keeps only bits 1 and 3 of each key character, so each output
                // byte differs from the input only in those bits; the key index wraps to reuse the
                // key cyclically and carries on from the length digits into the text.
                byte byt8 = (byte) (byt ^ (byte) (key.charAt(keyIndex++) & (byte) 0x0A));
                if (keyIndex >= kLen) {
                    keyIndex = 0;
                }
                result[outIndex++] = byt8;
            }
            l = s.length();
            for (int index = 0; index < l; index++) {
                byte byt = (byte) s.charAt(index);
                byte byt8 = (byte) (byt ^ (byte) (key.charAt(keyIndex++) & (byte) 0x0A));
                if (keyIndex >= kLen) {
                    keyIndex = 0;
                }
                result[outIndex++] = byt8;
            }
            obfuscated = toHex(result);
        }
        return obfuscated;
    }

    static String join(List<String> list, String separator) {
        StringBuilder result = new StringBuilder();
        for (String item : list) {
            // Empty items are dropped without adding a separator, so joining ["a", "", "b"] with
            // "," gives "a,b".
            if (!item.isEmpty()) {
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(item);
            }
        }
        return result.toString();
    }

    private static String toHex(byte[] buf) {
        char[] tmp = new char[buf.length * 2];
        for (int i = 0; i < buf.length; i++) {
            // Masks to 0-255 so negative bytes index the table correctly, e.g. (byte) -1 becomes
            // 255 and prints "ff".
            int x = (int) (0x00FF & buf[i]);
            tmp[2 * i] = HEX_DIGITS[(x >>> 4)];
            tmp[2 * i + 1] = HEX_DIGITS[(x & 0x0F)];
        }
        return new String(tmp);
    }

    static String digestMd(String str) {
        String result;
        if (str == null || str.isEmpty()) {
            result = "";
        } else if (NativeGatherer.INSTANCE.isNativeAvailable()) {
            result = NativeGatherer.INSTANCE.nativeDigestMd(str);
        } else if (md != null) {
            // Locked because this one instance is shared across all callers.
            synchronized (md) {
                md.update(str.getBytes());
                byte[] digest = md.digest();
                md.reset();
                result = toHex(digest);
            }
        } else {
            result = "";
        }
        return result;
    }

    static List<String> split(String input, String delimiter) {

        int end;
        List<String> result = new ArrayList<String>();
        while ((end = input.indexOf(delimiter)) != -1) {
            // Empty pieces at the start or between adjacent delimiters are skipped, e.g.
            // split("&a&&b", "&") gives [a, b].
            if (end > 0) {
                result.add(input.substring(0, end));
            }
            input = input.substring(end + delimiter.length());
        }
        if (!input.isEmpty()) {
            result.add(input);
        }

        return result;
    }

    static String digestSha1(String str) {
        String res;
        if (str == null || str.isEmpty()) {
            res = "";
        } else if (NativeGatherer.INSTANCE.isNativeAvailable()) {
            res = NativeGatherer.INSTANCE.nativeDigestSha1(str);
        } else if (sha1 != null) {
            synchronized (sha1) {
                // getBytes uses the platform default charset, so hashes of non-ASCII text depend
                // on that charset.
                sha1.update(str.getBytes());
                byte[] digest = sha1.digest();
                sha1.reset();
                res = toHex(digest);
            }
        } else {
            res = "";
        }
        return res;
    }

    static Map<String, String> parseQuery(String flashId) {
        Map<String, String> params = new LinkedHashMap<String, String>();

        // LinkedHashMap keeps insertion order; a repeated name keeps its first position but takes
        // the last value.
        for (String param : split(flashId, "&")) {
            // A segment without "=" is a name with an empty value.
            if (!param.contains("=")) {
                param += "=";
            }
            int equals = param.indexOf("=");
            try {
                params.put(
                        URLDecoder.decode(param.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(param.substring(equals + 1), "UTF-8")
                );
            } catch (UnsupportedEncodingException e) {
                // the parameter is skipped
            }
        }

        return params;
    }
}
