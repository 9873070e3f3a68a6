package com.galtaro.MHVapp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.galtaro.MHVapp.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads an attachment into the myHealthValet folder at the root of external storage and opens
 * it. execute(url, fileName): the file keeps the attachment's own name, which is what the detail
 * screens look for before downloading again. A failed download is deleted so it is not taken for
 * a saved copy.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private ProgressDialog mProgressDialog;
    private File file;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The callers close their own dialog as soon as the task starts, so this one stays up
        // until the download ends.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Downloading");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/myHealthValet/");
        folder.mkdirs();
        file = new File(folder, sUrl[1]);

        InputStream input = null;
        OutputStream output = null;
        HttpsURLConnection connection = null;
        try {
            // Stored paths may hold spaces, which a URL cannot carry as they are.
            URL url = new URL(sUrl[0].replace(" ", "%20"));
            connection = (HttpsURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            }
            // -1 when the server sends no Content-Length; the dialog then stays indeterminate.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            Log.e("DownloadTask", "download failed", e);
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        mProgressDialog.dismiss();
        if (result != null) {
            Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            file.delete();
        } else {
            try {
                CommonUtils.openFile(context, file);
            } catch (IOException e) {
                Toast.makeText(context, "Could not open the file", Toast.LENGTH_LONG).show();
            }
        }
    }
}
