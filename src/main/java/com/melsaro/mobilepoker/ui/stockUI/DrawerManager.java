package com.melsaro.mobilepoker.ui.stockUI;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melsaro.mobilepoker.ui.drawer.DrawerActor;

/**
 * The side drawers of a screen's DrawerLayout (R.id.drawer_layout). A side whose default actor is
 * null cannot be swiped open, though it still opens on request. Without a DrawerLayout every call
 * does nothing and no drawer is open.
 */
public class DrawerManager {

    @Nullable
    private final DrawerLayout drawerLayout;

    public DrawerManager(@Nullable DrawerLayout drawerLayout, @Nullable DrawerActor defaultActor, @Nullable DrawerActor defaultActorRight) {
        this.drawerLayout = drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(defaultActor != null ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, androidx.core.view.GravityCompat.START);
            drawerLayout.setDrawerLockMode(defaultActorRight != null ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, androidx.core.view.GravityCompat.END);
        }
    }

    /**
     * Opens the side the actor belongs to, closing the other side first.
     */
    public void openDrawer(DrawerActor actor) {
        if (drawerLayout == null || !hasDrawer(actor.getGravity())) {
            return;
        }
        closeDrawer();
        drawerLayout.openDrawer(actor.getGravity());
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null
                && ((hasDrawer(androidx.core.view.GravityCompat.START) && drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START))
                || (hasDrawer(androidx.core.view.GravityCompat.END) && drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)));
    }

    private boolean hasDrawer(int gravity) {
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) child.getLayoutParams();
            int childGravity = androidx.core.view.GravityCompat.getAbsoluteGravity(params.gravity, drawerLayout.getLayoutDirection());
            if (childGravity == androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection())) {
                return true;
            }
        }
        return false;
    }
}
