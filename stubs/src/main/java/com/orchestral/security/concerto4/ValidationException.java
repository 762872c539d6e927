// Stand-in for the request-marshalling library.
package com.orchestral.security.concerto4;

public class ValidationException extends Exception
{
    public ValidationException(String aMessage)
    {
        super(aMessage);
    }
}
