/*
 * Abstract class with no members, so it holds no state and no behaviour.
 */
package com.example.valcheck;

public abstract class EmptyCompatHelper {
}
