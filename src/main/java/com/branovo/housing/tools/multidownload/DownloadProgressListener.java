/*
 * Declares one callback through which a downloader reports an int size.
 */
package com.branovo.housing.tools.multidownload;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
