/*
 * Runs the launch screen: it reconciles the stored version marker and API host, wiping local data
 * when they differ, then shows the splash fragment and sends at most one successful activation
 * report per day. After a permission result, enterHome fetches the app configs, and the response
 * arrives in showContentView keyed by URL substring. startActivity is the routing step and is
 * re-entered after each gate clears: the agreement dialog must be accepted first, then an IM login
 * is tried once, then the configs pick the ad screen, the carousel screen or the main screen.
 * Shared state lives in the application's MMKV store and in the imLoginFailed field.
 */
package com.galravo.galravo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravo.galravo.basic.CommonPresenter;
import com.galravo.galravo.basic.DataCleanManager;
import com.galravo.galravo.module.webview.ui.WebViewActivity;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.vo.ConfigsVo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.zj.zjsdk.ZjSdk;

import java.io.File;
import java.util.List;

import lib.common.core.tools.CommonParams;
import lib.common.core.tools.DateUtils;
import lib.common.core.tools.HeaderParams;
import lib.mvp.core.base.adapter.ViewHolder;
import lib.mvp.core.base.dialog.CustomDialog;
import lib.mvp.core.net.exception.ApiException;
import lib.mvp.core.util.NetUtils;
import lib.mvp.core.util.SpUtils;
import k.n.a.ImmersionBar;
import ui.widget.core.support.ThemeConfig;
import ui.widget.core.support.screen.ScreenUtils;

import me.winds.widget.usage.TitleView;

/**
 * Acts as the host-selection listener, so after loadSelHost shows TestingFragment, that fragment
 * calls back onSelHost to continue the same startup path with a chosen host.
 */
public class SplashActivity extends WrapperMvpActivity<CommonPresenter> implements TestingFragment.OnSelHostListener {

    //初始化mmkv
    public MMKV mmkv = WrapperApplication.getMmkv();

    /**
     * Stays 0 until an IM login fails; the failure callback sets it to 1 so the next startActivity
     * pass skips the login gate instead of retrying forever.
     */
    public int imLoginFailed;

    @Override
    public boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.P0();
        ImmersionBar.with(this).c0(true).C2(true).P0();
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //SplashActivity是否是应用接收到的第一个 Activity
        //否的话，finish() SplashActivity 后续不执行

        /**
         * 判断版本是否更新 刷新数据
         */
        int version = WrapperApplication.getMmkv().decodeInt("version_code", 0);
        String host = WrapperApplication.getMmkv().decodeString("app_host", "");
        // First install: neither marker is stored, so both are written and nothing is cleared.
        if (version == 0 && TextUtils.isEmpty(host)) {
            WrapperApplication.getMmkv().encode("version_code", 17003);
            WrapperApplication.getMmkv().encode("app_host", "https://api.example/");
        } else {
            // The empty branch keeps data when the markers already match. Any other pair, e.g.
            // version 16000 or a host left by a test selection, wipes cache files, preferences,
            // user info, the IM token and every MMKV key. That also erases "agreement" and the
            // activation keys, so the agreement dialog shows again. The two markers are rewritten
            // last so the next launch matches.
            if ((version == 0 || version == 17003) && host.equals("https://api.example/")) {
            } else {
                DataCleanManager.cleanApplicationData(WrapperApplication.getContext());
                SpUtils.clear(mActivity);
                WrapperApplication.setUserInfo(null);
                WrapperApplication.setImToken(null);
                WrapperApplication.getMmkv().clearAll();
                WrapperApplication.getMmkv().encode("version_code", 17003);
                WrapperApplication.getMmkv().encode("app_host", "https://api.example/");
            }

        }

