package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the MuPDF viewer, which is not served here: it shows the name of the document in
 * its intent's data and renders nothing.
 */
public class DocumentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getData().getLastPathSegment());
        setContentView(name);
    }
}
