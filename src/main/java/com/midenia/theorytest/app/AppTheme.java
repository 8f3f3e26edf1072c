/*
 * Maps each selectable theme to its style resource id, which getTheme returns for
 * Activity.setTheme.
 */
package com.midenia.theorytest.app;

import com.midenia.theorytest.R;

public enum AppTheme {

    LightTheme (R.style.AppTheme),
    DarkTheme (R.style.AppTheme_Dark);

    private int theme;

    AppTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
