// Stand-in for EmojiCompat (not served here): the app's emoji set-up; the platform fonts draw the emoji.
package androidx.emoji.text;

public class EmojiCompat {

    /** Which emoji data the app asked for. */
    public abstract static class Config {
    }

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        instance = new EmojiCompat(config);
        return instance;
    }

    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
