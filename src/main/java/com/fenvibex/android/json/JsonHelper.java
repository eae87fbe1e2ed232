/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvibex.android.json;

public class JsonHelper {
}
