// Stand-in for the request-marshalling library.
package com.orchestral.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters in the order their names were first added; a name may have several values.
 */
public class RequestParameterList
{
    private final Map<String, RequestParameter> parameters = new LinkedHashMap<String, RequestParameter>();

    public void addParameter(String aName, String aValue)
    {
        if(!parameters.containsKey(aName))
        {
            parameters.put(aName, new RequestParameter());
        }
        parameters.get(aName).getValues().add(aValue);
    }

    public void addParameters(RequestParameterList aParameters)
    {
        for(Map.Entry<String, RequestParameter> parameter : aParameters.parameters.entrySet())
        {
            for(String value : parameter.getValue().getValues())
            {
                addParameter(parameter.getKey(), value);
            }
        }
    }

    public RequestParameter getParameter(String aName)
    {
        return parameters.get(aName);
    }

    public boolean hasParameter(String aName)
    {
        return parameters.containsKey(aName);
    }

    public Iterator<String> getParameterNames()
    {
        return parameters.keySet().iterator();
    }

    public String getParameterString()
    {
        StringBuilder result = new StringBuilder();
        try
        {
            for(Map.Entry<String, RequestParameter> parameter : parameters.entrySet())
            {
                for(String value : parameter.getValue().getValues())
                {
                    result.append(result.length() == 0 ? "" : "&").append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    public static RequestParameterList parse(String aParameterString)
    {
        RequestParameterList result = new RequestParameterList();
        try
        {
            for(String pair : aParameterString.split("&"))
            {
                int separator = pair.indexOf('=');
                if(separator > 0)
                {
                    result.addParameter(URLDecoder.decode(pair.substring(0, separator), "UTF-8"),
                            URLDecoder.decode(pair.substring(separator + 1), "UTF-8"));
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
