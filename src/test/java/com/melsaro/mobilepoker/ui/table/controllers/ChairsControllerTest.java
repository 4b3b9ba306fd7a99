/*
 * Checks how ChairsController maps a seat to a chair slot on the table view for a given chair
 * count. It covers the case where the first and last arguments match, the two five-seat layouts
 * picked by the constructor flag, and the NullPointerException raised for a chair count or seat it
 * has no layout for.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ChairsControllerTest {

    @Test
    public void ownSeatIsSlotZeroAndTheOthersRotate() {
        ChairsController chairs = new ChairsController(false);
        assertEquals(0, chairs.getChair(4, 1, 6, 4));
        assertEquals(5, chairs.getChair(1, 1, 6, 4));
        assertEquals(2, chairs.getChair(5, 1, 6, 4));
        assertEquals(5, chairs.getChair(1, 1, 2, 0));
    }

    @Test
    public void fiveSeatLayoutsDifferInTheirLastSlots() {
        assertEquals(7, new ChairsController(true).getChair(3, 1, 5, 0));
        assertEquals(6, new ChairsController(false).getChair(3, 1, 5, 0));
    }

    @Test
    public void unsupportedTableOrPositionIsReported() {
        ChairsController chairs = new ChairsController(false);
        NullPointerException e = assertThrows(NullPointerException.class, () -> chairs.getChair(0, 7, 11, 0));
        assertEquals("Number of chairs: 11 position: 0 realPosition: 0 tableId: 7", e.getMessage());
        // A seat number equal to the chair count throws the same exception type.
        assertThrows(NullPointerException.class, () -> chairs.getChair(6, 7, 6, 0));
    }
}
