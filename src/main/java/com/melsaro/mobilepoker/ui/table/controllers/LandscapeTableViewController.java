package com.melsaro.mobilepoker.ui.table.controllers;

/**
 * The table in landscape: a wide oval, five players spread evenly round it (the default seat
 * arrangement of TableViewController).
 */
public class LandscapeTableViewController extends TableViewController {
}
