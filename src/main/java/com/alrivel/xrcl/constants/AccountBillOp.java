/*
 * Integer codes selecting a bill operation: the bill list or one bill's detail.
 */
package com.alrivel.xrcl.constants;

public interface AccountBillOp {
    /**
     * 账单列表
     */
    int List=1;
    /**
     * 查看明细
     */
    int Detail=2;
}
