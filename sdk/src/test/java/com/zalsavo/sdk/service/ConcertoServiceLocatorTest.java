/*
 * Tests the SDK services obtained from the service locator from end to end. It covers the thread's
 * client session and its properties, logging a user in and out, the translated failure messages,
 * and adding, updating, looking up and deleting users. Each test uses its own user name (alice,
 * nobody, bob), so no test depends on users another test creates, whatever order JUnit runs them
 * in.
 */
package com.zalsavo.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.NotFoundException;
import com.zalsavo.sdk.model.client.HttpClientSession;
import com.zalsavo.sdk.model.user.UserManagerService;
import com.zalsavo.sdk.model.user.UserSession;
import com.zalsavo.sdk.service.client.HttpClientSessionManager;
import com.zalsavo.sdk.service.user.UserManagerServiceException;
import com.zalsavo.sdk.service.user.UserSessionException;
import com.zalsavo.sdk.service.user.UserSessionService;
import com.zalsavo.service.dao.user.ExternalIdentifierDao;
import com.zalsavo.service.dao.user.UserDao;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class ConcertoServiceLocatorTest {

    /**
     * JUnit makes a new instance for each test method, so these three services are looked up again
     * for every test.
     */
    private final HttpClientSessionManager clientSessions = ConcertoServiceLocator.request(HttpClientSessionManager.class);
    private final UserSessionService userSessions = ConcertoServiceLocator.request(UserSessionService.class);
    private final UserManagerService users = ConcertoServiceLocator.request(UserManagerService.class);

    @Test
    public void givesTheThreadsClientSession() {
        HttpClientSession session = clientSessions.getThreadLocalSession();
        session.setSessionProperty("colour", "blue");

        HttpClientSession again = clientSessions.getThreadLocalSession();
        // A second request on the same thread must return an equal session, and a property set
        // through the first reference must be visible through the second.
        assertEquals(session, again);
        assertEquals(session.getIdentifier(), again.getIdentifier());
        assertEquals("blue", again.getSessionProperty("colour"));
        // Equality with a one-entry map means the session may carry no property other than colour.
        assertEquals(Collections.singletonMap("colour", "blue"), again.getSessionProperties());
    }

    @Test
    public void logsAUserInAndOut() throws Exception {
        // Alice must exist before loginUser is called; otherwise the login fails with the
        // unknown-user message.
        users.addUser("alice");
        HttpClientSession clientSession = clientSessions.getThreadLocalSession();

        UserSession userSession = userSessions.loginUser(clientSession, "alice");
        assertEquals("alice", userSession.getLoggedInUserName());
        assertTrue(userSessions.hasLoggedInUser(clientSession));
        // getLoggedInUserSession wraps the session in a new object, so this assertion relies on
        // equals and not on identity.
        assertEquals(userSession, userSessions.getLoggedInUserSession(clientSession));

        userSessions.logoutUser(userSession);
        assertFalse(userSessions.hasLoggedInUser(clientSession));
        assertNull(userSessions.getLoggedInUserSession(clientSession));
        try {
            // A second logout of the same session must fail, and its message must name the user.
            userSessions.logoutUser(userSession);
            fail();
        } catch (UserSessionException e) {
            assertEquals("The user alice is not logged in.", e.getMessage());
        }
    }

    @Test
    public void aLoginOfAnUnknownUserHasATranslatedMessage() {
        try {
            userSessions.loginUser(clientSessions.getThreadLocalSession(), "nobody");
            fail();
        } catch (UserSessionException e) {
            assertEquals("There is no user named nobody.", e.getMessage());
            // The same message key is rendered in German when that locale is asked for.
            assertEquals("Es gibt keinen Benutzer namens nobody.", e.getLocalizedMessage(Locale.GERMAN));
            assertTrue(e.getCause() instanceof NotFoundException);
        }
    }

    @Test
    public void managesUsersAndRefusesADuplicateOrUnknownOne() throws Exception {
        // The ID returned is the name that was given.
        assertEquals("bob", users.addUser("bob").getUserID());
        try {
            users.addUser("bob");
            fail();
        } catch (UserManagerServiceException e) {
            assertEquals("A user named bob already exists", e.getMessage());
            assertTrue(e.getCause() instanceof AlreadyExistsException);
        }
        UserDao bob = users.getUser("bob");
        ExternalIdentifierDao badge = new ExternalIdentifierDao("badge-7");
        // The badge is added to the user fetched from the service, and the change is stored with
        // updateUser before the lookup by external identifier.
        bob.getExternalIdentifiers().add(badge);
        users.updateUser(bob);
        assertEquals("bob", users.getUserByExternalIdentifier(badge).getUserID());

        users.deleteUser("bob");
        try {
            // After deleteUser, the lookup must fail with the platform's NotFoundException kept as
            // the cause.
            users.getUser("bob");
            fail();
        } catch (UserManagerServiceException e) {
            assertEquals("No user named bob", e.getMessage());
            assertTrue(e.getCause() instanceof NotFoundException);
        }
    }
}
