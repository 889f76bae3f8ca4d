/*
 * Holds an empty main method, so running it does nothing.
 */
package com.mirero.test;

/**
 * Test class
 *
 */
public class Test {

    public static void main(String[] args) {
    }
}
