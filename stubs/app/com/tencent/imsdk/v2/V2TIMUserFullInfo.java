package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's profile. */
public class V2TIMUserFullInfo {

    private int allowType;

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }
}
