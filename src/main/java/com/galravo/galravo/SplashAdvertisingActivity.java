/*
 * Start-up ad screen that counts its own openings in MMKV and, after three seconds, opens
 * MainActivity and finishes.
 */
package com.galravo.galravo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.galravo.galravo.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;

import me.winds.widget.usage.TitleView;

public class SplashAdvertisingActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, SplashAdvertisingActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_splash_advertising;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // decodeInt gives 0 for a missing key, so the first opening stores 1.
        WrapperApplication.getMmkv().encode("this_ad_opening", WrapperApplication.getMmkv().decodeInt("this_ad_opening") + 1);
        // The Handler is bound to the UI thread's looper, and nothing cancels the post, so it runs
        // even if the user leaves earlier.
        new Handler().postDelayed(() -> {
            startActivity(MainActivity.getIntent(mActivity));
            finish();
        }, 3000);
    }
}
