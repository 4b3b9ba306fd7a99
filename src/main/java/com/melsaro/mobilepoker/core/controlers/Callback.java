package com.melsaro.mobilepoker.core.controlers;

/**
 * Marker of an object that takes data from the game service. A screen registers itself through
 * the service, and each DefaultController keeps it if it implements the controller's own callback
 * interface (one that extends this).
 */
public interface Callback {
}
