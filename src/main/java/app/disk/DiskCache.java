/*
 * Stores each key as one file in a private app directory, named by the key's hash code, optionally
 * prefixed by a CacheHeaders header that gives it an expiry. Writers remove the old file, write
 * the new one, then call CacheStore.reserveSpace, which evicts the least recently touched files
 * until the new one fits the count and byte limits. Readers touch the file's time both on disk and
 * in the entries map, drop expired files, and strip the header before returning. CacheStore holds
 * the shared running totals, which its background scan fills in from files already on disk.
 */
package app.disk;

import android.content.Context;
import android.os.Process;

import app.cache.header.CacheHeaders;

import common.android.core.api.ApiClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * LRU disk cache.
 */
public class DiskCache {

    /**
     * Keyed by the absolute cache directory path plus "_" and the process id, so each process gets
     * its own instance per directory.
     */
    public static final Map<String, DiskCache> instances = new HashMap<>();

    public final CacheStore store;

    /**
     * Creates the directory if needed and throws if that fails; the store's scan starts right
     * away, so totals and entries can lag behind the disk for a moment.
     */
    public DiskCache(File cacheDir, long maxSize, int maxCount) {

        if(!cacheDir.exists()) {
            if(!cacheDir.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
            }
        }

        this.store = new CacheStore(cacheDir, maxSize, maxCount);
    }

    public static DiskCache getInstance()
    {
        final String DIR_PREFIX = "DiskCache";

        final File cacheDir = ApiClient.appContext.getDir(DIR_PREFIX, Context.MODE_PRIVATE);
        // String.valueOf of an absolute File is its absolute path, so this lookup key matches the
        // one used by put below.
        DiskCache instance = instances.get(String.valueOf(cacheDir.getAbsoluteFile()) + "_" + Process.myPid());

        if(instance == null) {
            final long size = 250000000L; // 250 mb
            // The count limit is effectively off, so only the 250,000,000-byte limit drives
            // eviction.
            final int count = Integer.MAX_VALUE;
            instance = new DiskCache(cacheDir, size, count);
            instances.put(cacheDir.getAbsolutePath() + "_" + Process.myPid(), instance);
        }

        return instance;
    }

