/*
 * Holds one exception detail as a name and its content text.
 */
package com.alrivel.cyrotia.entity;

/**
 * 异常详情
 */
public class ExceptionDetail {
    public String Name;
    public String Content;
}
