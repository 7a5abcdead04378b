/*
 * Declares one engine lookup whose result is untyped, so callers cast it and handle
 * NoSuchAlgorithmException when no provider matches.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Gets a cryptographic engine for an algorithm, from the provider or, with none, from the first installed one that has it. */
public interface C_2 {
    Object b(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