    /**
     * Reads a Java-serialized Boolean as stored by putBytes or putBytesWithHeader; the default
     * comes back when the file is missing, expired, unreadable or holds something other than a
     * Boolean.
     */
    public Boolean getBoolean(String key, Boolean defValue)
    {
        Boolean result = defValue;
        byte[] data = null;
        RandomAccessFile input = null;
        File file = store.fileFor(key);
        long now = System.currentTimeMillis();

        if (file.exists())
        {
            // Touches the entry before the expiry check, so any access moves it to the end of the
            // eviction order.
            file.setLastModified(now);
            store.entries.put(file, now);
            try
            {
                input = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) input.length()];
                input.read(bytes);

                boolean isExpired = CacheHeaders.isExpired(bytes);

                if (!isExpired)
                {
                    data = bytes;

                    if (CacheHeaders.hasHeader(data))
                    {
                        // The payload starts after the first space; behind a 17-byte header, such
                        // as one for validity 60, it starts at index 17.
                        int index = CacheHeaders.indexOf(data, ' ') + 1;
                        int length = bytes.length;
                        data = CacheHeaders.copyRange(data,index, length);
                    }
                }
                else
                {
                    try
                    {
                        // Closed before remove deletes the file; the second close in the finally
                        // block has no effect on a closed stream.
                        input.close();
                    }
                    catch (IOException ie)
                    {
                        ie.printStackTrace();
                    }

                    this.remove(key);
                }
            }
            catch (Exception ie)
            {
                ie.printStackTrace();
            }
            finally
            {
                if (input != null)
                {
                    try
                    {
                        input.close();
                    }
                    catch (IOException ie)
                    {
                        ie.printStackTrace();
                    }
                }
            }
        }

        boolean hasData = data != null;

        if (!hasData)
        {
            return result;
        }

        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;

        try
        {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            // A failed read or cast leaves result at defValue.
            result = (Boolean) ois.readObject();
        }
        catch (Exception ie)
        {
            ie.printStackTrace();
        }
        finally
        {
            if (bais != null)
            {
                try
                {
                    bais.close();
                }
                catch (IOException ie)
                {
                    ie.printStackTrace();
                }
            }

            if (ois != null)
            {
                try
                {
                    ois.close();
                }
                catch (IOException ie)
                {
                    ie.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * readLine drops line separators, so a stored value containing newlines comes back without
     * them. Expiry is checked on the whole text, then everything up to the first space is cut off
     * when a header is present.
     */
    public String getString(String key, String defValue)
    {
        String result;

        File file = store.fileFor(key);
        long now = System.currentTimeMillis();

        if (file.exists())
        {
            file.setLastModified(now);
            store.entries.put(file, now);
            boolean isExpired = false;
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            try
            {
                String line;
                br = new BufferedReader(new FileReader(file));

                while ((line = br.readLine()) != null)
                {
                    sb.append(line);
                }

                isExpired = CacheHeaders.isExpired(sb.toString().getBytes());

                if (!isExpired)
                {
                    result = sb.toString();

                    if (result != null && CacheHeaders.hasHeader(result.getBytes()))
                    {
                        // The header is ASCII, so the first space has the same index in chars as
                        // in bytes.
                        int index = result.indexOf(' ') + 1;
                        int length = result.length();
                        result = result.substring(index, length);
                    }

                    return result;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (br != null)
                {
                    try
                    {
                        br.close();
                    }
                    catch (IOException ie)
                    {
                        ie.printStackTrace();
                    }
                }
            }

            // Removal waits until the finally block has closed the reader.
            if (isExpired)
            {
                this.remove(key);
            }
        }

        return defValue;
    }

    /**
     * validityTimeout is in seconds; the text is written with FileWriter's default charset.
     */
    public void putString(String key, String value, int validityTimeout)
    {
        String header = CacheHeaders.createHeader(validityTimeout);
        String result = header + value;

        File file = store.fileFor(key);
        // Removing first takes the old file's size and count out of the totals before reserveSpace
        // adds the new one; for a new key it returns false and changes nothing.
        remove(key);
        BufferedWriter out = null;

        try
        {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(result);
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.flush();
                    out.close();
                }
                catch (IOException ie)
                {
                    ie.printStackTrace();
                }
            }

            // Runs in finally, so even after a failed write the file is counted with whatever
            // length it has, 0 if it was never created.
            CacheStore.reserveSpace(store, file);
        }
    }

    /**
     * Writes value as is, without a header, so the stored entry never expires.
     */
    public void putBytes(String key, byte[] value)
    {
        File file = store.fileFor(key);
        remove(key);
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(file);
            fos.write(value);
        }
        catch (Exception ie)
        {
            ie.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.flush();
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            CacheStore.reserveSpace(store, file);
        }
    }

    public void putBytesWithHeader(String key, byte[] value, int validityTimeout)
    {

        String header = CacheHeaders.createHeader(validityTimeout);
        byte[] headerArray = header.getBytes();
        // Example: validity 60 gives a 17-byte header, so a 10-byte value is stored as 27 bytes.
        int headerLength = headerArray.length;
        int valueLength = value.length;

        // Put headerAndValueTogether:
        byte[] headerAndValueTogether = new byte[headerLength + valueLength];
        System.arraycopy(headerArray, 0, headerAndValueTogether, 0, headerLength);

        System.arraycopy(value, 0, headerAndValueTogether, headerLength, valueLength);

        this.putBytes(key, headerAndValueTogether);
    }

    /**
     * Size is read before deleting, since a deleted file reports length 0; when delete fails,
     * including for a missing file, the totals stay unchanged.
     */
    public boolean remove(String key)
    {
        File file = store.fileFor(key);
        long fileSize = file.length();

        if (!file.delete()) {
            return false;
        }
        store.entries.remove(file);
        store.totalSize.addAndGet(-fileSize);
        store.fileCount.addAndGet(-1);
        return true;
    }

    /**
     * Shared state for one cache directory: entries maps each file to its last access time in ms
     * and sets the eviction order, while totalSize and fileCount are running totals changed only
     * through atomic adds.
     */
    public static class CacheStore {

        public File directory;
        public final Map<File, Long> entries;
        public final long maxSize;
        public final int maxCount;
        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;

        public CacheStore(File directory, long maxSize, int maxCount) {

            this.entries = Collections.synchronizedMap(new HashMap<>());
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();

            Thread t = new Thread(new CacheSizeScanner(this));
            t.start();
        }

        /**
         * Call after the file is written. Evicts until one more file fits maxCount, counts the new
         * file, evicts oldest entries while its length would push totalSize over maxSize, then
         * adds that length and stamps the file as newest. Example: with maxSize 100, totalSize 90,
         * a 30-byte file and a 25-byte oldest file, one eviction leaves 65, and 65 + 30 = 95 fits.
         */
        public static void reserveSpace(CacheStore store, File file) {

            // evictOldest returns 0 when entries is empty, yet each pass still lowers fileCount by
            // one.
            while(store.fileCount.get() + 1 > store.maxCount) {
                long fileSize = store.evictOldest();
                store.totalSize.addAndGet(-fileSize);
                store.fileCount.addAndGet(-1);
            }

            store.fileCount.addAndGet(1);

            long fileSize = file.length();

            // Stops once entries is empty, so a file larger than maxSize is still kept and
            // totalSize can exceed the limit.
            while(store.totalSize.get() + fileSize > store.maxSize && !store.entries.isEmpty()) {
                long evictSize = store.evictOldest();
                store.totalSize.addAndGet(-evictSize);
                store.fileCount.addAndGet(-1);
            }

            store.totalSize.addAndGet(fileSize);

            long now = System.currentTimeMillis();
            file.setLastModified(now);
            store.entries.put(file, now);
        }

        /**
         * The name is the decimal String.hashCode of the key, so "a" maps to file "97"; keys with
         * equal hash codes share one file.
         */
        public final File fileFor(String key) {
            return new File(directory, "" + key.hashCode());
        }

        /**
         * Returns the deleted file's size, or 0 when entries is empty.
         */
        public final long evictOldest() {

            if(entries.isEmpty())
                return 0L;

            File oldestFile = null;
            Long oldestDate = null;
            Long dateEntry;
            Set<Map.Entry<File, Long>> entrySet = entries.entrySet();
            // Iterating a synchronizedMap view needs a lock on the map itself; on equal times the
            // first entry met wins.
            synchronized (entries) {
                for (Map.Entry<File, Long> fileEntry : entrySet) {
                    if (oldestFile == null) {
                        oldestFile = fileEntry.getKey();
                        oldestDate = fileEntry.getValue();
                    } else {
                        dateEntry = fileEntry.getValue();
                        if (dateEntry < oldestDate) {
                            oldestFile = fileEntry.getKey();
                            oldestDate = dateEntry;
                        }
                    }
                }
            }
            // Deletion and map removal happen outside the lock, after the oldest file is chosen.
            long fileSize = oldestFile.length();
            oldestFile.delete();
            entries.remove(oldestFile);

            return fileSize;
        }

    }
}
