/*
 * Downloads a file named in a JSON object into the app's external cache while showing a donut
 * progress view. The constructor builds the dialog and immediately starts DownloadTask, an
 * AsyncTask that streams the response into a temporary file named by the hash of the file name. It
 * then moves that file into a folder derived from the name. The task holds a partial wake lock for
 * the transfer and releases it on completion or cancellation. Failures, Cancel and Back all go
 * through cancelDownload, which stops the task and removes the temporary file.
 */
package com.valdator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class DownloadDialog extends AlertDialog
{

    private DonutProgress progressView;

    private Context context;
    private JSONObject downloadInfo;
    private PowerManager.WakeLock wakeLock;
    private DownloadTask downloadTask;

    public DownloadDialog(final Context context, final JSONObject downloadInfo)
    {
        // The custom dialog theme is applied only on Lollipop and newer; 0 selects the default
        // theme for the context.
        super(context, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.style.DialogAlert : 0);
        // Taps outside do not dismiss it, so the dialog can only close through Cancel, Back or the
        // task's own dismiss.
        setCanceledOnTouchOutside(false);
        try
        {
            this.context = context;
            this.downloadInfo = downloadInfo;

            this.setTitle(context.getString(R.string.loading));

            // The context must be an Activity; any other context throws here, the exception is
            // swallowed, and the task is never started.
            Activity activity = ((Activity) context);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
            this.setView(view);

            progressView = (DonutProgress) view.findViewById(R.id.donut_progress);
            this.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.cancel), new DownloadCancelListener(this));

            downloadTask = new DownloadTask(context);
            // Spaces in the URL are replaced with %20, e.g. "my file.zip" becomes "my%20file.zip".
            downloadTask.execute((AppState.stringTable[0] + AppState.stringTable[56] + downloadInfo.getString(AppState.stringTable[32])).replace(" ", "%20"));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Stops the task and deletes the temporary file; both steps are attempted even when the task
     * has already finished, and errors are ignored.
     */
    final void cancelDownload()
    {
        try
        {
            if (downloadTask != null)
            {
                downloadTask.cancel(true);
            }

            // This is the same name as the temporary file in doInBackground: the string hash code
            // of the file name entry.
            File file = AppHelper.getExternalCacheFile(context, downloadInfo.getString(AppState.stringTable[32]).hashCode() + "");
            file.delete();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void onBackPressed()
    {
        // The base call dismisses the dialog, then the download is cancelled.
        super.onBackPressed();

        cancelDownload();
    }

    /**
     * Runs the transfer off the main thread; returns "1" on success and null on any failure or
     * cancellation.
     */
    private final class DownloadTask extends AsyncTask<String, Integer, String>
    {

        private Context context;

        public DownloadTask(Context context)
        {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl)
        {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try
            {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                String responseLog = "" + connection.getResponseCode();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    return null;
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // Written under a hashed name so a partial file never sits at the final path.
                File partFile = AppHelper.getExternalCacheFile(context, downloadInfo.getString(AppState.stringTable[32]).hashCode() + "");

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(partFile);

                // An 8 KB buffer; total counts the bytes read so far as a long, so the percentage
                // math does not overflow on large files.
                byte data[] = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled())
                    {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

                final String dest = AppHelper.getExternalCacheFile(context, downloadInfo.getString(AppState.stringTable[32]).replace(".", "") + "/" + downloadInfo.getString(AppState.stringTable[11])).getPath();
                // The target folder is the file name entry with dots removed, e.g. "a.b.zip" gives
                // "abzip"; the file inside takes its name from the other entry.
                File destFile = AppHelper.getExternalCacheFile(context, downloadInfo.getString(AppState.stringTable[32]).replace(".", ""));
                destFile.mkdirs();
                partFile.renameTo(new File(destFile, downloadInfo.getString(AppState.stringTable[11])));
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
                try
                {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                }
                catch (Exception ignored)
                {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Reached only when no exception and no early return happened.
            return "1";
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Acquired without a timeout, so onPostExecute or onCancelled must release it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
        }

        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            super.onProgressUpdate(progress);
            if (progressView != null)
            {
                progressView.setProgress(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (wakeLock != null)
            {
                wakeLock.release();
            }
            // On failure the temporary file is deleted; the dialog is dismissed either way.
            if (result == null || !result.equals("1"))
            {
                cancelDownload();
            }
            dismiss();
        }

        @Override
        protected void onCancelled()
        {
            // onPostExecute is skipped after cancel, so the CPU lock is released here
            if (wakeLock != null && wakeLock.isHeld())
            {
                wakeLock.release();
            }
        }
    }
}
