// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
package com.zalsavo.persistence;

public class PersistenceException extends Exception {

    public PersistenceException(String message) {
        super(message);
    }
}
