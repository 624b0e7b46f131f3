/*
 * Signed-in user, stored in MMKV as JSON under user_info.
 */
package com.easyder.wrapper.vo;

public class UserVo {

    public String user_id;
}
