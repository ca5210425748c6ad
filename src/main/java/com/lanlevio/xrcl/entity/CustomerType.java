/*
 * Int constants 1 to 3 name staff roles; interface fields are implicitly static and final.
 */
package com.lanlevio.xrcl.entity;

public interface CustomerType {

    // 客服专员
    public final int CustomService = 1;

    // 技术专员
    public final int Engineering = 2;

    // 分配客服专员
    public final int Customer = 3;
}
