package com.zalsavo.sdk;

import java.util.Locale;

import nz.co.orion.misc.Messages;

/**
 * An abstract exception implementation. Exceptions of this nature can translate their messages based on the
 * {@link #getLocalizedMessage(java.util.Locale)} and {@link #getMessage} calls. These messages are looked up
 * using a lookup key that is generated based on the child class that is extending this class.
 *
 */
public abstract class AbstractException extends Exception {

    private final String key;
    private final Object[] args;

	/**
	 * The prefix used for all exception translations.
	 */
	private static final String prefix = "";

    /**
     * Constructs a new exception with the specified message key and no cause.
     *
     * @param   message   the message key, used together with the class name to build the translation key.
     * @param   args      the arguments for the translated message.
     */
    public AbstractException(final String message, final Object... args) {
        this(message, null, args);
    }

    /**
     * Constructs a new exception with the specified message key and
     * cause.  <p>Note that the detail message associated with
     * <code>cause</code> is <i>not</i> automatically incorporated into
     * this exception's detail message.
     *
     * @param  message the message key, used together with the class name to build the translation key.
     * @param  cause the cause (which is saved for later retrieval by the
     *         {@link #getCause()} method).  (A <tt>null</tt> value is
     *         permitted, and indicates that the cause is nonexistent or
     *         unknown.)
     * @param  args the arguments for the translated message.
     */
    public AbstractException(final String message, final Throwable cause, final Object... args) {
        super(cause);
        this.key = message;
        this.args = args;
    }

    /**
     * Returns the detail message string of this exception. This does not delegate to the super implementation but
     * creates the message within this scope; utilizing {@link #getTranslationKey()} as the lookup key.
     *
     * @return the detail message string of this exception.
     */
    @Override
    public String getMessage() {
        return Messages.getLocalMessageString(getTranslationKey(), Locale.ENGLISH, args);
    }

    /**
     * Creates a localised description of this throwable. This does not delegate to the super implementation but
     * creates the message within this scope; utilizing {@link #getTranslationKey()} as the lookup key.
     *
     * @param locale The locale to translate the message into.
     * @return The localised description of this throwable.
     */
    public String getLocalizedMessage(final Locale locale) {
        return Messages.getMessageString(getTranslationKey(), locale, args);
    }

    /**
     * Generates the translation key for this particular exception. This is done by using both the simple class name of
     * this exception <b>and</b> the given message that was specified when constructing this exception.
     *
     * @return The translation key for this exception; this may be overridden.
     */
    protected String getTranslationKey() {
        return prefix + getClass().getSimpleName() + "" + this.key;
    }
}
