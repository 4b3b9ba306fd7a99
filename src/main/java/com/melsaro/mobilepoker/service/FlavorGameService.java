package com.melsaro.mobilepoker.service;

import com.melsaro.mobilepoker.core.GameService;

/**
 * The game service of this flavour: the one the app starts and binds to.
 */
public class FlavorGameService extends GameService {
}
