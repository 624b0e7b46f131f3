/*
 * Titled screen that loads one page. The caller packs a WebParameterVo and a type into the intent,
 * and initView shows the title and loads loadUrl in the layout's WebView.
 */
package com.galravo.galravo.module.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.galravo.galravo.R;
import com.galravo.galravo.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.usage.TitleView;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context, WebParameterVo webParameterVo, int type) {
        return new Intent(context, WebViewActivity.class).putExtra("web", webParameterVo).putExtra("type", type);
    }

    @Override
    public boolean isUseTitle() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The intent must carry a web extra; without it, the title line throws.
        WebParameterVo webParameterVo = (WebParameterVo) intent.getSerializableExtra("web");
        // titleView is not null here because isUseTitle returns true.
        titleView.setText(webParameterVo.title);
        ((WebView) findViewById(R.id.web_view)).loadUrl(webParameterVo.loadUrl);
    }
}
