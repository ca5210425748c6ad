/*
 * Integer codes for account queries; the values 1, 2 and 4 are distinct powers of two.
 */
package com.alrivel.xrcl.constants;

public interface AccountOP {
    /**
     * 查看账户明细
     */
    int List=1;
    /**
     * 会员卡明细
     */
    int Card=2;
    /**
     * 综合查询
     */
    int Integrate=4;
}
