/*
 * Same shape as SaveInterestPoint: two ints, SaveMyMapResult and intReturn, both 0 until set, with
 * plain accessors and a toString that prints both.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;

public class SaveMyMap implements Serializable {
    /**
     * Altering it stops earlier serialized SaveMyMap objects from deserializing.
     */
    private static final long serialVersionUID = 6528844178586926287L;
    private int SaveMyMapResult;
    private int intReturn;

    public int getSaveMyMapResult() {
        return SaveMyMapResult;
    }

    public void setSaveMyMapResult(int saveMyMapResult) {
        SaveMyMapResult = saveMyMapResult;
    }

    public int getIntReturn() {
        return intReturn;
    }

    public void setIntReturn(int intReturn) {
        this.intReturn = intReturn;
    }

    @Override
    public String toString() {
        return "SaveMyMap [SaveMyMapResult=" + SaveMyMapResult + ", intReturn=" + intReturn + "]";
    }
}
