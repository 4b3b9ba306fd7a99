/*
 * Checks the classes that the build's GenerateNullClassProcessor writes. They extend their
 * fixtures and override instance methods to return zero or null without running the parent's body.
 * Static methods are kept, and constructor arguments are passed to the parent.
 */
package com.quatania.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GenerateNullClassProcessorTest {

    @Test
    public void theBuildWritesANullClassWhoseMethodsDoNothing() {
        NullClassFixture fixture = new NullNullClassFixture();
        assertEquals(0, fixture.count(5));
        assertNull(fixture.describe());
        assertEquals(0, fixture.calls);
        // Static methods stay as they are.
        assertEquals("fixture", NullNullClassFixture.name());
    }

    @Test
    public void aClassWithOnlyConstructorsTakingArgumentsGetsANullClassThatPassesThemOn() {
        NullClassArgumentsFixture fixture = new NullNullClassArgumentsFixture("fixture", 2);
        assertEquals("fixture2", fixture.name);
        assertNull(fixture.describe());
    }
}
