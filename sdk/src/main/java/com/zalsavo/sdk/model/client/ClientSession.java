package com.zalsavo.sdk.model.client;

import java.util.Map;

public interface ClientSession {

    /***
     * Returns the identifier for this client session.
     *
     * @return An unique identifier identifying the session.
     */
    public String getIdentifier();

    /**
     * Obtains a named property stored for this client session.
     *
     * @param name The name of the property.
     * @return The value of the property, NULL if the value is not set.
     */
    public String getSessionProperty(String name);

    /**
     * Returns a map of the properties that have been stored on this client session.
     *
     * @return Property map.
     */
    public Map<String, String> getSessionProperties();

    public void setSessionProperty(String name, String value);
}