        // The splash fragment is expected to lead to the permission request, whose result drives
        // enterHome.
        loadView();
        setScheme();
    }

    private void loadView() {
        loadSplashPage();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        /**
         * 激活 每天 不管在哪个设备 只以上线为准 一个id 接口只能启动调用一次
         */
        long time = mmkv.decodeLong("this_active_time");
        // If the last activation stamp is from today, only the stamp is refreshed and the success
        // flag is kept. A zero stamp or an older day resets the flag, e.g. a stamp from yesterday
        // with ok=true becomes ok=false, so a new report is due.
        if (time != 0L && DateUtils.isToday(time)) {
            mmkv.encode("this_active_time", System.currentTimeMillis());
        } else {
            //第一次上线 或者提交失败重试的 提交激活
            mmkv.encode("this_active_time", System.currentTimeMillis());
            mmkv.encode("this_active_time_ok", false);
        }
        // A failed post leaves the flag false (onError ignores it), so every later launch on the
        // same day retries until showContentView records success.
        if (WrapperApplication.isNeedActive() && !mmkv.decodeBool("this_active_time_ok", false)) {
            getActive();
        }
    }

    /**
     * Replaces the container content with the host-selection fragment and passes this activity as
     * its listener.
     */
    public void loadSelHost() {
        loadRootFragment(R.id.container, TestingFragment.newInstance(this), false, false);
    }

    public void loadSplashPage() {
        loadRootFragment(R.id.container, SplashFragment.newInstance(), false, false);
    }

    /**
     * Assigned in initView; not read elsewhere in this class.
     */
    public ImmersionBar immersionBar;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showContentView(String url, BaseVo object) {
        // A configs response is cached on the application and starts routing. A null body does
        // nothing, so the splash stays up.
        if (url.contains("api/common/get_app_configs.html")) {
            if (object != null) {
                WrapperApplication.setConfigs((ConfigsVo) object);
                startActivity();
            }
        } else if (url.contains("api/common/submit_user_active.html")) {
            // Marks today's activation as done, which stops loadData from posting again today.
            mmkv.encode("this_active_time", System.currentTimeMillis());
            mmkv.encode("this_active_time_ok", true);
        }
    }

    /**
     * Does nothing when the presenter is null; otherwise the flag controls whether the presenter
     * shows its loading dialog for the request.
     */
    private void getConfigs(boolean showDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(showDialog);
            presenter.getData("api/common/get_app_configs.html", ConfigsVo.class);
        }
    }

    /**
     * The BaseVo result is only used to reach the success branch in showContentView.
     */
    private void getActive() {
        presenter.postData("api/common/submit_user_active.html", new CommonParams().build(), new HeaderParams().build(), BaseVo.class);
    }


    @Override
    public void onError(ApiException error) {
        super.onError(error);
        // An error without a URL is treated like a configs failure. An activation failure is
        // deliberately silent so the launch goes on and the flag stays false for a retry.
        if (error == null || TextUtils.isEmpty(error.getUrl())) {
            showServerException();
            return;
        }
        String url = error.getUrl();
        if (url.contains("api/common/get_app_configs.html")) {
            showServerException();
        } else if (url.contains("api/common/submit_user_active.html")) {

        }

    }


    /**
     * Online, the configs are refetched without a dialog and routing continues in showContentView.
     * Offline, cached configs from an earlier run let routing go ahead; without them only a toast
     * is shown and the user stays on the splash.
     */
    public void enterHome() {
        if (NetUtils.isConnected()) {
            //获取配置
            getConfigs(false);
        } else {
            if (WrapperApplication.getConfigs() != null) {
                startActivity();
            } else {
                showToast(getString(R.string.s_open_network));
            }

        }

    }


    /**
     * Any outcome, granted or denied, moves on to enterHome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionGain();
    }

    private void onPermissionGain() {
        // Posts to the current thread's looper so enterHome runs after this callback has returned,
        // 10 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHome();
            }
        }, 10);
    }

    // 网络异常
    private void showServerException() {
        // Its only button finishes the activity, so a config failure ends the launch.
        new CustomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.dialog_prompt, "网络异常 请稍后重新启动");
                holder.setText(R.id.tv_determine, getString(R.string.s_i_know));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                finish();
                                dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Scaled width of 620 units, height wrapping the content, centred.
                setDialogParams(dialog, ScreenUtils.getScaledSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }
        }.show();
    }

    /**
     * Helpers are initialised again on every pass, since this method is re-entered from the
     * agreement dialog and from both IM callbacks.
     */
    private void startActivity() {
        WrapperApplication.getAppHelper().init();
        WrapperApplication.initApp();
        if (!mmkv.decodeBool("agreement", false)) {
            showAgreement();

        } else if (imLoginFailed == 0 && WrapperApplication.getImManager().getLoginStatus() == 3) {
            //未登录IM时先登录
            imLogin();
        } else {
            ConfigsVo configs = WrapperApplication.getConfigs();
            // Initialised with the configured ad_media_id before the ad decision below.
            ZjSdk.init(WrapperApplication.getContext(), configs.ad_media_id);
            //广告
            boolean adAllowed = true;
            // A cap of 0 means no daily limit. With a stamp from today, ads are allowed while the
            // stored count is below the cap, e.g. cap 3 and count 3 gives false. On a new day the
            // stamp is reset and the count set to 0, leaving adAllowed true. The count is not
            // raised here.
            if (configs.ad_app_start_one_day_times != 0) {
                if (DateUtils.isToday(WrapperApplication.getMmkv().decodeLong("this_ad_time"))) {
                    //今天
                    adAllowed = WrapperApplication.getMmkv().decodeInt("this_ad_opening") < configs.ad_app_start_one_day_times;
                } else {
                    //第一次
                    WrapperApplication.getMmkv().encode("this_ad_time", System.currentTimeMillis());
                    WrapperApplication.getMmkv().encode("this_ad_opening", 0);
                }
            }

            // The ad screen replaces the splash outright; the other branches leave through
            // onBackPressedSupport instead.
            if (configs.ad_app_start_status == 1 && adAllowed) {
                startActivity(SplashAdvertisingActivity.getIntent(mActivity));
                finish();
            } else {
                //默认轮播图
                List<ConfigsVo.LinkBean> imgs = configs.links;
                // With no carousel links the main screen opens. When open_default_platform is 1,
                // the default platform's web page is opened on top of it, using platform_num for
                // both id fields and mode 2.
                if (imgs == null || imgs.size() == 0) {
                    startActivity(MainActivity.getIntent(mActivity));
                    if (WrapperApplication.getConfigs().open_default_platform == 1) {
                        ConfigsVo.PlatformDataBean platform = WrapperApplication.getConfigs().default_platform_info;
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.platform_num = platform.platform_num;
                        webParameterVo.id = platform.platform_num;
                        webParameterVo.title = platform.platform_name;
                        webParameterVo.loadUrl = platform.platform_web_url;
                        webParameterVo.imgUrl = platform.platform_picture;
                        startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 2));
                    }
                } else {
                    startActivity(AdvertisingActivity.getIntent(mActivity));
                }
                onBackPressedSupport();
            }
        }
    }

    /**
     * 隐私政策协议
     */
    private CharSequence getClickableHtml(String html) {
        // Parses the markup so that each anchor becomes a URLSpan over its link text.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Each link parsed from the HTML is replaced by a clickable span over the same range, with
        // the same flags.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(
                0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * The replacement span copies the URLSpan's start, end and flags, so it covers the same
     * characters and behaves the same way when text is inserted at its edges.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Only the href decides the target: an href containing "1", as the policy link in
                // showAgreement has, opens the privacy policy, and any other href opens the user
                // agreement.
                if (urlSpan.getURL().contains("1")) {
                    startWebView(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                } else {
                    startWebView(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws links in the theme colour without the default underline.
                ds.setColor(Color.parseColor(ThemeConfig.getThemeColor()));
                ds.setUnderlineText(false);
            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // A tap runs only the first span at its place, which would be the URLSpan left there.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    private void startWebView(String title, String url) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        // Joins the fixed host and the relative path, e.g. the host followed by
        // "mobile/aboutus/app_user_agreement.html", and opens it in mode 3.
        webParameterVo.loadUrl = String.format("%1$s%2$s", "https://api.example/", url);
        startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 3));
    }

    private void showAgreement() {
        // Guards against showing a dialog on an activity that is already closing, e.g. when a late
        // IM callback re-enters startActivity.
        if (isFinishing()) {
            return;
        }

        new CustomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {

                // Tints the disagree button with the theme colour at runtime.
                holder.setBackgroundColor(R.id.iv_disagree_exit, Color.parseColor(ThemeConfig.getThemeColor()));

                TextView tv = (TextView) holder.getView(R.id.iv_agreement);
                CharSequence text = getClickableHtml("我们将通过<a href=\"http://www.baidu.com.2\">《用户协议》</a>和<a href=\"http://www.baidu.com.1\">《隐私政策》</a>帮助你了解我们收集、使用、存储和共享" +
                        "个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。" +
                        "此外，你还能了解到你所享有的权利及实现途径，以及我们为保护你的个人信息所采用的安全技术。你需充分阅读并理解本政策的内容，若你同意，请点击下方按钮开始接受我们的服务。");
                //设置可点击文字并且可响应点击事件
                tv.setText(text);
                //响应点击事件的话必须设置以下
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // The selected state of this view acts as the consent checkbox: tapping
                // ll_agreements toggles it, and tv_agree only records consent while it is
                // selected. Consent is stored before startActivity re-runs, so the agreement gate
                // passes on that pass. Disagreeing finishes the activity.
                View iv = holder.getView(R.id.iv_t_agreements);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_agreements:
                                iv.setSelected(!iv.isSelected());
                                break;
                            case R.id.iv_disagree_exit:
                                finish();
                                break;
                            case R.id.tv_agree:
                                if (!iv.isSelected()) {
                                    showToast(getString(R.string.s_please_agreement));
                                } else {
                                    WrapperApplication.getMmkv().encode("agreement", true);
                                    startActivity();
                                    dismiss();
                                }
                                break;
                            case R.id.tv_privacy_policys:
                                startWebView(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                                break;
                            case R.id.tv_user_agreemens:
                                startWebView(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.ll_agreements, R.id.iv_disagree_exit, R.id.tv_agree, R.id.tv_privacy_policys, R.id.tv_user_agreemens);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Neither an outside touch nor the back key closes it, so only the buttons can end
                // the dialog.
                dialog.setCancelable(false);
                setDialogParams(dialog, ScreenUtils.getScaledSize(580), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_agreement;
            }
        }.show();
    }

    @Override
    public void onSelHost() {
        // Reads the host typed in and the index selected in TestingFragment; -1 means nothing was
        // selected.
        String input = SpUtils.getString(mActivity, TestingFragment.PRE_INPUT, null);
        int selected = SpUtils.getInt(mActivity, TestingFragment.PRE_SELECTED, -1);

        int version = WrapperApplication.getMmkv().decodeInt("version_code", 0);
        String host = WrapperApplication.getMmkv().decodeString("app_host", "");
        // Same reconciliation as in initView, but compared against the selected host instead of
        // the fixed one.
        if (version == 0 && TextUtils.isEmpty(host)) {
            WrapperApplication.getMmkv().encode("version_code", 17003);
            WrapperApplication.getMmkv().encode("app_host", input);
        } else {

            if ((version == 0 || version == 17003) && host.equals(input)) {
            } else {
                // Here the preference wipe comes before cleanApplicationData, and afterwards the
                // fragment's two saved values are written back so the last host choice survives
                // the wipe.
                SpUtils.clear(mActivity);
                WrapperApplication.setUserInfo(null);
                WrapperApplication.setImToken(null);
                WrapperApplication.getMmkv().clearAll();
                WrapperApplication.getMmkv().encode("version_code", 17003);
                WrapperApplication.getMmkv().encode("app_host", input);
                //清除一些缓存
                DataCleanManager.cleanApplicationData(WrapperApplication.getContext());
                SpUtils.put(mActivity, TestingFragment.PRE_INPUT, input);
                SpUtils.put(mActivity, TestingFragment.PRE_SELECTED, selected);
            }
        }

        loadView();
        setScheme();
    }

    //设置App跳转h5条转app的方案
    public void setScheme() {
        // Reads the data URI that launched the activity; a normal launcher start has none and
        // returns here.
        Uri data = getIntent().getData();
        if (null == data) {
            return;
        }

        // Only the "id" query parameter is read from the URI.
        String str = "id" + data.getQueryParameter("id");
    }

    //IM登录
    private void imLogin() {
        //与业务密切相关通过bean获取
        String loginUserId = WrapperApplication.getUserInfo() != null ? WrapperApplication.getUserInfo().user_id : "";
        //如果是 im_user_sig 与 登陆id强相关
        String userSig = WrapperApplication.getMmkv().decodeString("im_user_sig");
        // Both outcomes re-enter startActivity. A failure first sets the flag so that pass goes on
        // to routing, and then leaves the splash.
        WrapperApplication.getImManager().login(loginUserId, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                imLoginFailed = 1;
                startActivity();
                onBackPressedSupport();
            }

            @Override
            public void onSuccess() {
                startActivity();
                setAddFriendConfirm();
            }
        });
    }

    /**
     * Sets allow type 1 on the user's own IM profile; either outcome leaves the splash through
     * onBackPressedSupport.
     */
    private void setAddFriendConfirm() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setAllowType(1);
        WrapperApplication.getImManager().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                onBackPressedSupport();
            }

            @Override
            public void onSuccess() {
                onBackPressedSupport();
            }
        });
    }

    /**
     * 删除方法
     *
     * @param directory 目标文件
     */
    public static void deleteFilesByDirectory(File directory) {
        // Deletes only direct children: File.delete fails on a non-empty subdirectory, and each
        // result is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
