/*
 * Resolves a pair of strings: each one is decoded with Decoder.decode using 0, and both results go
 * to one shared Resolver instance.
 */
package com.example.valcheck;

import decoder.Decoder;

import resolver.Resolver;

public final class TextResolver {

    private static final Resolver IMPL = new Resolver();

    public static String resolve(String first, String second) {
        return IMPL.resolve(Decoder.decode(first, 0), Decoder.decode(second, 0));
    }

}
