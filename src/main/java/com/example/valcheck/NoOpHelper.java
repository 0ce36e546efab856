/*
 * Offers one static method that takes no input, returns nothing and has no effect.
 */
package com.example.valcheck;

public abstract class NoOpHelper {

    public static void doNothing() {
    }
}
