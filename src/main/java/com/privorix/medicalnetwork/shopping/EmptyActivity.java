/*
 * Shows a bare screen whose title text comes from the "title" extra that start() puts in the
 * launching intent, with a back button whose clicks go to this activity as the listener.
 */
package com.privorix.medicalnetwork.shopping;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.R;

public class EmptyActivity extends ActivityBase {

    public static void start(Context ctx, String title) {
        Intent intent = new Intent(ctx, EmptyActivity.class);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    protected void initContext() {
        setContentView(R.layout.activity_empty);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }


}
