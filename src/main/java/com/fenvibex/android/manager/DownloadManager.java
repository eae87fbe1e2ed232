/*
 * Configure an instance with the setters and then call download. The request runs on a new thread
 * and records its outcome in the result fields. Only after that does it post the completion
 * runnable to the main looper, so the runnable can read isSuccess, getDownloadInfo and
 * getResultString. Each call of download starts another thread that writes the same fields.
 */
package com.fenvibex.android.manager;

import android.os.Handler;
import android.os.Looper;

import com.fenvibex.android.enums.DownloadInfo;
import com.fenvibex.android.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Fetches one URL over HTTP on a background thread, as a form-encoded POST when post is set, and
 * then runs the completion runnable on the main thread. With type "string" the body is kept as
 * text for getResultString().
 */
public class DownloadManager {

	private String type;
	private boolean post;
	private List<NameValuePair> postParams;
	private Runnable onDownloadComplete;
	/**
	 * Stays false unless a request reads a full body; downloadInfo stays null until a request
	 * ends.
	 */
	private Boolean success = false;
	private DownloadInfo downloadInfo;
	private String resultString;

	public void setType(String type) {
		this.type = type;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public void setPostParams(List<NameValuePair> postParams) {
		this.postParams = postParams;
	}

	public void setOnDowbloadComplete(Runnable onDownloadComplete) {
		this.onDownloadComplete = onDownloadComplete;
	}

	public void download(final String url) {
		// The handler is bound to the main looper, not the caller's, so the callback lands on the
		// main thread whichever thread called download.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url);
				if (onDownloadComplete != null)
					mainHandler.post(onDownloadComplete);
			}
		}).start();
	}

	private void request(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(formBody().getBytes("UTF-8"));
				out.close();
			}
			// Any status of 400 or higher counts as HTTP_ERROR before the body is read, and
			// success stays false.
			if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
				downloadInfo = DownloadInfo.HTTP_ERROR;
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, read);
			}
			in.close();
			// For any other type the body is still read in full, then dropped.
			if ("string".equals(type))
				resultString = body.toString("UTF-8");
			success = true;
			downloadInfo = DownloadInfo.SUCCESS;
		} catch (IOException e) {
			Logger.log(this, "download failed => " + e);
			downloadInfo = DownloadInfo.CONNECTION_ERROR;
		}
	}

	private String formBody() throws IOException {
		StringBuilder body = new StringBuilder();
		if (postParams != null) {
			for (NameValuePair param : postParams) {
				// Pairs are joined with '&' and both name and value are URL-encoded, so [(a, 1),
				// (b, x y)] becomes a=1&b=x+y. A null list sends an empty body.
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		return body.toString();
	}

	public Boolean isSuccess() {
		return success;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public String getResultString() {
		return resultString;
	}
}
