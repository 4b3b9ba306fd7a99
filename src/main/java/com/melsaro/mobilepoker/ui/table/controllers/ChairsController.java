/*
 * Maps a seat's server position to one of ten on-screen chair slots (0–9), rotated so that the
 * local player's own seat always lands in slot 0. For each table size from 2 to 10, a fixed
 * ascending list picks which of the ten slots are used. Five-seat tables have two alternative
 * layouts, chosen by the constructor flag. getChair does the lookup and turns any miss into an
 * exception carrying the inputs.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChairsController {

    /**
     * Keyed by number of chairs. A list index is the seat's position relative to the local player,
     * and its value is the on-screen slot.
     */
    private final Map<Integer, List<Integer>> tableSeats = new HashMap<>();

    /**
     * Leaves the map empty, so getChair on an instance built this way always throws.
     */
    protected ChairsController() {
    }

    public ChairsController(boolean fiveSeats) {

        List<Integer> twoSeats = new ArrayList<>();
        twoSeats.add(0);
        twoSeats.add(5);

        List<Integer> threeSeats = new ArrayList<>();
        threeSeats.add(0);
        threeSeats.add(4);
        threeSeats.add(6);

        List<Integer> fourSeats = new ArrayList<>();
        fourSeats.add(0);
        fourSeats.add(4);
        fourSeats.add(5);
        fourSeats.add(6);

        List<Integer> fiveSeatsList = resolveFiveSeats(fiveSeats);

        List<Integer> sixSeats = new ArrayList<>();
        sixSeats.add(0);
        sixSeats.add(2);
        sixSeats.add(3);
        sixSeats.add(5);
        sixSeats.add(7);
        sixSeats.add(8);

        List<Integer> sevenSeats = new ArrayList<>();
        sevenSeats.add(0);
        sevenSeats.add(2);
        sevenSeats.add(3);
        sevenSeats.add(4);
        sevenSeats.add(6);
        sevenSeats.add(7);
        sevenSeats.add(8);

        List<Integer> eightSeats = new ArrayList<>();
        eightSeats.add(0);
        eightSeats.add(1);
        eightSeats.add(2);
        eightSeats.add(4);
        eightSeats.add(5);
        eightSeats.add(6);
        eightSeats.add(8);
        eightSeats.add(9);

        List<Integer> nineSeats = new ArrayList<>();
        nineSeats.add(0);
        nineSeats.add(1);
        nineSeats.add(2);
        nineSeats.add(3);
        nineSeats.add(4);
        nineSeats.add(6);
        nineSeats.add(7);
        nineSeats.add(8);
        nineSeats.add(9);

        List<Integer> tenSeats = new ArrayList<>();
        tenSeats.add(0);
        tenSeats.add(1);
        tenSeats.add(2);
        tenSeats.add(3);
        tenSeats.add(4);
        tenSeats.add(5);
        tenSeats.add(6);
        tenSeats.add(7);
        tenSeats.add(8);
        tenSeats.add(9);


        tableSeats.put(2, twoSeats);
        tableSeats.put(3, threeSeats);
        tableSeats.put(4, fourSeats);
        tableSeats.put(5, fiveSeatsList);
        tableSeats.put(6, sixSeats);
        tableSeats.put(7, sevenSeats);
        tableSeats.put(8, eightSeats);
        tableSeats.put(9, nineSeats);
        tableSeats.put(10, tenSeats);
    }

    public int getChair(int realPosition, int tableId, int numberOfChairs, int myPosition) {

        // Rotates positions so the local player becomes 0. For example, with 6 chairs and the
        // local player at 4, real position 1 gives 1+6-4=3, which maps to sixSeats[3], slot 5.
        // Real position 5 gives 1, which maps to slot 2.
        int position = myPosition > realPosition ?
                realPosition + numberOfChairs - myPosition :
                realPosition - myPosition;

        // An unsupported table size or an out-of-range position, such as realPosition not below
        // numberOfChairs, is rethrown as a NullPointerException with diagnostic values.
        try {
            return tableSeats.get(numberOfChairs).get(position);
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            throw new NullPointerException("Number of chairs: " + numberOfChairs + " position: " + position + " realPosition: " + realPosition + " tableId: " + tableId);
        }
    }

    /**
     * The flag picks between two five-slot sets, which share slots 0, 2 and 8.
     */
    private List<Integer> resolveFiveSeats(boolean fiveSeats) {
        List<Integer> fiveSeatsList = new ArrayList<>();

        if (fiveSeats) {
            fiveSeatsList.add(0);
            fiveSeatsList.add(2);
            fiveSeatsList.add(3);
            fiveSeatsList.add(7);
            fiveSeatsList.add(8);
        } else {
            fiveSeatsList.add(0);
            fiveSeatsList.add(2);
            fiveSeatsList.add(4);
            fiveSeatsList.add(6);
            fiveSeatsList.add(8);
        }
        return fiveSeatsList;
    }
}
