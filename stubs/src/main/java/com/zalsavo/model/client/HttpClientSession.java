// Stand-in for the hosting platform.
package com.zalsavo.model.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpClientSession {

    private final String identifier = UUID.randomUUID().toString();
    private final Map<String, String> properties = new HashMap<String, String>();

    public String getIdentifier() {
        return identifier;
    }

    public Map<String, String> getSessionProperties() {
        return properties;
    }

    public String getSessionProperty(String name) {
        return properties.get(name);
    }

    public void setSessionProperty(String name, String value) {
        properties.put(name, value);
    }
}
