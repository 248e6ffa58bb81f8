/*
 * Shows a web page under a title bar; both come from intent extras under KEY_TITLE and KEY_URL.
 * JavaScript is enabled, and a plain WebViewClient is set on the view.
 */
package com.app.niudaojia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页：标题栏显示传入的标题，WebView 打开传入的网址（两者都可能为空），页内链接仍在本页打开
 */
public class UrlWebClientActivity extends BaseActivity {
	public static final String KEY_TITLE = "key_UrlWebClientActivity_title";
	public static final String KEY_URL = "url";

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.webview)
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra(KEY_URL);
		// An empty or missing URL loads nothing and leaves the page blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
