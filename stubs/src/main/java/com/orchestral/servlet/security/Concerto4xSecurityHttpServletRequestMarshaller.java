// Stand-in for the request-marshalling library.
package com.orchestral.servlet.security;

import static com.orchestral.security.concerto4.Concerto4xSecurityHttpProtocolMarshaller.ENCRYPTED_REQUEST;
import static com.orchestral.security.concerto4.Concerto4xSecurityHttpProtocolMarshaller.EXPIRY;
import static com.orchestral.security.concerto4.Concerto4xSecurityHttpProtocolMarshaller.MAC;

import com.orchestral.common.net.http.HttpRequest;
import com.orchestral.security.concerto4.Concerto4xSecurityHttpProtocolMarshaller;
import com.orchestral.security.concerto4.ExpiredException;
import com.orchestral.security.concerto4.ValidationException;

import javax.crypto.SecretKey;
import javax.servlet.http.HttpServletRequest;

public class Concerto4xSecurityHttpServletRequestMarshaller
{
    public static HttpRequest unmarshal(HttpServletRequest aServletRequest, SecretKey aKey, long aValidityMillis)
            throws ValidationException, ExpiredException
    {
        return Concerto4xSecurityHttpProtocolMarshaller.unmarshal(aServletRequest.getParameter(EXPIRY),
                aServletRequest.getParameter(ENCRYPTED_REQUEST), aServletRequest.getParameter(MAC), aKey,
                aValidityMillis);
    }
}
