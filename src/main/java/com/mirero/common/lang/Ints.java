/*
 * Final holder class that declares no members.
 */
package com.mirero.common.lang;

public final class Ints {
}
