/*
 * Replaces view setup, data updates and init with empty bodies, so no recycler is attached and
 * drawerSettings stays null.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;

public class NullNavigationUIController extends NavigationUIController {

    @Override
    protected void initView() {
        // do nothing
    }

    @Override
    public void updateData(DrawerSettings drawerSettings, NavigationType navigationType) {
        // do nothing
    }

    @Override
    public void init(NavigationType navigationType) {
        // do nothing
    }

}
