/*
 * Declares an empty final class in this package with no declared members.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

public final class PlayerWaitingAnimationDrawable$$ExternalSyntheticBackport0 {
}
