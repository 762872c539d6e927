// Stand-in for the request-marshalling library.
package com.orchestral.security.concerto4;

public class ExpiredException extends Exception
{
    public ExpiredException(String aMessage)
    {
        super(aMessage);
    }
}
