// Stand-in for Lingver (not served here): keeps the app's chosen language and puts it into the
// configuration of the application and of the contexts it is given.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class Lingver {

    private static Lingver instance;

    private final Application application;
    private Locale locale;

    private Lingver(Application application, Locale locale) {
        this.application = application;
        this.locale = locale;
    }

    /**
     * This stub applies the given language every time and keeps it only in memory. Lingver itself
     * saves the chosen language and reapplies it to activities on configuration changes.
     */
    public static synchronized Lingver init(Application application, String language) {
        instance = new Lingver(application, new Locale(language));
        instance.setLocale(application, language);
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Context context, String language) {
        locale = new Locale(language);
        Locale.setDefault(locale);
        update(context);
        update(application);
    }

    @SuppressWarnings("deprecation")
    private void update(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
