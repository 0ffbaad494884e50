/*
 * Measures and clears the app's internal and external cache directories. getCacheSize sums both
 * trees through the recursive getDirSize and formats the total with two decimals in the largest
 * fitting unit. clearCache deletes both trees depth first through clearCacheFolder. The external
 * directory is only touched when external storage is mounted.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static CacheManager instance = new CacheManager();

    public String getCacheSize(Context context) {
        long cacheSize = getDirSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize = cacheSize + getDirSize(context.getExternalCacheDir());
        }
        double kiloByte = cacheSize / 1024D;
        // Under 1024 bytes the size shows as "0K"; exactly 1024 bytes gives kiloByte 1.0, which
        // falls through to "1.00K".
        if (kiloByte < 1D) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1D) {
            // Building from Double.toString keeps the decimal text of the double; e.g. 1536 bytes
            // gives 1.5, scaled to "1.50K".
            BigDecimal dec = new BigDecimal(Double.toString(kiloByte));
            dec = dec.setScale(2, BigDecimal.ROUND_HALF_UP);
            return dec.toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1D) {
            BigDecimal dec = new BigDecimal(Double.toString(megaByte));
            dec = dec.setScale(2, BigDecimal.ROUND_HALF_UP);
            return dec.toPlainString() + "M";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1D) {
            BigDecimal dec = new BigDecimal(Double.toString(gigaByte));
            dec = dec.setScale(2, BigDecimal.ROUND_HALF_UP);
            return dec.toPlainString() + "GB";
        }
        BigDecimal dec = new BigDecimal(teraByte);
        dec = dec.setScale(2, BigDecimal.ROUND_HALF_UP);
        return dec.toPlainString() + "TB";
    }

    public long getDirSize(File dir) {
        long size = 0;
        try {
            // A null listing throws inside the try and is caught, so a missing or unreadable
            // directory adds nothing and the sum so far is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].isDirectory() ? getDirSize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void clearCache(Context context)
    {
        clearCacheFolder(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearCacheFolder(context.getExternalCacheDir());
        }
    }

    public static boolean clearCacheFolder(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                // Children are removed first because a directory can only be deleted once it is
                // empty; the first failure stops the walk and returns false.
                boolean success = clearCacheFolder(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        // The directory passed in is deleted too, not only its contents; a plain file reaches here
        // directly and is just deleted.
        return dir != null && dir.delete();
    }

}
