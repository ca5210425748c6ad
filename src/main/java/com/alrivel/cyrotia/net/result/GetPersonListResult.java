/*
 * Holds an int result code, a list of PersonManage entries and a total count; total is an
 * independent field, and nothing here keeps it equal to persons.size().
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.PersonManage;

import java.util.List;

public class GetPersonListResult {

    public int GetPersonListResult;
    public List<PersonManage> persons;
    public int total;


    @Override
    public String toString() {
        return "GetPersonListResult{" +
                "GetPersonListResult=" + GetPersonListResult +
                ", persons=" + persons +
                ", total=" + total +
                '}';
    }
}
