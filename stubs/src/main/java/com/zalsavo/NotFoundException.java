// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
package com.zalsavo;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
