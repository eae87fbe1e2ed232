/*
 * Builds a paged list request from the base URL of a subclass, adding user, page, limit and search
 * query parameters, then sends it as a POST string download through DownloadManager. reset,
 * refresh and getRequest() all build the same query. reset first sets page back to 0, and refresh
 * sets a flag so that the reply goes to onRefreshComplete instead of onLoaded. page, limit and
 * userId are static, so all instances of every subclass share them.
 */
package com.fenvibex.android.webadapter;

import android.net.Uri;
import android.support.v4.app.ListFragment;

import com.fenvibex.android.enums.DownloadInfo;
import com.fenvibex.android.log.Logger;
import com.fenvibex.android.manager.DownloadManager;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class PagerListFragment extends ListFragment {

	private static final String TAG_VARIABLE = "?";
	private static final String TAG_SEPARATOR = "&";
	private static final String TAG_EQUALS = "=";
	private static final String TAG_USER = "user";
	private static final String TAG_PAGE = "posisi";
	private static final String TAG_LIMIT = "batas";
	private static final String TAG_SEARCH = "kunci";
	protected static int page = 0;
	protected static int limit = 10;
	protected static int userId = 0;
	protected String searchString = "";
	/**
	 * Only refresh sets this flag, and the next getRequest(String) call reads it.
	 */
	private boolean refresh = false;

	/**
	 * Sets the shared page back to 0 before building the URL, so the first page is requested and
	 * the reply arrives through onLoaded.
	 */
	public void reset() {
		page = 0;
		String requestUrl = getUrl();
		requestUrl += TAG_VARIABLE;
		requestUrl += TAG_USER + TAG_EQUALS + userId;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_PAGE + TAG_EQUALS + page;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_LIMIT + TAG_EQUALS + PagerListFragment.limit;
		requestUrl += TAG_SEPARATOR;
		// Uri.encode escapes the search text so that spaces or & in it cannot split the query; an
		// empty searchString gives "kunci=" with no value.
		requestUrl += TAG_SEARCH + TAG_EQUALS + Uri.encode(searchString);
		getRequest(requestUrl);
	}

	/**
	 * Keeps the current page and asks for it again; the flag makes the reply go to
	 * onRefreshComplete.
	 */
	public void refresh() {
		refresh = true;
		String requestUrl = getUrl();
		requestUrl += TAG_VARIABLE;
		requestUrl += TAG_USER + TAG_EQUALS + userId;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_PAGE + TAG_EQUALS + page;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_LIMIT + TAG_EQUALS + PagerListFragment.limit;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_SEARCH + TAG_EQUALS + Uri.encode(searchString);
		getRequest(requestUrl);
	}

	/**
	 * With userId 0, page 2 and limit 10 the query is "?user=0&posisi=2&batas=10&kunci=" plus
	 * the encoded searchString.
	 */
	public void getRequest() {
		String requestUrl = getUrl();
		requestUrl += TAG_VARIABLE;
		requestUrl += TAG_USER + TAG_EQUALS + userId;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_PAGE + TAG_EQUALS + page;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_LIMIT + TAG_EQUALS + PagerListFragment.limit;
		requestUrl += TAG_SEPARATOR;
		requestUrl += TAG_SEARCH + TAG_EQUALS + Uri.encode(searchString);
		getRequest(requestUrl);
	}

	/**
	 * POST parameters come from getPostParams at call time, and the runnable picks the callback
	 * when the download finishes.
	 */
	public void getRequest(String requestUrl) {
		Logger.log(PagerListFragment.class, "requestUrl => " + requestUrl);
		final DownloadManager downloadManager = new DownloadManager();
		// Taken for this request and cleared, so other requests report through onLoaded.
		final boolean refresh = this.refresh;
		this.refresh = false;
		downloadManager.setType("string");
		downloadManager.setPost(true);
		// Passes success, download info and result text to exactly one of the two callbacks.
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (!refresh)
					PagerListFragment.this.onLoaded(downloadManager.isSuccess(),
							downloadManager.getDownloadInfo(), downloadManager.getResultString());
				else {
					PagerListFragment.this.onRefreshComplete(downloadManager.isSuccess(), downloadManager.getDownloadInfo(),
							downloadManager.getResultString());
				}
			}
		};
		downloadManager.setPostParams(getPostParams());
		downloadManager.setOnDowbloadComplete(runnable);
		downloadManager.download(requestUrl);
	}

	public abstract void onLoaded(Boolean success, DownloadInfo downloadInfo, String result);

	public abstract void onRefreshComplete(Boolean success, DownloadInfo downloadInfo, String result);

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * Called on every request, so it can reflect current state.
	 */
	public abstract List<NameValuePair> getPostParams();

	/**
	 * The query, starting with "?", is appended unchanged, so a base URL that already has a query
	 * would get a second "?".
	 */
	public abstract String getUrl();

}
