// Stand-in for the hosting platform's message lookup: the bundle "messages" on the class path, for the locale asked.
package nz.co.orion.misc;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Messages {

    private static final ResourceBundle.Control NO_FALLBACK =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);

    public static String getLocalMessageString(String key, Locale locale, Object... args) {
        return getMessageString(key, locale, args);
    }

    /**
     * The translation of the key with the arguments filled in; a key that the bundle lacks comes back as it is.
     */
    public static String getMessageString(String key, Locale locale, Object... args) {
        ResourceBundle bundle = ResourceBundle.getBundle("messages", locale, NO_FALLBACK);
        return bundle.containsKey(key) ? new MessageFormat(bundle.getString(key), locale).format(args) : key;
    }
}
