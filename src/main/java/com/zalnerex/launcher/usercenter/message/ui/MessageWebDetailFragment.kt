/*
 * Shows a message's web content: once the view exists it takes the message from the view model,
 * builds a web view in code and loads the message url. The web view's client sends link clicks
 * back to the message url and flags a failed main-page load so the error overlay appears when
 * loading finishes. A progress bar follows loading, a refresh button reloads the same url, and
 * onDestroy detaches and destroys the web view.
 */
package com.zalnerex.launcher.usercenter.message.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.CompatWebView
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.usercenter.R
import com.zalnerex.launcher.usercenter.message.MessageDetailViewModel

/**
 * 描述:h5内容显示
 */
class MessageWebDetailFragment : AbsFragment() {

    lateinit var messageViewModel: MessageDetailViewModel

    /**
     * Held so onDestroy can tear the web view down; stays null if creation fails and is set back
     * to null once destroyed.
     */
    var mWebView: WebView? = null
    /**
     * Set by the legacy error callback for a main-page failure, read by onPageFinished to choose
     * the overlay, then cleared for the next load.
     */
    var isError: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        messageViewModel = obtainViewModel(MessageDetailViewModel::class.java)
        return inflater.inflate(R.layout.usercenter_fragment_web_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a message a toast is shown and no web view is created, so the content area stays
        // empty.
        val messageEntity = messageViewModel.message.get() ?: run {
            showToast("缺少必要参数！")
            return
        }
        showWebView(messageEntity.url)
    }

    private fun showWebView(contentUrl: String?) {
        // Creating the web view may throw; the failure is logged and the method returns with
        // mWebView left null.
        val webview = try {
        CompatWebView(context).also { mWebView = it }
        } catch (e: Exception) {
            e.printStackTrace()
            XHLog.e("Log[Lc] ", "创建webview失败，" + e.message)
            return
        }
        webview.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        // Index 0 puts the web view first among flContent's children, so it is drawn beneath them.
        requireView().findViewById<FrameLayout>(R.id.flContent).addView(webview, 0)

        requireView().findViewById<TextView>(R.id.tvRefreshButton)
            .setOnClickListener { webview.loadUrl(contentUrl ?: "") }

        webviewInit(webview, contentUrl)

        webview.loadUrl(contentUrl ?: "")
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun webviewInit(webView: WebView, contentUrl:String?) {

        webView.settings.also {
            it.domStorageEnabled = true //启用或禁用DOM缓存
            it.javaScriptEnabled = true
            it.setLoadsImagesAutomatically(true)    //自动加载图片
            it.cacheMode = WebSettings.LOAD_NO_CACHE        //缓存模式
            if (Build.VERSION.SDK_INT >= 21) {
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }

        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A navigation the page starts is cancelled and the message url is loaded instead,
                // so a link click reloads the message page; a null message gives an empty url.
                view?.loadUrl(messageViewModel.message.get()?.url ?: "")
                return true
            }

            // A server redirect, reported from API 24, is loaded as usual, since reloading the
            // message url would redirect again without end.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return request?.isRedirect != true && shouldOverrideUrlLoading(view, request?.url?.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

                super.onReceivedError(view, errorCode, description, failingUrl)

                if (failingUrl == null || failingUrl == contentUrl || failingUrl == "$contentUrl/") {

                    CustomToast.showToast("页面加载失败")
                    isError = true
                }

            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The error arrives before onPageFinished for the same load, so the overlay
                // reflects that load; clearing the flag lets a successful refresh hide it.
                if (isError) {
                    requireView().findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.GONE
                }

                isError = false
            }
        }

        webView.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar is hidden; below that it is shown with the current value, so 40
                // sets it to 40.
                if (newProgress == 100) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detached from its parent and stripped of its clients before destroy, so callbacks, which
        // call requireView, don't run once the fragment's view is gone.
        mWebView?.let{
            val parent = it.parent

            if (null != parent) {
                (parent as ViewGroup).removeView(it)
            }

            it.webViewClient = null
            it.webChromeClient = null
            it.stopLoading()
            it.clearHistory()
            it.settings.javaScriptEnabled = false
            it.removeAllViews()
            it.destroy()

            mWebView = null
        }
    }
}
