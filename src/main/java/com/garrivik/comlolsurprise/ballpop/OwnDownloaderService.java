/*
 * Concrete subclass of the abstract DownloaderService that adds no behaviour of its own.
 */
package com.garrivik.comlolsurprise.ballpop;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class OwnDownloaderService extends DownloaderService {
}
