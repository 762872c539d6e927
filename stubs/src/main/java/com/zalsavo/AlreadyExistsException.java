// Stand-in for the hosting platform.
package com.zalsavo;

public class AlreadyExistsException extends Exception {

    public AlreadyExistsException(String message) {
        super(message);
    }
}
