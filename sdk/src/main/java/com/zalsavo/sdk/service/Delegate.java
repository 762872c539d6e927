package com.zalsavo.sdk.service;

/**
 * Provides base functionality for delegates
 *
 * @param <T> The delegate that is delegated to
 */
public class Delegate<T> {

    private static final String nullDelegateMessage = "";

    private static final String toStringSeparator = "";

    protected T delegate;

    protected Delegate(final T delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException(nullDelegateMessage);
        }
        this.delegate = delegate;
    }

    /**
     * Obtains the delegate that this object delegates to.
     *
     * @return The delegate.
     */
    public T getDelegate() {
        return delegate;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = o instanceof Delegate;
        if (result) {
            result = delegate.equals(((Delegate) o).getDelegate());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + toStringSeparator + delegate.toString();
    }
}
