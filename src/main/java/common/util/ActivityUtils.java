/*
 * Gathers the static helpers that screens and services call. These cover preference reads and
 * writes, toasts that hop to the main thread, screen openers, Glide and Picasso image loads,
 * thumbnail compression, media path and MIME helpers, time formatting, and raw writes and reads on
 * a Bluetooth socket. Every screen opener goes through start(), so a context that is not an
 * Activity gets a new-task flag. The only shared mutable state is the sharedPreferences field,
 * which must be assigned before any preference call, and the last click time. The static block
 * runs once, when the class loads, before any Glide load here.
 */
package common.util;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.RacoonApplication;
import com.quavevex.racoonkitchen.module.cookbook.CookbookDetail2Activity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookSearchResultActivity;
import com.quavevex.racoonkitchen.module.cookbook.news.NewsDetailActivity;
import com.quavevex.racoonkitchen.module.mine.LoginRegActivity;
import com.quavevex.racoonkitchen.module.shop.CartActivity;
import com.quavevex.racoonkitchen.module.shop.GoodsDetailActivity;
import com.quavevex.racoonkitchen.module.shop.OrderActivity;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.WebPageActivity;
import app.util.CircleTransformation;
import app.util.EmptyThumbListener;
import app.util.VideoThumbListener;

/**
 * The app's static helpers: preferences, toasts, screen openers, image loads, file and device
 * socket helpers.
 */
public class ActivityUtils {

    /** The app's preferences; RacoonApplication sets them at start. */
    public static SharedPreferences sharedPreferences;

    /**
     * Epoch milliseconds of the previous isFastClick call, 0 until the first call, so with a real
     * clock the first call reports false.
     */
    private static long lastClickTime;

