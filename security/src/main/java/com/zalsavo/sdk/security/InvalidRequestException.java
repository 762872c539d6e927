/*
 * A checked exception that wraps a cause and reuses that cause's message.
 */
package com.zalsavo.sdk.security;

public class InvalidRequestException extends Exception
{
    public InvalidRequestException(Throwable aCause)
    {
        super(aCause.getMessage(), aCause);
    }
}
