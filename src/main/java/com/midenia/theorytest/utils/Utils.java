package com.midenia.theorytest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenia.theorytest.app.AppTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the screens: the chosen theme, values of the current theme's attributes,
 * alpha of texts and buttons, and lists kept as JSON in the default preferences.
 */
public class Utils {

    private static final String THEME_KEY = "AppTheme";

    private static final Gson gson = new Gson();

    public static AppTheme getTheme(Context context) {
        String name = prefs(context).getString(THEME_KEY, AppTheme.LightTheme.name());
        try {
            return AppTheme.valueOf(name);
        } catch (IllegalArgumentException e) {
            return AppTheme.LightTheme;
        }
    }

    /**
     * Stored at once (commit), because the caller restarts the screen right after.
     */
    public static void setTheme(Context context, AppTheme theme) {
        prefs(context).edit().putString(THEME_KEY, theme.name()).commit();
    }

    /**
     * The colour that the current theme gives the attribute.
     */
    public static int getColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    /**
     * The resource id (drawable, colour...) that the current theme gives the attribute, 0 if none.
     */
    public static int getResId(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static void setImageResourceFromAttr(ImageView imageView, Context context, @AttrRes int attr) {
        imageView.setImageResource(getResId(context, attr));
    }

    /**
     * alpha runs from 0 (transparent) to 255 (opaque).
     */
    public static void setTextViewAlpha(TextView textView, int alpha) {
        textView.setTextColor(textView.getTextColors().withAlpha(alpha));
    }

    public static void setButtonAlpha(Button button, int alpha) {
        setTextViewAlpha(button, alpha);
        if (button.getBackground() != null) {
            button.getBackground().mutate().setAlpha(alpha);
        }
    }

    public static ArrayList<int[]> getArrayListPref(Context context, String key) {
        return read(context, key, new TypeToken<ArrayList<int[]>>() {});
    }

    public static void setArrayListPref(Context context, String key, ArrayList<int[]> list) {
        write(context, key, list);
    }

    public static ArrayList<long[]> getLongArrayListPref(Context context, String key) {
        return read(context, key, new TypeToken<ArrayList<long[]>>() {});
    }

    public static void setLongArrayListPref(Context context, String key, ArrayList<long[]> list) {
        write(context, key, list);
    }

    public static void setArrayListToPrefs(Context context, String key, List<? extends Number> list) {
        write(context, key, list);
    }

    public static ArrayList<Integer> getIntArrayListFromPrefs(Context context, String key) {
        return read(context, key, new TypeToken<ArrayList<Integer>>() {});
    }

    public static ArrayList<Long> getLongArrayListFromPrefs(Context context, String key) {
        return read(context, key, new TypeToken<ArrayList<Long>>() {});
    }

    public static String getStringFromPrefs(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringToPrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static <T> ArrayList<T> read(Context context, String key, TypeToken<ArrayList<T>> type) {
        String json = prefs(context).getString(key, null);
        ArrayList<T> list = json == null ? null : gson.<ArrayList<T>>fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void write(Context context, String key, List<?> list) {
        prefs(context).edit().putString(key, gson.toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
