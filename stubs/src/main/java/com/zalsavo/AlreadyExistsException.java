// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
package com.zalsavo;

public class AlreadyExistsException extends Exception {

    public AlreadyExistsException(String message) {
        super(message);
    }
}
