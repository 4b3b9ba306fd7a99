package com.quatania.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Generates a Null Class from the class this anotation have been applied to,
 * overriding its public and protected instance methods with empty bodies
 *
 * e.g. Given a simple class
 *
 *     @GenerateNullClass
 *     public class Foo {
 *
 *         public void setBar(String bar) {
 *             this.bar = bar;
 *         }
 *
 *     }
 *
 * when compiled the following will be generated
 *
 * package foo;
 *
 * public class NullFoo extends Foo {
 * 	public NullFoo() {}
 * 	@Override public void setBar(java.lang.String bar) {}
 * }
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface GenerateNullClass {

}
