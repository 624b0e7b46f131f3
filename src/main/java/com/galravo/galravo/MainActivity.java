/*
 * Main screen with its layout only. initView is empty, and this is the screen that the splash,
 * start-ad and carousel screens open when they are done.
 */
package com.galravo.galravo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galravo.galravo.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;

import me.winds.widget.usage.TitleView;

public class MainActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
    }
}
