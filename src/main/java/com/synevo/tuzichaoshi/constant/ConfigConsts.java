/*
 * Number of the first page asked for; the tests' first findOrder request uses pageNumber=1.
 */
package com.synevo.tuzichaoshi.constant;

public class ConfigConsts {
    public static final int PAGE_START_INDEX = 1;
}
