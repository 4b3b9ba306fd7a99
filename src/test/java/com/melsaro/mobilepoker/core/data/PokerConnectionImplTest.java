/*
 * Checks PokerConnectionImpl's login states. setLoginStatus(true) reaches logged in only with a
 * non-empty token and a retrieved connection, and otherwise stops at in progress or logged out.
 * setLoginStatus(false) clears the token, the re-login flag and the retrieved connection.
 */
package com.melsaro.mobilepoker.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PokerConnectionImplTest {

    private final PokerConnection connection = new PokerConnectionImpl();

    @Test
    public void loginNeedsAConfirmedTokenAndAnOpenedConnection() {
        connection.setCredentials("token");
        connection.setLoginStatus(true);
        // The connection was never retrieved, so the login stays in progress.
        assertEquals(LoginStatus.LOGIN_STATUS_IN_PROGRESS, connection.getLoginStatus());
        assertTrue(connection.isUserLoggingIn());

        connection.connectionRetrieved();
        // With the connection now retrieved, the same call completes the login.
        connection.setLoginStatus(true);
        assertTrue(connection.isUserLoggedIn());
        assertEquals("token", connection.getCredentials().getToken());

        // A lost connection keeps the login: only a logout clears it.
        connection.connectionLost();
        assertFalse(connection.isConnectionAlive());
        assertTrue(connection.isUserLoggedIn());
    }

    @Test
    public void logoutOrAnEmptyTokenClearsTheCredentials() {
        // An empty token leaves the status logged out even with the connection retrieved.
        connection.setCredentials("");
        connection.connectionRetrieved();
        connection.setLoginStatus(true);
        assertEquals(LoginStatus.LOGIN_STATUS_LOGGED_OUT, connection.getLoginStatus());
        assertFalse(connection.isReLogin());

        connection.setCredentials("token");
        // Setting a non-empty token makes isReLogin true.
        assertTrue(connection.isReLogin());
        connection.setLoginStatus(false);
        assertNull(connection.getCredentials().getToken());
        assertFalse(connection.isReLogin());

        // The logout forgot the opened connection too: a new token logs in only part way.
        connection.setCredentials("token");
        connection.setLoginStatus(true);
        assertTrue(connection.isUserLoggingIn());
    }
}
