/*
 * Round-trips requests from AuthenticatedRequest to ValidatedRequest. Each test builds a client
 * request with request, signs it with encrypt, and turns the signed parameter string into a
 * Mockito HttpServletRequest with received. It then checks what ValidatedRequest recovers, or uses
 * causeOfRejecting to see which exception caused the rejection.
 */
package com.zalsavo.sdk.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.orchestral.common.net.RequestParameterList;
import com.orchestral.security.concerto4.ExpiredException;
import com.orchestral.security.concerto4.ValidationException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class ValidatedRequestTest
{
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";
    private static final String URL = "http://localhost/orders";

    private AuthenticatedRequest request(String aMethod, int aValiditySeconds)
    {
        AuthenticatedRequest request = new AuthenticatedRequest();
        request.setMethod(aMethod);
        request.setUrl(URL);
        request.setSecretKey(KEY);
        // Passed through unchanged, so a negative number of seconds makes a request that has
        // already expired.
        request.setValidityTime(aValiditySeconds);
        return request;
    }

    private String sentQuery(AuthenticatedRequest aRequest)
    {
        aRequest.encrypt();
        // Removes the URL and the "?" after it, leaving only the signed parameter string. This
        // fits only requests that carry their parameters in the query: for a POST, getQueryURL is
        // the bare 23-character URL, which is shorter than the index 24 taken here.
        return aRequest.getQueryURL().substring(URL.length() + 1);
    }

    /**
     * A servlet request carrying the parameters that the client sent in its query or content.
     */
    private HttpServletRequest received(String aParameterString)
    {
        // Only getParameter is stubbed. For every other method, and for any name that was not
        // sent, Mockito returns null, so ValidatedRequest sees just the first value of each
        // parameter that was sent.
        HttpServletRequest servletRequest = mock(HttpServletRequest.class);
        RequestParameterList sent = RequestParameterList.parse(aParameterString);
        for(Iterator<String> names = sent.getParameterNames(); names.hasNext();)
        {
            String name = names.next();
            when(servletRequest.getParameter(name)).thenReturn(sent.getParameter(name).getValue());
        }
        return servletRequest;
    }

    private Throwable causeOfRejecting(String aParameterString, String aKey)
    {
        try
        {
            new ValidatedRequest(received(aParameterString), aKey);
            // Thrown outside the catch below, so a request that is accepted fails the test.
            throw new AssertionError("accepted");
        }
        catch (InvalidRequestException e)
        {
            // Returning the cause lets the tests tell a signature mismatch (ValidationException)
            // from an expired request (ExpiredException).
            return e.getCause();
        }
    }

    @Test
    public void aGetCarriesItsQueryParameters() throws Exception
    {
        AuthenticatedRequest request = request("GET", 30);
        request.addQueryParameter("user", "alice");
        request.addQueryParameter("role", "admin");
        request.addQueryParameter("role", "audit & review");
        String sent = sentQuery(request);
        // A GET leaves the content as an empty string, not null.
        assertEquals("", request.getContentParameters());

        ValidatedRequest validated = new ValidatedRequest(received(sent), KEY);
        assertEquals("GET", validated.getMethod());
        assertEquals("user=alice&role=admin&role=audit+%26+review", validated.getQueryString());
        assertEquals(URL + "?" + validated.getQueryString(), validated.getUrl());
        assertArrayEquals(new String[] {"admin", "audit & review"}, validated.getParameters("role"));
        // The names are compared as sets, so their order is not asserted.
        assertEquals(new HashSet<String>(Arrays.asList("user", "role")),
                new HashSet<String>(Collections.list(validated.getParameterNames())));
    }

    @Test
    public void aPostCarriesItsContentParameters() throws Exception
    {
        AuthenticatedRequest request = request("POST", 30);
        // The query parameter is recovered below even though the POST's query URL is bare, so it
        // must travel inside the signed content.
        request.addQueryParameter("page", "2");
        request.addContentParameter("note", "hello");
        request.encrypt();
        assertEquals(URL, request.getQueryURL());

        ValidatedRequest validated = new ValidatedRequest(received(request.getContentParameters()), KEY);
        assertEquals("POST", validated.getMethod());
        assertEquals("2", validated.getParameter("page"));
        assertEquals("hello", validated.getParameter("note"));
        assertTrue(validated.hasParameter("note"));
        assertFalse(validated.hasParameter("missing"));
        assertNull(validated.getParameter("missing"));
        // A missing name gives null from getParameter but an empty array from getParameters.
        assertEquals(0, validated.getParameters("missing").length);
    }

    @Test(expected = IllegalStateException.class)
    public void readingBeforeEncryptIsRefused()
    {
        request("GET", 30).getContentParameters();
    }

    @Test
    public void aWronglyKeyedAlteredOrExpiredRequestIsInvalid()
    {
        String sent = sentQuery(request("GET", 30));
        assertTrue(causeOfRejecting(sent, "ZmVkY2JhOTg3NjU0MzIxMA==") instanceof ValidationException);
        // Overwrites the character after "expiry=" with 9. A changed expiry is reported as a
        // signature mismatch, not as an expired request.
        assertTrue(causeOfRejecting(sent.replaceFirst("expiry=.", "expiry=9"), KEY) instanceof ValidationException);
        // A validity of -120 seconds puts the expiry two minutes in the past.
        assertTrue(causeOfRejecting(sentQuery(request("GET", -120)), KEY) instanceof ExpiredException);
    }

    @Test
    public void aThirtyDayValidityIsAccepted() throws Exception
    {
        // 2592000 seconds is 30 × 86400, thirty days, and a request valid for that long must still
        // be accepted.
        new ValidatedRequest(received(sentQuery(request("GET", 2592000))), KEY);
    }
}
