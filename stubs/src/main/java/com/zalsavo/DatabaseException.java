// Stand-in for the hosting platform (in memory, only the members that the SDK calls).
package com.zalsavo;

public class DatabaseException extends RuntimeException {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
