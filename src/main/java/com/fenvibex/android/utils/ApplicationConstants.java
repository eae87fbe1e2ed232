/*
 * Implementers supply the database name and its version number.
 */
package com.fenvibex.android.utils;

public interface ApplicationConstants {
	public String getDatabaseName();

	public int getDatabaseVersion();
}
