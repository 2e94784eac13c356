/*
 * Runs an About screen: version name, device number, hot line and time zone text views are filled
 * by presenter callbacks, and a web view loads the URL the presenter passes to loadContent.
 * initView sets up the web view's settings and clients before calling presenter.loadData(), so the
 * first load already has them. Link taps inside the page go to the presenter rather than
 * navigating the web view. A main-frame failure is recorded in isError and shown as llNetworkError
 * when the page finishes, and the refresh button reloads AboutPresenter.url. onDestroy detaches
 * and tears down the web view.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.xh.view.ToastUtil
import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.widget.CompatWebView
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.presenter.impl.AboutPresenter
import com.zalnerex.launcher.library.usercenter.ui.IAboutView
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<IAboutView, AboutPresenter>(), IAboutView {

    // Set only by onReceivedError for a main-frame failure, then read and cleared in
    // onPageFinished, so it spans just one load.
    var isError: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        mHeadWidget.setTitleText(R.string.title_about_us).setBackListener()
        // Swallow long clicks so the web content offers no context menu
        about_content_web_view.setOnLongClickListener { true }
        // LOAD_NO_CACHE fetches from the network instead of the cache, so a load made offline can
        // fail and reach onReceivedError.
        about_content_web_view.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        about_content_web_view.webViewClient = object : WebViewClient() {
            // Returning true stops the web view from navigating itself; the URL only reaches the
            // presenter, and nothing happens if presenter is null.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                presenter?.shouldOverrideUrlLoading(url)
                return true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a load error of the main frame counts. onPageFinished still fires after an
                // error, so this flag carries the failure into it.
                if (request?.isForMainFrame == true) {
                    // Toast text says the page failed to load.
                    ToastUtil.showShort(this@AboutActivity, "页面加载失败")
                    isError = true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (isError) {
                    llNetworkError.visibility = View.VISIBLE
                } else {
                    llNetworkError.visibility = View.GONE
                }
                // Reset so the next load starts clean
                isError = false
            }
        }

        about_content_web_view.webChromeClient = WebChromeClient()
        presenter.loadData()
        // Retry loads the presenter's fixed url, not the web view's current page; isError was
        // already cleared by the last onPageFinished.
        tvRefreshButton.setOnClickListener { about_content_web_view.loadUrl(AboutPresenter.url) }
    }

    override fun initPresenter(): AboutPresenter {
        return AboutPresenter()
    }

    override fun showVersionName(versionName: String) {
        about_version_name_tv.text = versionName
    }

    override fun showDeviceNumber(uuId: String) {
        about_device_number_tv.text = uuId
    }

    override fun showHotLine(hotLine: String) {
        about_hot_line_tv.text = hotLine
    }

    override fun showTimeZone(zoneName: String) {
        about_timezone_tv.text = zoneName
    }

    override fun loadContent(url: String) {
        about_content_web_view.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the view from its parent before destroy(), then dropping clients and stopping
        // the load, keeps callbacks from reaching this finished activity; destroy() comes last
        // because the view must not be used after it.
        about_content_web_view?.apply {
            this.parent?.let {
                (this.parent as ViewGroup).removeView(this)
            }

            this.webViewClient = null
            this.webChromeClient = null
            this.stopLoading()
            this.clearHistory()
            this.settings.javaScriptEnabled = false
            this.removeAllViews()
            this.destroy()
        }
    }
}
