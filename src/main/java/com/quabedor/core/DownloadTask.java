/*
 * Downloads one URL to a local file on a background thread. The single parameter holds the URL and
 * the local path joined by "@". After the whole body is written and closed, a companion file named
 * the path plus ".ready" gets one byte, so its presence marks a finished download. The result is
 * null on success, or a message giving the HTTP status or the exception.
 */
package com.quabedor.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<String,Integer,String> {
    private Context context;
    private PowerManager.WakeLock mWakeLock;

    public DownloadTask(Context context) {
        this.context = context;
    }

    /**
     * Splits the path at its last slash into directory and name, and deletes it only when it
     * exists as a regular file.
     */
    private static void deleteFile(String downloadname)
    {
        String rootDir = downloadname.substring(0, downloadname.lastIndexOf("/"));
        String name = downloadname.substring(downloadname.lastIndexOf("/") + 1);
        File dfile = new File(rootDir, name);
        if (dfile.exists() && !dfile.isDirectory()) {
                dfile.delete();
        }
    }
        
    @Override
    protected String doInBackground(String... sParam) {
    	
        String sRemoteURL = sParam[0].split("@")[0];
        String sLocalFile = sParam[0].split("@")[1];
        
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection c = null;
        
        try {
            Log.i("downloading" , sRemoteURL + " / " + sLocalFile);
            URL url = new URL(sRemoteURL);
            c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(Download.TIMEOUT_CONNECTION);
            c.setReadTimeout(Download.TIMEOUT_SOCKET);
            
            Log.i("downloading file", "starting download");
            c.connect();

            // Any status but 200 returns the code and message before the local file is created.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.i("server error", c.getResponseMessage());
                return "Server returned HTTP " + c.getResponseCode() + " "
                        + c.getResponseMessage();
            }

            Log.i("downloading file", "getting file size" );
            // Used only for logging; it is -1 when the server sends no length.
            int fileLength = c.getContentLength();

            Log.i("downloading file", "" + fileLength + " bytes" );
            
            in = c.getInputStream();
            Log.i("creating local file", sLocalFile);

            out = new FileOutputStream(sLocalFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((count = in.read(data)) != -1) {
                total += count;
                out.write(data, 0, count);
            }
            
            // Closed before the marker is written so all data is flushed first; the second close
            // in finally is harmless.
            out.close();


            // create the ".ready" marker file
            Log.i("creating ready file", sLocalFile + ".ready");
            
            FileOutputStream rs = new FileOutputStream(sLocalFile + ".ready");
            rs.write(1);
            rs.close();
            
        } catch (Exception e) {
            // Removes the partially written local file.
            deleteFile(sLocalFile);
            return e.toString();
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            if (in != null)
                try {
                    in.close();
                } catch (IOException ignored) {
                }

            if (c != null)
                try {
                    c.disconnect();
                } catch (Exception e) {
                }
        }
        return null;
    }
}
