/*
 * The three steps of the user's login, from none, through a login still waiting for the server's
 * answer, to logged in.
 */
package com.melsaro.mobilepoker.core.data;

public enum LoginStatus {
    LOGIN_STATUS_LOGGED_OUT,
    LOGIN_STATUS_IN_PROGRESS,
    LOGIN_STATUS_LOGGED_IN
}
