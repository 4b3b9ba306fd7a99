package com.melsaro.mobilepoker.ui.stockUI;

import com.melsaro.mobilepoker.ui.drawer.DrawerActor;

/**
 * Opens and closes the side drawers of a screen; given to view controllers as drawerHandler.
 */
public interface DrawerHandler {

    void openDrawer(DrawerActor actor);

    void closeDrawer();
}
