/*
 * Validates an incoming servlet request on the server side. The constructor unmarshals it with a
 * key built from the given string and a fixed one-minute validity window, and turns validation and
 * expiry failures into InvalidRequestException. The accessors then read from the unmarshalled
 * HttpRequest and merge its query and content parameters. Single-value lookups prefer the query,
 * while multi-value and name lookups combine both lists.
 */
package com.zalsavo.sdk.security;

import com.orchestral.common.net.RequestParameter;
import com.orchestral.common.net.RequestParameterList;
import com.orchestral.common.net.http.HttpRequest;
import com.orchestral.security.CryptoProvider;
import com.orchestral.security.concerto4.ExpiredException;
import com.orchestral.security.concerto4.ValidationException;
import com.orchestral.servlet.security.Concerto4xSecurityHttpServletRequestMarshaller;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ValidatedRequest
{
    /**
     * 60000 ms is 60 seconds. Unlike the client side, this window is fixed and cannot be
     * configured.
     */
    private static final long VALIDITY_MILLIS = 60000L; 
    
    private final HttpRequest httpRequest;
    

    /**
     * Constructs and unmarshals a secure Concerto HTTP request.
     *
     * @throws InvalidRequestException if the request fails validation or has expired.
     */
    public ValidatedRequest(
            HttpServletRequest aServletRequest,
            String aSecretKey) 
    throws InvalidRequestException
    {
        try
        {
            // The final field is assigned only here. If unmarshal throws, the exception propagates
            // and no instance is created.
            httpRequest = Concerto4xSecurityHttpServletRequestMarshaller.unmarshal(aServletRequest,
                    CryptoProvider.getInstance().generateKey(aSecretKey), VALIDITY_MILLIS);
        }
        catch (ValidationException e)
        {
            throw new InvalidRequestException(e);
        }
        catch (ExpiredException e)
        {
            throw new InvalidRequestException(e);
        }
    }
    
    public String getMethod()
    {
        return httpRequest.getMethod();
    }
    
    public String getUrl()
    {
        return httpRequest.getUrl().getQueryUrl();
    }

    public String getQueryString()
    {
        return httpRequest.getQueryParameters().getParameterString();
    }

    public boolean hasParameter(String aKey)
    {
        // The result is true if the key appears in either list.
        return httpRequest.getQueryParameters().hasParameter(aKey) ||
               httpRequest.getContentParameters().hasParameter(aKey);
    }

    /**
     * @return the value of the specified parameter, or null if no such
     *         parameter exists in the request
     */
    public String getParameter(String aKey)
    {
        // The query list is checked first, so a key present in both lists hides the content value.
        // For example, id=1 in the query and id=2 in the content returns "1".
        RequestParameter requestParameter = httpRequest.getQueryParameters().getParameter(aKey);
        if(requestParameter == null)
        {
            requestParameter = httpRequest.getContentParameters().getParameter(aKey);
        }
        
        return requestParameter == null ? null : requestParameter.getValue();
    }

    public String[] getParameters(String aKey)
    {
        // All query values come first, then all content values, and duplicates are kept. An absent
        // key yields an empty array rather than null.
        List<String> values = new LinkedList<String>();

        addValues(httpRequest.getQueryParameters().getParameter(aKey), values);
        addValues(httpRequest.getContentParameters().getParameter(aKey), values);

        return values.toArray(new String[values.size()]);
    }

    private void addValues(RequestParameter aRequestParameter, List<String> aValues)
    {
        // A null parameter means the key is missing from that list, so nothing is added.
        if(aRequestParameter != null)
        {
            for(String value : aRequestParameter.getValues())
            {
                aValues.add(value);
            }
        }
    }

    public Enumeration<String> getParameterNames()
    {
        // The HashSet lists a name only once even if it appears in both lists. Enumeration order
        // is not defined.
        Set<String> names = new HashSet<String>();

        addNames(httpRequest.getQueryParameters(), names);
        addNames(httpRequest.getContentParameters(), names);
        
        return Collections.enumeration(names);
    }

    private void addNames(RequestParameterList aParameterList, Set<String> aNames)
    {
        // getParameterNames here returns an Iterator, so it is drained manually into the set.
        for(Iterator<String> iter = aParameterList.getParameterNames(); iter.hasNext();)
        {
            aNames.add(iter.next());
        }
    }

}
