/*
 * Starts a background DownloadTask saving a URL to a local path, passing both as one "@"-joined
 * string; timeouts are milliseconds.
 */
package com.quabedor.core;

import org.haxe.lime.GameActivity;

public class Download {

	static int TIMEOUT_CONNECTION = 5000;//5sec
	static int TIMEOUT_SOCKET = 30000;//30sec
	
	
	public static void save(String url, String name) {
	    DownloadTask downloadTask =new DownloadTask(GameActivity.getInstance());
	    downloadTask.execute(new String[] { url + "@" + name });
	}

}
