// Stand-in for the request-marshalling library.
package com.orchestral.common.net.http;

import com.orchestral.common.net.RequestParameterList;

public class HttpRequest
{
    private final String method;
    private final String url;
    private final RequestParameterList queryParameters = new RequestParameterList();
    private final RequestParameterList contentParameters = new RequestParameterList();

    public HttpRequest(String aMethod, String aUrl)
    {
        method = aMethod;
        url = aUrl;
    }

    public String getMethod()
    {
        return method;
    }

    public Url getUrl()
    {
        return new Url();
    }

    public RequestParameterList getQueryParameters()
    {
        return queryParameters;
    }

    public RequestParameterList getContentParameters()
    {
        return contentParameters;
    }

    public class Url
    {
        public String getQueryUrl()
        {
            String query = queryParameters.getParameterString();
            return query.length() == 0 ? url : url + "?" + query;
        }

        @Override
        public String toString()
        {
            return url;
        }
    }
}
