/*
 * Hands out SDK service wrappers from a static map keyed by interface class. The map gets three
 * entries once, when the class is first loaded, each wrapping the service-layer implementation
 * that ConcertoServiceClient locates for the matching interface; request only reads the map and
 * never creates services.
 */
package com.zalsavo.sdk.service;

import com.zalsavo.sdk.model.user.UserManagerService;
import com.zalsavo.sdk.service.client.HttpClientSessionManager;
import com.zalsavo.sdk.service.user.UserManagerServiceImpl;
import com.zalsavo.sdk.service.user.UserSessionService;
import com.zalsavo.service.ConcertoServiceClient;

import java.util.HashMap;
import java.util.Map;

public class ConcertoServiceLocator {

    private static final Map<Class, Object> serviceCache = new HashMap<Class, Object>();

    static {
        serviceCache.put(HttpClientSessionManager.class, new HttpClientSessionManagerImpl(ConcertoServiceClient
                .locateService(com.zalsavo.service.client.HttpClientSessionManager.class)));
        serviceCache.put(UserSessionService.class, new UserSessionServiceImpl(ConcertoServiceClient
                .locateService(com.zalsavo.service.user.UserSessionService.class)));
        serviceCache.put(UserManagerService.class, new UserManagerServiceImpl(ConcertoServiceClient
                .locateService(com.zalsavo.service.user.UserManagerService.class)));
    }

    public static <T> T request(Class<T> serviceClazz) {
        // The cast is unchecked, so a class with no entry yields null rather than an error.
        return (T) serviceCache.get(serviceClazz);
    }
}
