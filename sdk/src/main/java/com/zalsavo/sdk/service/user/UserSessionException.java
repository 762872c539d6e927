/*
 * Exception built from a message key and parameters, with an optional cause, all passed unchanged
 * to AbstractException.
 */
package com.zalsavo.sdk.service.user;

import com.zalsavo.sdk.AbstractException;

public class UserSessionException extends AbstractException {

    public UserSessionException(String messageKey, Object...params) {
        super(messageKey, params);
    }

    public UserSessionException(String messageKey, Throwable cause, Object... params) {
        super(messageKey, cause, params);
    }

}
