// Stand-in for the hosting platform.
package com.zalsavo;

public class DatabaseException extends RuntimeException {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
