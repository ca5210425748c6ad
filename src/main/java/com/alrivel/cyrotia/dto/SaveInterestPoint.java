/*
 * Holds two ints, SaveInterestPointResult and intReturn, each 0 until its setter runs. It has no
 * logic beyond accessors and a toString that prints both values.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;

public class SaveInterestPoint implements Serializable {
    /**
     * Altering this value stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1788193070257893242L;
    private int SaveInterestPointResult;
    private int intReturn;

    public int getSaveInterestPointResult() {
        return SaveInterestPointResult;
    }

    public void setSaveInterestPointResult(int saveInterestPointResult) {
        SaveInterestPointResult = saveInterestPointResult;
    }

    public int getIntReturn() {
        return intReturn;
    }

    public void setIntReturn(int intReturn) {
        this.intReturn = intReturn;
    }

    @Override
    public String toString() {
        return "SaveInterestPoint [SaveInterestPointResult=" + SaveInterestPointResult + ", intReturn=" + intReturn + "]";
    }

}
