// Stand-in for the hosting platform.
package com.zalsavo.service;

import com.zalsavo.service.client.HttpClientSessionManager;
import com.zalsavo.service.user.UserManagerService;
import com.zalsavo.service.user.UserSessionService;

import java.util.HashMap;
import java.util.Map;

public class ConcertoServiceClient {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        UserManagerService userManager = new UserManagerService();
        services.put(HttpClientSessionManager.class, new HttpClientSessionManager());
        services.put(UserManagerService.class, userManager);
        services.put(UserSessionService.class, new UserSessionService(userManager));
    }

    public static <T> T locateService(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }
}
