/*
 * Repair-order operation codes. Each value is a distinct power of two from 1 to 128, but they are
 * not declared in numeric order: RepairHistory 8 comes after Notlocale 64.
 */
package com.alrivel.xrcl.constants;

public interface RepairOP {
    /**
     * 维修/救援单列表
     */
    int List=1;
    /**
     * 获取维修单详情
     */
    int Detail=2;

    /**
     * 维修内容
     */
    int RepairContent=4;
    /**
     * 维修
     */
    int Maintain=32;
    /**
     * 调度派单
     */
    int Dispatch=16;
    /**
     * 非现场
     */
    int Notlocale=64;
    /**
     * 维修历史
     */
    int RepairHistory=8;
    /**
     * 未结单
     */
    int NotFinish=128;
}
