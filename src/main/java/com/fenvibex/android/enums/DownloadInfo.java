package com.fenvibex.android.enums;

/**
 * What came of a DownloadManager download.
 */
public enum DownloadInfo {
	SUCCESS, HTTP_ERROR, CONNECTION_ERROR
}
