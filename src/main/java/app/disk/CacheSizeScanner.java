package app.disk;

import java.io.File;

/**
 * Runs once per store on its own thread. It adds the bytes and files found on disk to the totals,
 * keeping what writes during the scan added, and seeds each file's last-modified time for eviction order.
 */
public final class CacheSizeScanner implements Runnable {
    public final DiskCache.CacheStore store;
    @Override
    public final void run() {
        File[] files = store.directory.listFiles();
        // listFiles returns null for an unreadable directory; the totals then stay zero.
        if(files != null) {
            int size = 0, count = 0;
            for (File file : files) {
                size += file.length();
                count++;
                store.entries.put(file, file.lastModified());
            }
            store.totalSize.addAndGet(size);
            store.fileCount.addAndGet(count);
        }
    }

    public CacheSizeScanner(DiskCache.CacheStore store) {
        super();
        this.store = store;
    }
}
