package com.melsaro.mobilepoker.ui.table.controllers;

/**
 * The table in portrait: a tall oval, five players on its long sides.
 */
public class PortraitTableViewController extends TableViewController {

    @Override
    protected boolean useAlternativeFiveSeatsLayout() {
        return true;
    }
}
