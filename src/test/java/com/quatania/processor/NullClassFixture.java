package com.quatania.processor;

import com.quatania.annotation.GenerateNullClass;

/** Marked for the build's GenerateNullClassProcessor, which writes NullNullClassFixture beside it. */
@GenerateNullClass
public class NullClassFixture {

    int calls;

    public NullClassFixture() {
    }

    public int count(int by) {
        calls += by;
        return calls;
    }

    protected String describe() {
        return "calls " + calls;
    }

    public static String name() {
        return "fixture";
    }
}
