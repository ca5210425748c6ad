/*
 * Wraps one list of strings in the public field My; toString prints it.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class MenuPermit {
    public List<String> My;

    @Override
    public String toString() {
        return "MenuPermit{" +
                "My=" + My +
                '}';
    }
}
