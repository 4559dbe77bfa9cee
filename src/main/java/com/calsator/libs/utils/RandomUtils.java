/*
 * Produces a random duration in milliseconds between two values given in seconds.
 */
package com.calsator.libs.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RandomUtils {

    // minSec〜maxSec のランダム秒数（小数1桁）をミリ秒で返す
    public static long randomDuration(float minSec, float maxSec) {
        // Locale.US keeps "." as the separator so parseFloat accepts the text. Rounding to one
        // decimal can reach maxSec: from 1.0 to 3.0, a draw of 0.99 gives 2.98, formatted as
        // "3.0", so the result is 3000.
        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        float randomSecond = Float.parseFloat(decimalFormat.format(minSec + Math.random() * (maxSec - minSec)));
        long duration = (long) (randomSecond * 1000);
        return duration;
    }

}
