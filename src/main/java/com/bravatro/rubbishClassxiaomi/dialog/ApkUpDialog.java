/*
 * Update dialog that shows release notes and, on confirm, switches to a progress view, downloads
 * an APK on a background thread and then starts the system installer. The worker thread writes
 * progress into the progress and progress_b fields and posts message codes to mHandler. mHandler
 * updates the bar, installs the file or shows a toast. Cancelling sets cancelUpdate, which the
 * read loop checks after each chunk. The file is saved to a fixed folder under external storage,
 * and that folder is emptied before each download.
 */
package com.bravatro.rubbishClassxiaomi.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkUpDialog extends Dialog {
    private OnClickListener onClickListener;
    private Context context;
    private ProgressBar progress_bar;
    private TextView progress_tv;
    /**
     * Whole percent from 0 to 100, shown as text; for example, 512 of 2048 bytes gives 25.
     */
    private int progress;
    /**
     * The same ratio scaled by 10000, so 512 of 2048 gives 2500. The bar fills only if its maximum
     * is 10000.
     */
    private int progress_b;
    private static final int DOWNLOAD = 3;
    private static final int DOWNLOAD_FINISH = 4;
    private static final int NO_PERMISSION = 5;
    private static final int DOWNLOAD_FAIL = 6;
    private String downloadUrl;
    private String fileName;
    private String mSavePath;
    /**
     * Set on the main thread by the cancel button and read by the download loop after each chunk
     * is written.
     */
    private boolean cancelUpdate = false;
    private String content;

    /**
     * Runs on the looper of the thread that creates the dialog. Each case reads the progress
     * fields at the moment the message is handled, not when it was sent.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条
                    progress_bar.setProgress(progress_b);
                    progress_tv.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    // The installer is started before the dialog is dismissed. installApk returns
                    // silently if no file is found at mSavePath.
                    installApk();
                    dismiss();
                    break;
                // Reached when either storage permission is missing. The dialog is not dismissed,
                // so it stays on the progress view.
                case NO_PERMISSION:
                    ToastUtils.showToast(context, context.getString(R.string.check_storage_jurisdiction) + "！");
                    break;
                case DOWNLOAD_FAIL:
                    ToastUtils.showToast(context, "下载失败，请稍后重试");
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * fileName is fixed, so every download writes the same file name in the save folder.
     */
    public ApkUpDialog(Context context, String content, String downloadUrl) {
        super(context, R.style.DialogStyle1);
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.fileName = "rubbish.apk";
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_up_layout);
        // Touching outside does not close this dialog, so only the buttons or the back key close
        // it.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = DensityUtils.getScreenWidth(context);
            window.setGravity(Gravity.CENTER);
        }
        initView();
    }

    private void initView() {
        LinearLayout top_ll = findViewById(R.id.top_ll);
        TextView cancel = findViewById(R.id.cancel);
        View error_rl = findViewById(R.id.error_rl);
        View dv = findViewById(R.id.dv);
        View up_progress_ll = findViewById(R.id.up_progress_ll);
        View share_rl = findViewById(R.id.share_rl);
        TextView confirm = findViewById(R.id.confirm);
        progress_bar = findViewById(R.id.progress_bar);
        progress_tv = findViewById(R.id.progress_tv);
        TextView simple_tv = findViewById(R.id.simple_tv);
        simple_tv.setText(content);
        // Dismisses the dialog and then sets cancelUpdate, so a running download stops after its
        // current chunk.
        error_rl.setOnClickListener(view -> {
            dismiss();
            cancelUpdate = true;
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
        });
        // Notifies the listener first, then hides the notes and confirm area, shows the progress
        // view and relabels the cancel text.
        share_rl.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onConfirm();
            }
            dv.setVisibility(View.GONE);
            share_rl.setVisibility(View.GONE);
            simple_tv.setVisibility(View.GONE);
            up_progress_ll.setVisibility(View.VISIBLE);
            cancel.setText(getContext().getResources().getString(R.string.cancel));
            // A single-thread pool runs one DownloadApkThread as a Runnable. shutdown lets that
            // task finish but accepts no more tasks. A new pool is created on each tap, but the
            // button hides itself after the first tap.
            ExecutorService threadPool = Executors.newFixedThreadPool(1);
            threadPool.execute(new DownloadApkThread());
            threadPool.shutdown();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Extends Thread, but the pool only uses it as a Runnable, so its own start is never called.
     */
    private class DownloadApkThread extends Thread {
        public void run() {
            // 检测读写权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downApk();
            } else {
                mHandler.sendEmptyMessage(NO_PERMISSION);
            }
        }
    }

    /**
     * Streams downloadUrl into mSavePath/fileName in 1024-byte chunks. It posts DOWNLOAD for each
     * chunk and DOWNLOAD_FINISH once read returns no more bytes. If storage is not mounted,
     * nothing is sent and the dialog stays on its progress view. Any exception posts
     * DOWNLOAD_FAIL, and finally closes whichever streams were opened.
     */
    private void downApk() {
        InputStream is = null;
        FileOutputStream fos = null;
        int count;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdPath = Environment.getExternalStorageDirectory() + "/";
                // mSavePath is set here, before the connection opens; installApk reads it later on
                // the main thread.
                mSavePath = sdPath + "rubbish/apk";
                URL url = new URL(downloadUrl);
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Asking for identity encoding requests an uncompressed body, so the content
                // length matches the bytes read and the ratio can reach 100.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                is = conn.getInputStream();
                // The folder is emptied only after the connection and stream open, so a failed
                // connect leaves the previous file in place.
                clearDir(mSavePath);
                File apkFile = new File(mSavePath, fileName);
                // 判断父文件夹是否存在
                if (!apkFile.getParentFile().exists()) {
                    apkFile.getParentFile().mkdirs();
                }
                Log.e("apkFile", "==" + context.getPackageName());
                // 判断文件是否存在
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                fos = new FileOutputStream(apkFile);
                int total = 0;
                byte[] buffer = new byte[1024];
                // 写入到文件中
                do {
                    // Each pass reads up to 1024 bytes, updates progress, posts DOWNLOAD and
                    // writes the chunk. A read of -1 ends the loop with DOWNLOAD_FINISH.
                    count = is.read(buffer);
                    total += count;
                    // 计算进度条位置（服务器未给出大小时为 -1，进度无从计算）
                    if (length > 0) {
                        // Float division avoids integer truncation to 0. For example, total 3072
                        // of length 4096 gives progress 75 and progress_b 7500.
                        progress = (int) (((float) total / length) * 100);
                        progress_b = (int) (((float) total / length) * 10000);
                    }
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    // When the loop ends through cancelUpdate instead, neither a finish nor a fail
                    // message is sent, so nothing is installed.
                    if (count <= 0) {
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    fos.write(buffer, 0, count);
                } while (!cancelUpdate);
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装
     */
    private void installApk() {
        File apkFile = new File(mSavePath, fileName);
        if (!apkFile.exists()) {
            return;
        }
        // Intent to install APK
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start from a context that is not an activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    /**
     * 清空指定文件夹中的文件
     */
    public static void clearDir(String filePath) {
        // Deletes only direct children and ignores the delete results. Non-empty subfolders
        // remain, because File.delete fails on them.
        File dir = new File(filePath);
        if (!dir.exists()) {
            return;
        }

        if (!dir.isDirectory()) {
            return;
        }

        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return;
        }

        for (File file : fileList) {
            file.delete();
        }
    }
}
