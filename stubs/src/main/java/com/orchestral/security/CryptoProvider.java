// Stand-in for the request-marshalling library.
package com.orchestral.security;

import java.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoProvider
{
    private static final CryptoProvider INSTANCE = new CryptoProvider();

    public static CryptoProvider getInstance()
    {
        return INSTANCE;
    }

    public SecretKey generateKey(String aBase64EncodedKey)
    {
        return new SecretKeySpec(Base64.getDecoder().decode(aBase64EncodedKey), "AES");
    }
}
