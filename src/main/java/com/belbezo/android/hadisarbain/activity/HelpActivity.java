/*
 * Declares an empty class with no fields or methods, so nothing here runs.
 */
package com.belbezo.android.hadisarbain.activity;

public class HelpActivity {
}
