/*
 * Provides logging entry points whose bodies are all empty, so every call is discarded; callers
 * still build their argument strings.
 */
package com.calsator.libs.utils;

/**
 * ログ出力（何もしない）
 */
public final class Logger {

    public static void logDebug(String format) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logFormat(String format, Object... args) {
    }

    public static void logVerbose(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
