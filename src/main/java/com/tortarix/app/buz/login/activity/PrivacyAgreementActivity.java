/*
 * Shows the privacy agreement page in a WebView under a toolbar with an up arrow and a fixed
 * title.
 */
package com.tortarix.app.buz.login.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.PrivacyAgreementBinding;
import com.tortarix.support.config.model.Hosts;

public class PrivacyAgreementActivity extends BaseActivity {
    PrivacyAgreementBinding privacyAgreementBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        privacyAgreementBinding = DataBindingUtil.setContentView(this, R.layout.privacy_agreement);
        setSupportActionBar(privacyAgreementBinding.toolbar);
        // The action bar can be null, so the up arrow and title are set only when one exists.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("隐私协议");
        }

        WebView mWebView = (WebView) findViewById(R.id.show_xy);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled before loadUrl, so scripts on the page run from the first load.
        // The address comes from Hosts.url.
        webSettings.setJavaScriptEnabled(true);
        String url = Hosts.url("http://files.example/public/yinsixieyi.html");
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
