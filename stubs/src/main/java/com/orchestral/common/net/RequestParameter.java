// Stand-in for the request-marshalling library.
package com.orchestral.common.net;

import java.util.ArrayList;
import java.util.List;

public class RequestParameter
{
    private final List<String> values = new ArrayList<String>();

    public String getValue()
    {
        return values.get(0);
    }

    public List<String> getValues()
    {
        return values;
    }
}
