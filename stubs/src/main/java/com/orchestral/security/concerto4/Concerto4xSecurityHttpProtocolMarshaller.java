// Stand-in for the request-marshalling library.
// The request is AES-encrypted with a random IV; expiry and ciphertext are signed with an HMAC under the same key.
package com.orchestral.security.concerto4;

import com.orchestral.common.net.RequestParameterList;
import com.orchestral.common.net.http.HttpRequest;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Concerto4xSecurityHttpProtocolMarshaller
{
    public static final String EXPIRY = "expiry";
    public static final String ENCRYPTED_REQUEST = "encryptedRequest";
    public static final String MAC = "mac";

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";

    /**
     * A request to the same method and url carrying just the expiry, the encrypted request and the MAC: in the
     * content for POST, in the query otherwise.
     */
    public static HttpRequest marshal(HttpRequest aRequest, SecretKey aKey, long aValidityMillis)
    {
        RequestParameterList plain = new RequestParameterList();
        plain.addParameter("method", aRequest.getMethod());
        plain.addParameter("url", aRequest.getUrl().toString());
        plain.addParameter("query", aRequest.getQueryParameters().getParameterString());
        plain.addParameter("content", aRequest.getContentParameters().getParameterString());

        HttpRequest result = new HttpRequest(aRequest.getMethod(), aRequest.getUrl().toString());
        RequestParameterList carried = "POST".equalsIgnoreCase(aRequest.getMethod())
                ? result.getContentParameters() : result.getQueryParameters();
        try
        {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, aKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plain.getParameterString().getBytes(StandardCharsets.UTF_8));
            byte[] ivAndEncrypted = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, iv.length, encrypted.length);

            String expiry = String.valueOf(System.currentTimeMillis() + aValidityMillis);
            String encryptedRequest = Base64.getEncoder().encodeToString(ivAndEncrypted);
            carried.addParameter(EXPIRY, expiry);
            carried.addParameter(ENCRYPTED_REQUEST, encryptedRequest);
            carried.addParameter(MAC, mac(aKey, expiry, encryptedRequest));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    /**
     * The request as it was before marshal; a request whose expiry lies more than aValidityMillis in the past is
     * expired.
     */
    public static HttpRequest unmarshal(String aExpiry, String aEncryptedRequest, String aMac, SecretKey aKey,
            long aValidityMillis) throws ValidationException, ExpiredException
    {
        if(aExpiry == null || aEncryptedRequest == null || aMac == null)
        {
            throw new ValidationException("The request lacks its expiry, encrypted request or MAC");
        }
        try
        {
            if(!MessageDigest.isEqual(mac(aKey, aExpiry, aEncryptedRequest).getBytes(StandardCharsets.UTF_8),
                    aMac.getBytes(StandardCharsets.UTF_8)))
            {
                throw new ValidationException("The request's MAC does not match");
            }
            long expiry = Long.parseLong(aExpiry);
            if(System.currentTimeMillis() - expiry > aValidityMillis)
            {
                throw new ExpiredException("The request expired at " + new Date(expiry));
            }
            byte[] ivAndEncrypted = Base64.getDecoder().decode(aEncryptedRequest);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, aKey, new IvParameterSpec(ivAndEncrypted, 0, cipher.getBlockSize()));
            RequestParameterList plain = RequestParameterList.parse(new String(cipher.doFinal(ivAndEncrypted,
                    cipher.getBlockSize(), ivAndEncrypted.length - cipher.getBlockSize()), StandardCharsets.UTF_8));

            HttpRequest result = new HttpRequest(plain.getParameter("method").getValue(),
                    plain.getParameter("url").getValue());
            result.getQueryParameters().addParameters(RequestParameterList.parse(plain.getParameter("query").getValue()));
            result.getContentParameters().addParameters(
                    RequestParameterList.parse(plain.getParameter("content").getValue()));
            return result;
        }
        catch (GeneralSecurityException e)
        {
            throw new ValidationException("The request does not decrypt: " + e.getMessage());
        }
    }

    private static String mac(SecretKey aKey, String aExpiry, String aEncryptedRequest) throws GeneralSecurityException
    {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(aKey.getEncoded(), HMAC));
        return Base64.getEncoder().encodeToString(
                mac.doFinal((aExpiry + "." + aEncryptedRequest).getBytes(StandardCharsets.UTF_8)));
    }
}
