/*
 * Builds an outgoing secured HTTP request on the client side. Callers set the method, URL, key and
 * validity window and add query and content parameters, then call encrypt(). encrypt() copies
 * these into an HttpRequest and hands it, with the key and validity, to the security marshaller.
 * Only after that can the marshalled query URL and content parameter string be read; before it,
 * both getters throw IllegalStateException.
 */
package com.zalsavo.sdk.security;

import com.orchestral.common.net.RequestParameterList;
import com.orchestral.common.net.http.HttpRequest;
import com.orchestral.security.CryptoProvider;
import com.orchestral.security.concerto4.Concerto4xSecurityHttpProtocolMarshaller;

import javax.crypto.SecretKey;

public class AuthenticatedRequest
{
    public static final String PARAM_EXPIRY = "expiry";
    public static final String PARAM_ENCRYPTED_REQUEST = "encryptedRequest";
    public static final String PARAM_MAC = "mac";

    private String method;
    private String url;
    private SecretKey secretKey;
    private long validityMillis;
    
    private final RequestParameterList queryParameters = new RequestParameterList();
    private final RequestParameterList contentParameters = new RequestParameterList();
    
    private HttpRequest marshalledRequest;
    
    
    public void setMethod(String aMethod)
    {
        method = aMethod;
    }
    
    public void setSecretKey(String aBase64EncodedKey)
    {
        // The Base64 string is turned into a SecretKey here, when it is set, rather than inside
        // encrypt().
        secretKey = CryptoProvider.getInstance().generateKey(aBase64EncodedKey);
    }
    
    public void setUrl(String aUrl)
    {
        url = aUrl;
    }
    
    public void setValidityTime(int aValiditySeconds)
    {
        // The 1000L literal makes the multiplication happen in long, so large values cannot
        // overflow int. For example, 3,000,000 seconds gives 3,000,000,000 ms, which is above
        // Integer.MAX_VALUE.
        validityMillis = aValiditySeconds * 1000L;
    }
    
    public void addQueryParameter(String aKey, String aValue)
    {
        queryParameters.addParameter(aKey, aValue);
    }
    
    public void addContentParameter(String aKey, String aValue)
    {
        contentParameters.addParameter(aKey, aValue);
    }
    
    public void encrypt()
    {
        HttpRequest httpRequest = new HttpRequest(method, url);
        httpRequest.getQueryParameters().addParameters(queryParameters);
        httpRequest.getContentParameters().addParameters(contentParameters);

        // Each call replaces the previous result. Setter or add calls made after encrypt() do not
        // show up in the getters until encrypt() is called again.
        marshalledRequest = Concerto4xSecurityHttpProtocolMarshaller.marshal(httpRequest, secretKey, validityMillis);
    }
    
    public String getQueryURL()
    {
        // A null result means encrypt() has not yet run, so there is nothing marshalled to read.
        if(marshalledRequest == null)
        {
            throw new IllegalStateException("The AuthenticatedRequest " +
                    "must be encrypted using the encrypt() method before the query URL can be retrieved.");
        }
        
        return marshalledRequest.getUrl().getQueryUrl();
    }
    
    public String getContentParameters()
    {
        if(marshalledRequest == null)
        {
            throw new IllegalStateException("The AuthenticatedRequest " +
                    "must be encrypted using the encrypt() method before the content parameters can be retrieved.");
        }
        
        return marshalledRequest.getContentParameters().getParameterString();
    }
}
