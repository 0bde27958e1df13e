package com.ixtatia.sunkoshiruralmun;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: file downloads into the external files dir, removal of the local
 * copies of changed feeds, and Nepali digits.
 */
public class CommonFunctions {
    private static final String TAG = "MyCommonFunctions";
    private Context context;

    public CommonFunctions(Context context) {
        this.context = context;
    }

    /**
     * Fetches url on a background thread into the external files dir, under the name that
     * URLUtil.guessFileName gives, e.g. "/uploads/a.pdf" is saved as "a.pdf".
     */
    public void downloadfile(final String url) {
        final File file = localFile(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    Log.d(TAG, url + " " + e.toString());
                }
            }
        }).start();
    }

    /**
     * When the feed data changed, deletes the local copies of every "file" and "image" named in
     * the old data, so that they are downloaded anew. Both are JSON arrays of items; old is null
     * when nothing was stored before.
     */
    public void cleancache(String old, String now) {
        if (old == null || old.equals(now)) return;
        try {
            JSONArray items = new JSONArray(old);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                for (String key : new String[]{"file", "image"}) {
                    if (!item.has(key)) continue;
                    JSONArray paths = item.get(key) instanceof JSONArray ? item.getJSONArray(key) : new JSONArray().put(item.getString(key));
                    for (int j = 0; j < paths.length(); j++) {
                        if (!paths.getString(j).equals("undefined")) {
                            localFile("http://portal.example" + paths.getString(j)).delete();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Returns text with the digits 0-9 written as Nepali digits, e.g. "12" gives "१२".
     */
    public String conv_num_eng2np(String text) {
        StringBuilder np = new StringBuilder();
        for (char c : text.toCharArray()) {
            np.append(c >= '0' && c <= '9' ? (char) ('०' + (c - '0')) : c);
        }
        return np.toString();
    }

    private File localFile(String url) {
        return new File(context.getExternalFilesDir(null) + File.separator + URLUtil.guessFileName(url, null, null));
    }
}
