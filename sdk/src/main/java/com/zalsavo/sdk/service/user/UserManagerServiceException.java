/*
 * Checked exception that carries a message and cause for user-management failures.
 */
package com.zalsavo.sdk.service.user;

public class UserManagerServiceException extends Exception {

    public UserManagerServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
