package com.easyder.wrapper.vo;

/** The signed-in user. */
public class UserVo {

    public String user_id;
}
