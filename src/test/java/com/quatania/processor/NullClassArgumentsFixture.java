package com.quatania.processor;

import com.quatania.annotation.GenerateNullClass;

/** Marked for the build's GenerateNullClassProcessor; it has only a constructor that takes arguments. */
@GenerateNullClass
public class NullClassArgumentsFixture {

    final String name;

    public NullClassArgumentsFixture(String name, int number) {
        this.name = name + number;
    }

    public String describe() {
        return name;
    }
}
