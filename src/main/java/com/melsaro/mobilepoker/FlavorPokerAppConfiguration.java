package com.melsaro.mobilepoker;

/**
 * The configuration of this flavour: it changes nothing of the defaults.
 */
public class FlavorPokerAppConfiguration extends PokerAppConfiguration {
}
