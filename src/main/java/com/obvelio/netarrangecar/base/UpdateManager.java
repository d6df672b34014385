/*
 * Fetches the APK at Operator.DOWN_APK_URL into the app's external files folder on a new thread
 * while a horizontal dialog shows 0 to 100 percent. When the fetch ends, it opens the file with
 * the package installer. The worker thread does all network and file work, and it posts every
 * dialog change, the failure toast and the install intent to the main looper through the shared
 * handler. showDownloadDialog is the only public entry point, so the dialog field is always set
 * before the thread starts.
 */
package com.obvelio.netarrangecar.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obvelio.netarrangecar.util.Operator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the chosen region's app with its progress shown, then hands it to the package installer.
 */
public class UpdateManager {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void showDownloadDialog(boolean cancelable) {
        this.dialog = new ProgressDialog(this.context);
        this.dialog.setTitle("正在下载");
        this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.dialog.setMax(100);
        this.dialog.setCancelable(cancelable);
        this.dialog.show();
        final String url = Operator.DOWN_APK_URL;
        // The file takes the URL's last path segment as its name, e.g. a URL ending in
        // /apk/3701.apk saves as 3701.apk.
        final File file = new File(this.context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
        new Thread(() -> {
            try {
                download(url, file);
                this.handler.post(() -> {
                    this.dialog.dismiss();
                    install(file);
                });
            } catch (IOException e) {
                this.handler.post(() -> {
                    this.dialog.dismiss();
                    Toast.makeText(this.context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            long total = connection.getContentLengthLong();
            long done = 0;
            int shown = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // The product is taken on longs before the cast, so large files don't overflow.
                // For example, 4096 of 8192 bytes gives 50. Without a Content-Length the total is
                // -1, so the bar stays at 0.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Only a rise posts, so there are at most 100 progress posts however many 8 KB
                // reads the file takes.
                if (percent > shown) {
                    shown = percent;
                    this.handler.post(() -> this.dialog.setProgress(percent));
                }
            }
        } finally {
            // Try-with-resources closes both streams first, and then this runs even when a read or
            // write throws.
            connection.disconnect();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws unless the authority matches a declared provider and the file lies
        // under a folder that provider exposes.
        intent.setDataAndType(FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK allows the start from a
        // context that isn't an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
