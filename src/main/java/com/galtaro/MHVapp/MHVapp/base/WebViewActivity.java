/*
 * Shows the web page named by the "url" intent extra, with JavaScript enabled and an initial zoom
 * scaled to the screen width.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.galtaro.MHVapp.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    String url;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        webView=(WebView)findViewById(R.id.webView1);
         url=getIntent().getStringExtra("url");
        webView.setVisibility(View.VISIBLE);
        webView.setPadding(5, 5, 5, 5);
        // Starts at the zoom percentage computed by getScale.
        webView.setInitialScale(getScale());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        Log.i("url",""+url);
    }
    private int getScale(){
        // Returns the screen width as a percentage of 1024 pixels, truncated; for example 720 /
        // 1024 = 0.703, times 100 = 70.3, returned as 70, so a 1024-pixel-wide page roughly fits
        // the display.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width)/new Double(1024);
        val = val * 100d;
        return val.intValue();
    }
}
