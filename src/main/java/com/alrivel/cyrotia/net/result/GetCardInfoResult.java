/*
 * Pairs an int code with a List of CardInfo entries; toString prints both in braces using the
 * list's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CardInfo;

import java.util.List;

public class GetCardInfoResult {
    public int GetCardInfoResult;
    public List<CardInfo> cardInfoList;

    @Override
    public String toString() {
        return "GetCardInfoResult{" +
                "GetCardInfoResult=" + GetCardInfoResult +
                ", cardInfoList=" + cardInfoList +
                '}';
    }
}
