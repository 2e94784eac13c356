/*
 * Shows an HTML string, passed in the "content" extra, in a WebView below a toolbar whose back
 * icon closes the screen. init inflates the layout and configures the WebView before it reads the
 * extra, and empty content finishes the activity before anything is loaded or recorded. Every load
 * goes through loadData, so the refresh button on the error overlay can replay the same stored
 * string. Each finished page is run through a script that scales its images down to the view
 * width.
 */
package com.zalnerex.launcher.library.usercenter

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.widget.CompatWebView
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.router.anno.Router

@Router(path = "/user/direction")
class DirectionActivity : AbsActivity() {
    /**
     * checkContent sets this value, and the refresh button reuses it.
     */
    var content: String? = null
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_direction)
        initDensityAdaptation()

        initView()
        // Returning here skips both the load and the click record when content is missing or
        // empty.
        if (checkContent()) return

        loadData(content)

        BuryDetail.onClick(BuryDetail.USER_NOTICE_INTO)
    }

    private fun loadData(content: String?) {
        val data = content ?: ""
        // With a null base URL and no history URL, the page is rendered from the string alone as
        // UTF-8 HTML.
        findViewById<CompatWebView>(R.id.webContent).loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(com.zalnerex.launcher.user.R.drawable.bg_head_left_back_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // Consuming long presses stops the WebView from starting text selection or a context menu.
        findViewById<CompatWebView>(R.id.webContent).setOnLongClickListener { true }
        // JavaScript must stay enabled for the image resize script in imgReset to run.
        findViewById<CompatWebView>(R.id.webContent).settings.javaScriptEnabled = true
        findViewById<CompatWebView>(R.id.webContent).settings.setSupportZoom(true)
        findViewById<CompatWebView>(R.id.webContent).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<CompatWebView>(R.id.webContent).settings.loadWithOverviewMode = true
        findViewById<CompatWebView>(R.id.webContent).webViewClient = object : WebViewClient() {
            // Returning true for every URL keeps links inside the content from navigating away.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                imgReset()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A load error of the main frame shows the error overlay. The refresh button hides
                // it again and reloads the stored content.
                if (request?.isForMainFrame == true) {
                    findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.VISIBLE
                }
            }
        }
        findViewById<CompatWebView>(R.id.webContent).webChromeClient = WebChromeClient()
        findViewById<TextView>(R.id.tvRefreshButton).setOnClickListener {
            findViewById<FrameLayout>(R.id.llNetworkError).visibility = View.GONE
            loadData(content)
        }
    }

    /**
     * 检查内容是否合理法
     *
     * @return true: 内容不合理
     */
    private fun checkContent(): Boolean {
        content = intent.getStringExtra("content")
                LogUtils.d("展示内容： $content")
        if (TextUtils.isEmpty(content)) {
            finish()
            return true
        }
        return false
    }

    /**
     * 重置图片大小
     */
    private fun imgReset() {
        // Sets each img's max width to 100% and its height to auto, so wide images shrink to the
        // page width and keep their aspect ratio.
        findViewById<CompatWebView>(R.id.webContent)?.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];       " + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "})()")
    }
}
