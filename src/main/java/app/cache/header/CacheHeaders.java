/*
 * Builds and reads the text header that DiskCache puts in front of cached values. createHeader
 * stamps the current time and a validity in seconds, hasHeader checks the layout by position, and
 * isExpired cuts out the two fields and compares their sum with the clock. copyRange and indexOf
 * are the byte helpers used to cut those fields and, in DiskCache, the payload after the first
 * space.
 */
package app.cache.header;

/**

         header written in front of cached data to track its validity

         ---------------
         PATTERN V 1
         ---------------
         [epoch:13][delimiter:ascii 45][duration:longText] [data]

         <epoch-Timestamp in ms, zero-padded to 13 digits><minus seperator><expiration in seconds> <nextSpace><Start of data>

     */

public final class CacheHeaders
{


    /*
        returns source[from, to), zero-filled where source is shorter
    */
    public static byte[] copyRange(byte[] source, int from, int to)
    {
        // Example: a 5-byte source with from 3 and to 8 gives 5 bytes, the first 2 copied from
        // source[3..4] and the last 3 left zero.
        int sectionLength = to - from;

        if (sectionLength < 0)
        {
            throw new IllegalArgumentException( from + " > " + to );
        }

        byte[] range = new byte[sectionLength];

        System.arraycopy(
            source,
            from,
            range,
            0,
            Math.min(source.length - from, sectionLength)
        );

        return range;
    }



    public static String createHeader(int validity)
    {
        StringBuilder sb = new StringBuilder("" + System.currentTimeMillis());

        // Padding to 13 digits keeps the '-' at index 13, where hasHeader and isExpired look for
        // it; for validity 60 the whole header is 17 bytes.
        while (sb.length() < 13)
        {
            sb.insert(0, "0");
        }

        return sb + "-" + validity + " ";
    }



    public static boolean hasHeader(byte[] cache)
    {
        // Needs byte 45 ('-') at index 13 and the first space after index 14, so at least one
        // validity digit lies between them.
        return cache != null && cache.length > 15 && cache[13] == 45 && CacheHeaders.indexOf(cache, ' ') > 14;
    }



    public static int indexOf(byte[] haystack, char needle)
    {
        for (int i = 0; i < haystack.length; i++)
        {
            if (haystack[i] == needle)
            {
                return i;
            }
        }

        return -1;
    }



    public static boolean isExpired(byte[] cache)
    {
        String[] header = null;

        if (CacheHeaders.hasHeader(cache))
        {
            header = new String[]{
                new String(CacheHeaders.copyRange(cache, 0, 13)),
                new String(CacheHeaders.copyRange(cache, 14, CacheHeaders.indexOf(cache, ' ')))
            };
        }

        boolean noExpirationCheck = header == null || header.length != 2;

        if (noExpirationCheck)
        {
            // Data without a header never counts as expired.
            return false;
        }

        String epoch = header[0];

        while (epoch.startsWith("0"))
        {
            epoch = epoch.substring(1);
        }

        // hasHeader checks only positions, not digits, so non-numeric text in either field makes
        // parseLong throw NumberFormatException to the caller.
        long epochMS = Long.parseLong(epoch);
        long validity = Long.parseLong(header[1]);

        // Validity is in seconds: epoch 1000 ms with validity 60 counts as expired once the clock
        // passes 61000 ms.
        return System.currentTimeMillis() > (epochMS + (validity * 1000));
    }
}
