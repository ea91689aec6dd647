/*
 * Hashes the app's first signing certificate with the algorithm named at construction and compares
 * the result with an expected value. check calls getCertificateDigest, which returns the hash as
 * uppercase hex, and normalises the expected value before comparing.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 校验应用签名：用给定算法计算签名证书的摘要，与配置的值比较。
 * 配置的值可以带冒号（keytool 的格式），不区分大小写。
 */
public class SignCheckUtils {

    private final Context context;
    private final String algorithm;

    public SignCheckUtils(Context context, String algorithm) {
        this.context = context;
        this.algorithm = algorithm;
    }

    /**
     * 签名与 expectedSign 一致时为 true；取不到签名或计算失败时为 false
     */
    public boolean check(String expectedSign) {
        String sign = getCertificateDigest();
        // Colons are removed and outer spaces are trimmed, so an expected a1:0b:ff becomes a10bff,
        // which equalsIgnoreCase matches against a computed A10BFF.
        return sign != null && sign.equalsIgnoreCase(expectedSign.replace(":", "").trim());
    }

    @SuppressWarnings("deprecation")
    private String getCertificateDigest() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is hashed; an unknown algorithm name makes getInstance throw, and
            // the catch then returns null.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF gives the unsigned value, so byte -1 prints as FF and byte 10
                // prints as 0A.
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
