/*
 * Declares an empty public class with no fields or methods.
 */
package com.synevo.tuzichaoshi.module.main.view;

public class QuickActivity {
}
