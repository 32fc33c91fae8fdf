/*
 * Shows release notes for an app upgrade, downloads the APK and hands it to the installer.
 * initState reads the DataUpgrade extra, setupData finishes the screen when it is missing, and
 * bindUpgradeData renders the notes and fixes the target path. A tap on the action button starts a
 * DownloadTask only when the offered version is newer; the task streams the file to apkPath,
 * drives the wave progress view and on success calls beginInstall, which sets the Upgrading
 * preference that onActivityResult and onDestroy clear again.
 */
package alo360.vn.aloloader.views;

import alo360.vn.aloloader.data.models.upgrade.DataUpgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import res.StringIds;

import app.binding.WaveWebBinding;

import app.device.AppController;
import app.device.AppHelper;
import app.device.AppLog;

import prefs.PreferenceStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpgradeActivity extends BaseActivity {
    private final Context context = this;
    private PreferenceStore prefs;
    private WaveWebBinding binding;
    private DataUpgrade upgradeData;
    /**
     * Target file in the public Downloads folder, set by bindUpgradeData and written by
     * DownloadTask.
     */
    private String apkPath;
    private DownloadTask downloadTask;
    /**
     * Last percentage drawn, so onProgressUpdate redraws only when the value changes.
     */
    private int progress;

    /**
     * Cancels a running task with interruption; with no task it only re-enables the button.
     */
    private void cancelDownload() {
        binding.actionButton.setEnabled(true);
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    /**
     * Drops the task reference and sets Upgrading before the installer is started, and resets
     * progress for a later attempt.
     */
    private void beginInstall(File file) {
        cancelDownload();

        prefs.putBoolean("Upgrading", true);
        progress = 0;
        installApk(file);
    }

    private void onBackClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        onBackPressed();
    }

    private void onDownloadClicked(View v) {
        AppHelper.avoidDoubleTap(v);
        binding.subtitleView.setVisibility(View.INVISIBLE);
        // When the offered version is not newer, only a status message is shown and nothing is
        // downloaded.
        if (AppController.getInstance().isNewerVersion(upgradeData.getVersionCode())) {
            binding.actionButton.setEnabled(false);
            File file = new File(apkPath);
            // A file left by an earlier attempt is removed before the new download.
            if (file.exists()) {
                file.delete();
            }
            cancelDownload();

            downloadTask = new DownloadTask();
            downloadTask.execute(upgradeData.getLinkDownLoad(context));
        } else {
            showStatus(getString(StringIds.upgradeNotAllowed));
        }
    }

    /**
     * Used for refusals and failures alike: shows the message, re-enables the button and puts the
     * wave view back at 0%.
     */
    private void showStatus(String text) {
        binding.actionButton.setEnabled(true);
        binding.subtitleView.setVisibility(View.VISIBLE);
        binding.subtitleView.setText(text);
        binding.waveView.setProgressValue(0);
        binding.waveView.setCenterTitle("0%");
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // upgradeData was read in initState, which BaseActivity calls before setupData.
        if (upgradeData != null) {
            bindUpgradeData();
        } else {
            Toast.makeText(context, getResources().getString(StringIds.errorOccurred) + " (501)", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void bindUpgradeData() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.webView.loadDataWithBaseURL(null, upgradeData.getContent(), "text/html", "utf-8", null);

        // Example: version "2.1" gives AloLoader_2.1.apk inside the Downloads folder.
        apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/AloLoader_" + upgradeData.getVersion() + ".apk";

        binding.hintView.setText(upgradeData.getVerNameAndCode());
        binding.titleView.setText(AppController.getInstance().getUserName());
    }

    @Override
    protected void bindListeners() {
        binding.closeButton.setOnClickListener(this::onBackClicked);
        binding.actionButton.setOnClickListener(this::onDownloadClicked);
    }

    @Override
    protected View createContentView() {
        binding = WaveWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initState() {
        prefs = PreferenceStore.getInstance();
        // Null when the launching intent carried no DataUpgrade, which setupData handles by
        // closing the screen.
        upgradeData = getIntent().getParcelableExtra("DataUpgrade");
        progress = 0;

        binding.waveView.setProgressValue(0);
        binding.waveView.setCenterTitle("0%");
        binding.waveView.setAnimDuration(2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the installer request clears the flag, whatever the result code.
        prefs.putBoolean("Upgrading", false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared here too so the flag does not stay set when the screen closes during an install.
        prefs.putBoolean("Upgrading", false);
        cancelDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.subtitleView.setVisibility(View.INVISIBLE);
    }


    /**
     * Takes the download URL, publishes whole percentages and returns "1" on success or the
     * exception message on failure.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file; the streams, and with the input the connection, close
                // whether or not it fails
                try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                     OutputStream output = new FileOutputStream(apkPath)) {

                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, when the length is known....
                        if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

                return "1";
            } catch (Exception e) {
                AppLog.logInfo(TAG, "Error: ", e.getMessage());
                // The message may be null, which onPostExecute treats like any other failure.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if ("1".equals(result)) {
                File apkFile = new File(apkPath);
                // The file is checked again after a reported success before the install starts.
                if (apkFile.exists()) {
                    beginInstall(apkFile);
                } else {
                    showStatus(getResources().getString(StringIds.fileNotFound));
                }
            } else {
                showStatus(getResources().getString(StringIds.downloadFailed));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progressPercents) {
            // Repeated percentages from successive 1024-byte reads are skipped, so the view is
            // redrawn at most once per percent.
            if (progress != progressPercents[0]) {
                progress = progressPercents[0];
                binding.waveView.setProgressValue(progress);
                binding.waveView.setCenterTitle(progress + "%");
            }
        }
    }
}
