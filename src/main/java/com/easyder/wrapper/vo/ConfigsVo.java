/*
 * App configuration that Gson parses from a response's data field and that is cached in MMKV.
 * Field names match the JSON keys, and an absent key leaves null or zero.
 */
package com.easyder.wrapper.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class ConfigsVo extends BaseVo {

    public String ad_media_id;
    public int ad_app_start_status;
    public int ad_app_start_one_day_times;
    public List<LinkBean> links;
    public int open_default_platform;
    public PlatformDataBean default_platform_info;

    public static class LinkBean {
        public String picture;
    }

    public static class PlatformDataBean {
        public String platform_num;
        public String platform_name;
        public String platform_web_url;
        public String platform_picture;
    }
}