    static {
        // Glide keeps its request under its own key, so screens may keep their own view tags.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    // ---- preferences ----

    public static boolean getBoolean(String key, boolean defValue) {
        // All four accessors use sharedPreferences, which is null until assigned, so calling them
        // earlier throws NullPointerException.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, while the new value is visible to later reads
        // at once.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    // ---- messages ----

    /** Shows a short toast; callable from any thread. */
    public static void showToast(final String msg) {
        final Context context = RacoonApplication.instance;
        // Without the application instance there is no context to show a toast with, so the
        // message is dropped.
        if (context == null) {
            return;
        }
        // A toast must be made on a thread with a Looper, so from a worker thread it is posted to
        // the main looper with msg and context captured.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * The outcome of a payment (1 paid, anything else failed): the orders open on its tab. Its
     * message was shown by the payment's handler (AlipayHandler, WXPayEntryActivity).
     */
    public static void showResult(Context context, int result) {
        // A result of 1 opens tab 1; any other value, such as 0 or -2, opens tab 0.
        start(context, new Intent(context, OrderActivity.class).putExtra("EXTRA_ORDER_TYPE", result == 1 ? 1 : 0));
    }

    // ---- screens ----

    /** Starts the intent; a context that is no Activity starts it in a new task. */
    public static void start(Context context, Intent intent) {
        // Starting an activity from an application or service context needs
        // FLAG_ACTIVITY_NEW_TASK, and activities keep their own task; the flag is added to the
        // caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The login page of the login/register screen. */
    public static void startLogin(Context context) {
        start(context, new Intent(context, LoginRegActivity.class).putExtra("EXTRA_TYPE", 1));
    }

    /** The cookbook pager over the list, opened at the item. */
    public static <T> void openCookbookDetail(Context context, List<T> list, T item, boolean loadMore) {
        Intent intent = new Intent(context, CookbookDetail2Activity.class);
        // The list is copied into an ArrayList so it travels as a Serializable extra, and its
        // elements must be Serializable for the intent to be delivered. indexOf uses equals and
        // gives the first match, or -1 when the item is absent.
        intent.putExtra("EXTRA_COOKBOOK_ALL", new ArrayList<>(list));
        intent.putExtra("EXTRA_COOKBOOK_INDEX", list.indexOf(item));
        intent.putExtra("EXTRA_COOKBOOK_LOADMORE", loadMore);
        start(context, intent);
    }

    public static void openGoodsDetail(Context context, long goodsId) {
        start(context, new Intent(context, GoodsDetailActivity.class).putExtra("EXTRA_DATA_ID", goodsId));
    }

    public static void openNews(Context context, Serializable news) {
        start(context, new Intent(context, NewsDetailActivity.class).putExtra("EXTRA_DATA", news));
    }

    public static void openCart(Context context) {
        start(context, new Intent(context, CartActivity.class));
    }

    /** Asks for a keyword, as the header's search box takes it, and opens its results. */
    public static void openSearch(Context context) {
        // Passing true allows empty input, so the callback also runs on an empty field and can set
        // the error. autoDismiss(false) keeps the dialog open in that case, which is why dismiss
        // is called by hand only after a keyword passes.
        new MaterialDialog.Builder(context).title("搜索").input("请输入关键词", "", true, (dialog, input) -> {
            // Surrounding spaces are cut, so "  egg " searches for "egg" and all-space input
            // counts as empty.
            String key = input.toString().trim();
            if (TextUtils.isEmpty(key)) {
                dialog.getInputEditText().setError("请输入关键词");
                return;
            }
            dialog.dismiss();
            start(context, new Intent(context, CookbookSearchResultActivity.class).putExtra("cookbook_extra_name", key));
        }).positiveText("搜索").autoDismiss(false).show();
    }

    public static void openHelp(Context context) {
        openWebPage(context, "help", false, "帮助");
    }

    /**
     * Shows the server's page named key. With pageTitle the bar shows the page's own title,
     * else the given one.
     */
    public static void openWebPage(Context context, String key, boolean pageTitle, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(WebPageActivity.EXTRA_URL, WebPageActivity.pageUrl(key));
        // With pageTitle true the title argument is discarded and null is stored.
        intent.putExtra(WebPageActivity.EXTRA_TITLE, pageTitle ? null : title);
        start(context, intent);
    }

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Calls under 500 ms apart count as fast. The time is updated on every call, fast or not,
        // so taps at 0, 400 and 800 ms give false, true, true. One static value serves every
        // caller.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    // ---- images ----

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).listener(new EmptyThumbListener()).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        // The same resource shows while loading and when the load fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** A round picture with a thin white border. */
    public static void loadAvatar(Context context, ImageView view, String url) {
        // An empty or null URL clears the view instead of loading, so a reused view does not keep
        // the previous avatar.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(url).transform(new CircleTransformation()).into(view);
    }

    /** A frame of a video, from its URL or local path. */
    public static void loadVideoCover(Context context, ImageView view, String path) {
        // frameOf takes microseconds, so 1000000 picks the frame at one second; centerCrop fills
        // the view.
        Glide.with(context).load(path)
                .apply(RequestOptions.frameOf(1000000).centerCrop())
                .listener(new VideoThumbListener())
                .into(view);
    }

    /** Bitmap as JPEG for a WeChat thumb, which must stay under 32 KB. */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        // The longer side is scaled to 150 px with the aspect kept, so 600x300 becomes 150x75.
        // Math.max(1, ...) stops a very thin side rounding to 0: 1000x3 gives 150x1. A bitmap
        // already within 150 px is compressed as it is.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap thumb = side <= 150 ? bitmap : Bitmap.createScaledBitmap(bitmap,
                Math.max(1, bitmap.getWidth() * 150 / side), Math.max(1, bitmap.getHeight() * 150 / side), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 85, and the output size is not checked afterwards.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // Only the scaled copy is owned here. The caller's bitmap is recycled only when asked, and
        // only after compression, because a recycled bitmap cannot be compressed.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    // ---- files ----

    public static String getRealPathFromUri(Uri uri, ContentResolver resolver) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor, and a null cursor is skipped.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            // not a media row: fall back to the URI's own path
        }
        // Reached when the query throws, finds no row or holds a null path.
        return uri.getPath();
    }

    /** 1 picture, 2 video, 3 audio, by MIME type. */
    public static int getFileType(String mimeType) {
        // null and any type that is neither video nor audio count as a picture: "image/png",
        // "application/pdf" and null all give 1.
        if (mimeType != null && mimeType.startsWith("video")) {
            return 2;
        }
        if (mimeType != null && mimeType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    public static boolean isVideoFile(String mimeType) {
        return getFileType(mimeType) == 2;
    }

    // ---- time ----

    public static String formatTime(long millis) {
        // A new SimpleDateFormat per call, since that class is not thread-safe; the device's
        // default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A server time such as 2020-05-01T08:30:00.000+0800; other text is shown as it is. */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Z parses an offset such as +0800, and the result is shown in the device zone: 08:30
            // at +0800 shows as 08:30 on a +0800 device and as 09:30 on a +0900 device. parse
            // reads only a leading match, so trailing text is ignored.
            return formatTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA).parse(time).getTime());
        } catch (ParseException e) {
            // Text that does not parse comes back unchanged.
            return time;
        }
    }

    // ---- device socket ----

    public static void sendCommand(BluetoothSocket socket, byte[] data) throws IOException {
        OutputStream out = socket.getOutputStream();
        // flush pushes the bytes out before returning; the stream is not closed, so the socket
        // stays usable.
        out.write(data);
        out.flush();
    }

    /** One reply, as it arrives in one read. */
    public static String readReply(BluetoothSocket socket) throws IOException {
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[1024];
        // read blocks until at least one byte arrives and returns what one read gives, up to 1024
        // bytes, so a longer or split reply comes back in parts. -1, the end of the stream, gives
        // "". Bytes decode with the platform default charset.
        int n = in.read(buffer);
        return n < 0 ? "" : new String(buffer, 0, n);
    }
}
