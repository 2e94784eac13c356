/*
 * Shows an advert's web page in a full-screen WebView and loads only URLs whose whole text matches
 * one of a fixed set of host patterns. start and buildIntent pass the URL as an intent extra.
 * initView fills the pattern set first, then sets up the WebView with JavaScript and DOM storage,
 * its clients and a script bridge, and finally checks and loads that URL. Later navigations go
 * through the same matchUrl check, and a non-matching URL or a main-frame load error shows the
 * bundled empty page instead. The page closes from the exit text or when page script calls finish
 * through LauncherJs.
 */
package com.zalnerex.launcher.library.advert.ui.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.common.js.JsCallback;
import com.zalnerex.launcher.common.js.LauncherJs;
import com.zalnerex.launcher.common.util.ActivityUtil;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.advert.AdvertEntity;
import com.zalnerex.launcher.library.advert.presenter.impl.AdvertPresenter;
import com.zalnerex.launcher.library.advert.ui.IAdvertView;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.ZStringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 广告详情页<br>
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdvertActivity extends BaseActivity<IAdvertView, AdvertPresenter> implements IAdvertView {
    
    /**
     * Intent extra key shared by buildIntent and initView.
     */
    private static final String URL = "url";
    /**
     * Template for whole-URL patterns: http or https, the host pattern placed at %s, an optional
     * colon and digits for a port, and an optional path starting with a slash.
     */
    private static final String URL_FORMAT = "http[s]?://%s(:[\\d]+)?(/.*)?";
    
    private WebView advertWebView;
    private TextView advertExitTv;
    private ProgressBar advertProgressBar;
    
    /**
     * Empty until fillWhiteUrls runs in initView; while it is empty, matchUrl rejects every URL.
     */
    private Set<String> whiteUrlSet = new HashSet<>();
    
    public static void start(@NotNull Activity activity, @NotNull AdvertEntity advertEntity) {
        activity.startActivity(buildIntent(activity, advertEntity));
    }
    
    public static Intent buildIntent(Context context, AdvertEntity advertEntity) {
        Intent intent = new Intent(context, AdvertActivity.class);
        // A null entity leaves the extra unset, so initView reads a null URL and finishes at once.
        if (advertEntity != null) {
            intent.putExtra(URL, advertEntity.getUrl());
        }
        return intent;
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_advert;
    }
    
    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
    
    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        fillWhiteUrls();
        
        advertWebView = findView(R.id.advert_web_view);
        advertExitTv = findView(R.id.advert_exit_tv);
        advertProgressBar = findView(R.id.advert_progress_bar);
        
        ZOnClickHelper.setOnClickListener(advertExitTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        WebSettings webSettings = advertWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21. HTTPS pages may load HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        advertWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XHLog.d("Debug[Lc] ", "跳转页面 : " + url);
                // 只有url匹配才加载
                if (matchUrl(url)) {
                    XHLog.d("Debug[Lc] ", "url匹配");
                    // Returning the superclass result lets the WebView load the matching URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    XHLog.d("Debug[Lc] ", "url不匹配");
                    advertWebView.loadUrl("file:///android_asset/html/empty.html");
                    // Returning true cancels the requested navigation, leaving the empty page that
                    // loadUrl just started in its place.
                    return true;
                }
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error of the main frame swaps the page for the bundled empty page.
                if (request.isForMainFrame()) {
                    advertWebView.loadUrl("file:///android_asset/html/empty.html");
                }
            }
        });
        
        advertWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                advertProgressBar.setProgress(newProgress);
                // At 100 the bar fades from full to zero opacity over 500 ms and is then made
                // invisible, keeping its layout space; any lower value shows it again.
                if (newProgress == 100) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            advertProgressBar.setVisibility(View.INVISIBLE);
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    advertProgressBar.startAnimation(alphaAnimation);
                } else {
                    advertProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        
        advertWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long click keeps the WebView's default long-press behaviour, such
                // as text selection, from starting.
                return true;
            }
        });
        
        // Page script reaches this object under LauncherJs.NAME; its finish callback closes this
        // activity through ActivityUtil.
        advertWebView.addJavascriptInterface(new LauncherJs(new JsCallback() {
            @Override
            public void finish() {
                ActivityUtil.finish(AdvertActivity.this);
            }
        }), LauncherJs.NAME);
        
        String url = getIntent().getStringExtra(URL);
        // A null or empty URL ends the activity without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else if (matchUrl(url)) {
            advertWebView.loadUrl(url);
        } else {
            XHLog.d("Debug[Lc] ", "url不匹配 : " + url);
            advertWebView.loadUrl("file:///android_asset/html/empty.html");
        }
    }
    
    private void fillWhiteUrls() {
        // Dots in the host patterns are escaped so that they match only a literal dot.
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "192\\.168\\.5\\.5"));
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "192\\.168\\.5\\.51"));
        
        // \w* matches word characters but no dot, so at most one label may stand before each
        // suffix; a host with two labels before it fails.
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.testing\\.example"));
        
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.preview\\.example"));
        
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.pre\\.portal\\.example"));
        
        whiteUrlSet.add(ZStringUtil.format(URL_FORMAT, "\\w*\\.portal\\.example"));
    }
    
    private boolean matchUrl(String url) {
        if (whiteUrlSet.isEmpty()) {
            return false;
        }
        // Patterns are compiled on every call and tried in set order until one matches. matches()
        // must cover the whole URL, so a host followed by extra characters before the port or path
        // fails, and so does a query with no slash before it.
        boolean matches = false;
        Iterator<String> iterator = whiteUrlSet.iterator();
        Pattern pattern;
        while (iterator.hasNext() && !matches) {
            pattern = Pattern.compile(iterator.next());
            matches = pattern.matcher(url).matches();
        }
        return matches;
    }
    
    @Override
    public AdvertPresenter initPresenter() {
        return new AdvertPresenter();
    }
}
