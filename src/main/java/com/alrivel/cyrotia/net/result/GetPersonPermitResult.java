/*
 * Pairs an int result code with one PersonManage record; toString prints the code, then the person
 * through its own toString, or null.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.PersonManage;

public class GetPersonPermitResult {
    public int GetPersonPermitResult;
    public PersonManage person;

    @Override
    public String toString() {
        return "GetPersonPermitResult{" +
                "GetPersonPermitResult=" + GetPersonPermitResult +
                ", person=" + person +
                '}';
    }
}
