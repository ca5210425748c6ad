package com.alrivel.cyrotia.activity.report;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;

/**
 * Shows a report page of the web version: the URL comes in the "String" extra, and "Int" names
 * the report (5 mileage, 6 oil) for the title.
 */
public class StatisticsResultActivity extends CommonBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links of the report page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("String");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics_result;
    }

    @Override
    protected String getToolBarTitle() {
        switch (getIntent().getIntExtra("Int", 0)) {
            case 5:
                return "里程报表";
            case 6:
                return "油耗报表";
            default:
                return "统计结果";
        }
    }
}
