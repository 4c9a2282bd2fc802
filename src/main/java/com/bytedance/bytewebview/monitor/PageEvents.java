/*
 * Callback contract through which WebViewDelegate hands the current page's shared PageInfo to its
 * stat listeners at each loading stage. The delegate asks isEnable before every callback. Of
 * onLoadSuccess, onLoadTimeout and onMainFrameError, it sends at most one per page load.
 */
package com.bytedance.bytewebview.monitor;

import android.webkit.WebView;

/**
 * 监控事件，主要来源于WebViewClient, WebChromeClient
 */

public interface PageEvents
{
    /**
     * 发起页面加载
     */
    void onPageLoadStart(PageInfo pageInfo, WebView webView);

    /**
     * 出错的地址不是当前页面地址时回调
     */
    void onErrorPage(PageInfo pageInfo, WebView webView, String urlEvent);


    /**
     * 加载成功
     */
    void onLoadSuccess(PageInfo pageInfo, WebView webView);

    /**
     * 加载超时，数据统计可能不完整
     */
    void onLoadTimeout(PageInfo pageInfo, WebView webView);

    /**
     * 页面加载完成
     */
    void onPageFinished(PageInfo pageInfo, WebView webView);

    /**
     * 主页面失败
     */
    void onMainFrameError(PageInfo pageInfo, WebView webView);


    /**
     * 上报主页面加载是否成功
     */
    void onPageFinishStatus(PageInfo pageInfo, WebView webView, boolean finished);

    /**
     * 页面可见性变化（所在窗口获得或失去焦点）
     */
    void onVisibilityChanged(PageInfo pageInfo, WebView webView, boolean visible);

    /**
     * Checked by the delegate right before each callback, so a listener can switch itself off
     * without being removed from the list.
     */
    boolean isEnable();

    /**
     * Adapter with empty callbacks that is enabled by default; subclasses override only the stages
     * they need.
     */
    abstract class Listener implements PageEvents
    {
        @Override
        public void onPageLoadStart(PageInfo pageInfo, WebView webView)
        {
        }

        @Override
        public void onErrorPage(PageInfo pageInfo, WebView webView, String urlEvent)
        {
        }

        @Override
        public void onLoadSuccess(PageInfo pageInfo, WebView webView)
        {
        }

        @Override
        public void onLoadTimeout(PageInfo pageInfo, WebView webView)
        {
        }

        @Override
        public void onPageFinished(PageInfo pageInfo, WebView webView)
        {
        }

        @Override
        public void onMainFrameError(PageInfo pageInfo, WebView webView)
        {
        }

        @Override
        public void onPageFinishStatus(PageInfo pageInfo, WebView webView, boolean finished)
        {
        }

        @Override
        public void onVisibilityChanged(PageInfo pageInfo, WebView webView, boolean visible)
        {
        }

        @Override
        public boolean isEnable()
        {
            return true;
        }
    }
}
