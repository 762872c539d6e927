// Stand-in for the hosting platform.
package com.zalsavo;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
