/*
 * Loads fonts from the assets fonts folder and caches them by path in a static table, so each
 * typeface is created once and then shared.
 */
package com.midenia.theorytest.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {
    private static final String FONT_URI = "fonts/%s";
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface get(Context c, String assetPath) {
        // Locking the cache makes the check-then-create step atomic across threads.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(), String.format(FONT_URI, assetPath));
                cache.put(assetPath, t);
            }
            return cache.get(assetPath);
        }
    }
}
