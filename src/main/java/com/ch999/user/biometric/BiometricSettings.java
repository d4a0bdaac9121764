/*
 * Reads and writes two boolean flags in AppConfig, each keyed by a prefix plus the mobile number;
 * both default to off.
 */
package com.ch999.user.biometric;

import config.AppConfig;

/** Whether biometric (face) and fingerprint sign-in are on, kept per mobile number. */
public class BiometricSettings {

    public static boolean isBiometricEnabled(String mobile) {
        // For mobile "123" the key is "biometric_123". A null mobile is concatenated as "null", so
        // all null callers share one key.
        return AppConfig.getBoolean("biometric_" + mobile, false);
    }

    public static boolean isFingerprintEnabled(String mobile) {
        return AppConfig.getBoolean("fingerprint_" + mobile, false);
    }

    public static void setBiometricEnabled(String mobile, boolean enabled) {
        AppConfig.putBoolean("biometric_" + mobile, enabled);
    }

    public static void setFingerprintEnabled(String mobile, boolean enabled) {
        AppConfig.putBoolean("fingerprint_" + mobile, enabled);
    }
}
