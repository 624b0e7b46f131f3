/*
 * Serializable so it can travel to WebViewActivity as an intent extra.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

public class WebParameterVo implements Serializable {

    public String platform_num;
    public String id;
    public String title;
    public String loadUrl;
    public String imgUrl;
}
