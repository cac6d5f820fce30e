/*
 * Shows the way from the current address to the target address on a bundled HTML map inside a
 * WebView. initViews reads the "model" extra and builds a javascript: call from
 * LogicFace.addressBean and LogicFace.targetAddressBean into url, then loads map.html. Each
 * finished page posts to handler, which runs that call once and clears it. The progress overlay
 * appears when a page starts and hides when it finishes, and its bar follows WebChromeClient
 * progress. Volume and back keys are resolved against shared LogicFace state.
 */
package com.milelio.chuxingzhushou.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;

public class MapView extends Activity
{

    private WebView mWebView;
    /**
     * Pending javascript: call, set in initViews and set back to null by handler after it runs, so
     * later page loads do not run it again.
     */
    private String url;
    /**
     * The "model" intent extra: "0" calls showm2 with an empty start name, and "1" and "2" call
     * showm with a mode argument of 1 or 2.
     */
    private String model;
    //加载图标
    public ProgressBar progressBar;
    public RelativeLayout relativeLayout_progressbar;
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            // The script is only run once a page has finished loading, so the map functions it
            // calls exist by then; url stays null when model is not "0", "1" or "2", and is
            // cleared once the script has run.
            if(mWebView != null && url != null)
            {
            	mWebView.loadUrl(url);
            	url = null;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview);
        initViews();
    }

    private void initViews()
    {
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        relativeLayout_progressbar = (RelativeLayout)findViewById(R.id.relativeLayout_progressbar);
    	mWebView = (WebView)findViewById(R.id.webview);
        // JavaScript must be on, or the javascript: URL that handler passes to loadUrl would not
        // run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Cached copies of the map page and its resources are used even when stale, and the
        // network is used only for what is not cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(MapView.this, description, Toast.LENGTH_SHORT).show();
            };

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Posting the script load instead of calling loadUrl here lets this callback
                // return first; the script's own load finishes a page too, and then the handler
                // has no script left to run.
                handler.sendEmptyMessageDelayed(0, 0);
                //隐藏加载图标
                relativeLayout_progressbar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	//显示加载进度条
            	relativeLayout_progressbar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
        
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
        	
        	@Override
        	public void onProgressChanged(WebView view, int newProgress)
            {
                //给progressbar赋值
        		progressBar.setProgress(newProgress);
            }
        });
        model = getIntent().getStringExtra("model");
        
        String loading = getResources().getString(R.string.loading);
        String from = getResources().getString(R.string.from);
        String to = getResources().getString(R.string.to);
        // The start name falls back to "milelio" when the address is null; only models "1" and "2"
        // pass it to the page.
        String fromAddress = LogicFace.addressBean.address;
        if (fromAddress == null) 
        {
			fromAddress = "milelio";
		}
        // For model "1" with start 39.9,116.4 and target 31.2,121.5 the script begins
        // javascript:showm(39.9,116.4,31.2,121.5,12,1,'start name','target name', followed by the
        // quoted loading, from and to strings.
        if(model.equals("0"))
        {
        	url = "javascript:showm2(" + LogicFace.addressBean.latitude+ "," + LogicFace.addressBean.longitude + ",";
        	url += LogicFace.targetAddressBean.latitude + "," + LogicFace.targetAddressBean.longitude + ",12,1,'','";
        	url += escapeJs(LogicFace.targetAddressBean.address) + "','" +  loading + "','" + from + "','" + to + "')";
        }
        else if(model.equals("1"))
        {
        	url = "javascript:showm(" + LogicFace.addressBean.latitude+ "," + LogicFace.addressBean.longitude + ","; 
        	url += LogicFace.targetAddressBean.latitude + "," + LogicFace.targetAddressBean.longitude + ",12,1,'";
        	url += escapeJs(fromAddress) + "','" + escapeJs(LogicFace.targetAddressBean.address) + "','" + loading + "','" + from + "','" + to + "')";
        }
        else if(model.equals("2"))
        {
        	url = "javascript:showm(" + LogicFace.addressBean.latitude+ "," + LogicFace.addressBean.longitude + ","; 
        	url += LogicFace.targetAddressBean.latitude + "," + LogicFace.targetAddressBean.longitude + ",12,2,'";
        	url += escapeJs(fromAddress) + "','" + escapeJs(LogicFace.targetAddressBean.address) + "','" + loading + "','" + from + "','" + to + "')";
        }
	  	// The page is loaded only after url is set, so onPageFinished for this page finds the
	  	// script ready.
	  	mWebView.loadUrl("file:///android_asset/map_html/map.html");
	  	
	}

	// 转义反斜杠和单引号，避免地址文本破坏脚本中的字符串
	private static String escapeJs(String text)
	{
		if (text == null)
		{
			return null;
		}
		return text.replace("\\", "\\\\").replace("'", "\\'");
	}

 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Volume keys are consumed with no action when a sound player exists and its sound flag is
		// off or its lock screen flag is set. Every other key reaches the default Activity
		// handling, after the back-key work below.
		boolean returnValue = true;
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				&& LogicFace.soundplayer != null
				&& !(LogicFace.soundplayer.sound && !LogicFace.soundplayer.onLockScreen))
		{
			// 音量键在此情况下被拦截
		}
		else
		{
			// With LogicFace.listCount at 0 the back key only opens the exit dialog and is
			// consumed; otherwise the "single" sound plays and LogicFace.back() runs first.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				// 增加键盘处理
				if (LogicFace.listCount == 0)
				{
					DialogUtil.backDialog(this);
					return returnValue;
				}
				if (LogicFace.soundplayer != null)
				{
					LogicFace.soundplayer.Play("single");
				}
				LogicFace.back();
			}
			returnValue = super.onKeyDown(keyCode, msg);
		}
		return returnValue;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Frees the WebView once the activity's own teardown has run.
		mWebView.destroy();
	}
}
