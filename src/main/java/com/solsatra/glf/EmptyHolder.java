/*
 * Declares an empty package-private final class with no members.
 */
package com.solsatra.glf;

final class EmptyHolder {
}
