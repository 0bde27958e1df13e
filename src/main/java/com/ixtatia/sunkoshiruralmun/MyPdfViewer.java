/*
 * Opens PDF files that sit in the app's external files directory in MuPDF's DocumentActivity by
 * passing a file URI with ACTION_VIEW. It also reports whether external storage is mounted for
 * writing.
 */
package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.artifex.mupdf.viewer.DocumentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyPdfViewer {
    private Context context;

    public MyPdfViewer(Context context) {
        this.context = context;
    }

    /**
     * Starts the activity through the stored context, so that context must be able to start
     * activities.
     */
    private void startMuPDFActivity(Uri uri) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        context.startActivity(intent);
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or missing media gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public void openPdf(String filename) {
        // The filename is relative to getExternalFilesDir(null), so "a.pdf" resolves to that
        // directory plus "/a.pdf".
        File document = new File(context.getExternalFilesDir(null) + File.separator + filename);
        startMuPDFActivity(Uri.fromFile(document));
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
