/*
 * Offers an app update in a dialog: it shows a version's name and notes, downloads the package on
 * a background thread when the user taps update, and then installs it. The download thread shares
 * the progress and cancelled fields with the UI. It reports back only through messageHandler,
 * which runs on the main thread and touches the views. Installing checks that the file exists and
 * that its package name and signatures match the running app. On Android O and above it may first
 * send the user to the unknown-sources settings screen, and resumeInstallIfAllowed finishes the
 * job afterwards.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavevex.racoonkitchen.bean.Version;

import app.util.ScreenUtils;

import common.util.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import com.quavevex.racoonkitchen.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    /**
     * Percent from 0 to 100. The download thread writes it and the handler reads it when a
     * progress message arrives.
     */
    public int progress = 0;
    /**
     * Set by the cancel button. The download loop checks it after each chunk and stops.
     */
    public boolean cancelled = false;
    /**
     * Set only when the permission screen was opened, so resumeInstallIfAllowed installs just
     * after such a request.
     */
    public boolean awaitingInstallPermission = false;
    public Version version;
    /**
     * Ends with a slash because the apk name is appended to it directly to form the file path.
     */
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/racoon/";
    public String apkFileName = "racoon_kitchen.apk";
    public TextView titleText;
    public TextView descriptionText;
    public TextView cancelButton;
    public TextView updateButton;
    public View updateLayout;
    public View progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Bound to the main looper so the download thread can update views through it. what 0 means
     * the download finished, what 1 means progress changed, what 2 means it failed.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressLayout.setVisibility(View.GONE);
                    // Install or permission request happens before cancel(), and the dialog fields
                    // stay usable after it closes.
                    checkInstallPermissionAndInstall();
                    cancel();
                    break;
                case 1:
                    progressBar.setProgress(progress);
                    progressText.setText(String.format("下载中...%s%%", progress));
                    break;
                case 2:
                    // The buttons come back, so the user can try again or cancel.
                    progressLayout.setVisibility(View.GONE);
                    updateLayout.setVisibility(View.VISIBLE);
                    ActivityUtils.showToast("下载失败，请重试");
                    break;
            }
        }
    };

    public UpdateDialog(Activity activity, boolean cancelable) {
        // Tapping outside does not close the dialog; the cancel button or code has to do it.
        super(activity, R.style.dialog_normal);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog spans the screen minus 50 dp, rounded. For example, width 1080 at density 3
        // gives 50*3+0.5=150.5, cast to 150, so the width is 930.
        params.width =  ScreenUtils.screenWidth - (int) (50.0 * ScreenUtils.getDensity(false) + 0.5);
        getWindow().setAttributes(params);
    }

    /**
     * 更新版本信息
     */
    public void showVersion(Version info) {
        // titleText is assigned in onCreate, which the dialog runs on its first show, so call this
        // after show(). It also stores the version that startDownload reads its URL from.
        version = info;
        titleText.setText(String.format("有新版本：V%s", info.versionName));
        descriptionText.setText(info.versionDesc);
    }

    /**
     * 开始下载安装包
     */
    public void startDownload() {
        // Hiding the buttons prevents a second tap from starting another thread while this one
        // runs.
        updateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // Each call starts a fresh thread. After a failure the buttons return, so a retry
        // downloads again from the start.
        new Thread(new DownloadTask(version.downloadUrl)).start();
    }

    /**
     * 执行安装操作
     */
    public final void installApk() {
        File file = new File(downloadDir + apkFileName);
        // If the file is missing or fails the package check, nothing happens and no message is
        // shown.
        if (!file.exists() || !hasMatchingSignature(file)) {
            return;
        }

        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            // setFlags replaces any existing flags, then the read grant is added so the installer
            // can open the content Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
        dismiss();
    }

    /**
     * 安装包须与当前应用包名及签名一致
     */
    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            // Returns null when the file cannot be parsed as a package, which leads to false
            // below.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so the
            // count and the order must both match.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装前检查权限
     */
    public final void checkInstallPermissionAndInstall() {
        // Below O, or when installs are already allowed, it goes straight to installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            awaitingInstallPermission = true;
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent permissionIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
            // The user comes back to the activity, and resumeInstallIfAllowed then checks the
            // grant again.
            activity.startActivityForResult(permissionIntent, 100);
        } else {
            installApk();
        }
    }

    public void resumeInstallIfAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Installs only if this dialog asked for the permission and the user has now granted
            // it.
            if (awaitingInstallPermission &&
                    activity.getPackageManager().canRequestPackageInstalls()) {
                installApk();
            }
        }
        // Cleared on every call, so one return from settings triggers at most one install attempt.
        awaitingInstallPermission = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this runs, so showVersion and the handler depend on it.
        setContentView(R.layout.dialog_update);
        titleText = findViewById(R.id.title);
        descriptionText = findViewById(R.id.value);
        updateLayout = findViewById(R.id.update_layout);
        progressLayout = findViewById(R.id.progress_layout);
        cancelButton = findViewById(R.id.cancel_button);
        updateButton = findViewById(R.id.update_button);
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.progress_percentage);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // The running download loop sees the flag after its current chunk and exits without
            // sending the done message, so no install follows.
            cancelled = true;
            dismiss();
        }
        else if (view == updateButton)
            startDownload();
    }

    /**
     * 下载任务
     */
    public class DownloadTask implements Runnable{
        /**
         * Holds the address as text. run() builds the URL object from it.
         */
        public String url;

        public DownloadTask(String downloadUrl) {
            url = downloadUrl;
        }

        @Override
        public void run() {
            String sdcardState = Environment.getExternalStorageState();
            // No handler message is sent on this path.
            if(!sdcardState.equals(Environment.MEDIA_MOUNTED)){
                ActivityUtils.showToast("当前设备无SD卡，数据无法下载");
            } else {
                try {
                    // this.url reads the field, because the local URL variable of the same name
                    // hides it.
                    URL url = new URL(this.url);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // 获取文件大小
                    int length = connection.getContentLength();
                    // 创建输入流
                    InputStream is = connection.getInputStream();
                    // 检测目标文件夹(如果没有则自动创建文件夹)
                    File file = new File(downloadDir);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level of the path.
                        file.mkdir();
                    }
                    File apkFile = new File(downloadDir + apkFileName);
                    // Opening the stream truncates any existing file, so a new download overwrites
                    // the old package.
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        int numRead = is.read(buf);
                        count += numRead;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        messageHandler.sendEmptyMessage(1);
                        // read returns -1 at end of stream, so this branch sends the done message
                        // and skips the write.
                        if (numRead <= 0) {
                            // 下载完成
                            messageHandler.sendEmptyMessage(0);
                            break;
                        } else {
                            // 写入文件
                            fos.write(buf, 0, numRead);
                        }
                    } while (!cancelled);// 点击取消就停止下载.
                    // Reached both on completion and on cancellation.
                    fos.flush();
                    fos.close();
                    is.close();
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while connecting, reading or writing restores the buttons
                    // through message 2.
                    messageHandler.sendEmptyMessage(2);
                }
            }
        }
    }
}
