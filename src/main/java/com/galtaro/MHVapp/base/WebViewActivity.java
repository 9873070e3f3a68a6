/*
 * Displays the web page whose address arrives in the launching intent's "url" extra, with
 * JavaScript enabled and an initial zoom set from the screen width.
 */
package com.galtaro.MHVapp.base;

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
        // Wraps the base context so the Calligraphy font settings apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AD235E")));
        webView= (WebView) findViewById(R.id.webView1);
        url = getIntent().getStringExtra("url");
        webView.setVisibility(View.VISIBLE);
        webView.setPadding(5, 5, 5, 5);
        webView.setInitialScale(getScale());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        Log.i("url",""+url);
    }

    /**
     * Returns the screen width as a percentage of 1024 pixels, truncated. For example, 720 px
     * gives 70.3125, which becomes 70, so content 1024 pixels wide fits the screen.
     */
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width) / new Double(1024);
        val = val * 100d;
        return val.intValue();
    }
}
