/*
 * Runs a console demonstration of the SDK that needs at least one user name on the command line.
 * It takes the calling thread's client session, adds every name as a user, logs the first name in
 * and out on that session, and prints the failures from adding that name again and from logging in
 * a name never added. It then starts Jetty on a loopback port and sends it three requests built by
 * send, two signed under KEY and one under another key. The servlet checks each request under KEY
 * and writes back the method, URL and parameters it recovered, or the reason it rejected the
 * request. The server is stopped in a finally block, even when a request fails.
 */
package com.zalsavo.example;

import com.zalsavo.sdk.model.client.HttpClientSession;
import com.zalsavo.sdk.model.user.UserManagerService;
import com.zalsavo.sdk.model.user.UserSession;
import com.zalsavo.sdk.security.AuthenticatedRequest;
import com.zalsavo.sdk.security.InvalidRequestException;
import com.zalsavo.sdk.security.ValidatedRequest;
import com.zalsavo.sdk.service.ConcertoServiceLocator;
import com.zalsavo.sdk.service.client.HttpClientSessionManager;
import com.zalsavo.sdk.service.user.UserManagerServiceException;
import com.zalsavo.sdk.service.user.UserSessionException;
import com.zalsavo.sdk.service.user.UserSessionService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Uses the SDK with the given user names, then sends them in authenticated requests to a servlet on Jetty.
 */
public class Example {

    /**
     * The same key is used by send for the first two requests and by the servlet to validate every
     * request, so a request signed under any other key is rejected there.
     */
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";

    public static void main(String[] args) throws Exception {
        // Without this check, args[0] further down would throw ArrayIndexOutOfBoundsException;
        // exit status 2 marks a usage error.
        if (args.length == 0) {
            System.err.println("usage: Example USER_NAME...");
            System.exit(2);
        }
        // This one session object is passed to every login and hasLoggedInUser call below, and
        // those calls find the user through it.
        HttpClientSession clientSession = ConcertoServiceLocator.request(HttpClientSessionManager.class)
                .getThreadLocalSession();
        clientSession.setSessionProperty("example", "yes");
        System.out.println("client session " + clientSession.getIdentifier() + ": " + clientSession.getSessionProperties());

        UserManagerService users = ConcertoServiceLocator.request(UserManagerService.class);
        for (String name : args) {
            // A name given twice on the command line makes the second addUser throw
            // UserManagerServiceException, which nothing here catches, so main ends before the
            // servlet part.
            System.out.println("added user " + users.addUser(name).getUserID());
        }
        UserSessionService sessions = ConcertoServiceLocator.request(UserSessionService.class);
        // Only the first name is logged in, and it succeeds because the loop above has just added
        // it.
        UserSession userSession = sessions.loginUser(clientSession, args[0]);
        System.out.println("logged in " + userSession.getLoggedInUserName() + ", hasLoggedInUser: "
                + sessions.hasLoggedInUser(clientSession));
        sessions.logoutUser(userSession);
        System.out.println("logged out, hasLoggedInUser: " + sessions.hasLoggedInUser(clientSession));
        try {
            // Expected to fail, because args[0] was added in the loop; only the message is
            // printed.
            users.addUser(args[0]);
        } catch (UserManagerServiceException e) {
            System.out.println("adding " + args[0] + " again: " + e.getMessage());
        }
        try {
            // If "never-added" is itself one of the arguments, this login succeeds instead and
            // prints nothing.
            sessions.loginUser(clientSession, "never-added");
        } catch (UserSessionException e) {
            System.out.println("logging in never-added: " + e.getMessage());
        }

        // Port 0 lets the operating system choose a free port, which is read back from
        // server.getURI() once the server has started.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                try {
                    // Throws InvalidRequestException when the request does not validate under KEY;
                    // the catch below then writes the message in place of the echo.
                    ValidatedRequest validated = new ValidatedRequest(request, KEY);
                    response.getWriter().print(validated.getMethod() + " " + validated.getUrl());
                    // Collections.list turns the Enumeration of names into a list, and
                    // getParameters prints every value of each name.
                    for (String name : Collections.list(validated.getParameterNames())) {
                        response.getWriter().print(" " + name + "=" + Arrays.toString(validated.getParameters(name)));
                    }
                } catch (InvalidRequestException e) {
                    response.getWriter().print("invalid request: " + e.getMessage());
                }
            }
        }), "/*");
        server.setHandler(context);
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getURI().getPort() + "/users";
            System.out.println("GET with the names as query parameters: " + send("GET", url, KEY, args));
            System.out.println("POST with the names as content parameters: " + send("POST", url, KEY, args));
            // Signed under a different key, so the servlet is expected to answer with "invalid
            // request:" and the reason.
            System.out.println("GET under another key: " + send("GET", url, "ZmVkY2JhOTg3NjU0MzIxMA==", args));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a signed request to url that carries each name as a value of the single parameter
     * "user", sends it, and returns the whole response body.
     */
    private static String send(String method, String url, String key, String[] names) throws IOException {
        AuthenticatedRequest request = new AuthenticatedRequest();
        request.setMethod(method);
        request.setUrl(url);
        request.setSecretKey(key);
        // The tests' helper passes this value as seconds, so the request stays valid for a minute.
        request.setValidityTime(60);
        for (String name : names) {
            // POST puts the names in the content and every other method puts them in the query, so
            // the same three names reach the servlet by different routes.
            if ("POST".equals(method)) {
                request.addContentParameter("user", name);
            } else {
                request.addQueryParameter("user", name);
            }
        }
        // Must run before getQueryURL and getContentParameters; the tests show that reading the
        // content before encrypt throws IllegalStateException.
        request.encrypt();
        // For a GET, the query URL carries the signed parameters. For a POST, the tests show it is
        // the bare URL, so the payload goes in the body below.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getQueryURL()).openConnection();
        connection.setRequestMethod(method);
        if ("POST".equals(method)) {
            // HttpURLConnection refuses getOutputStream unless doOutput is set first.
            connection.setDoOutput(true);
            connection.getOutputStream().write(request.getContentParameters().getBytes("UTF-8"));
        }
        // The "\A" delimiter makes next() return the whole stream as one token; next() throws if
        // the body is empty, which does not happen here because the servlet always writes
        // something.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
