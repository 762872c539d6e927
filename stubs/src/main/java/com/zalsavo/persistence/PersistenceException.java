// Stand-in for the hosting platform.
package com.zalsavo.persistence;

public class PersistenceException extends Exception {

    public PersistenceException(String message) {
        super(message);
    }
}
