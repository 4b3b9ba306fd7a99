package com.melsaro.mobilepoker;

/**
 * The configuration one app flavour gives (PokerApplication.pokerAppConfiguration); the flavour's
 * FlavorPokerAppConfiguration is the concrete one.
 */
public abstract class PokerAppConfiguration {
}
