// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a pushed message; custom carries the app's payload
// and after_open what a click does ("go_app", "go_url", "go_activity", "go_custom").
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public String after_open;
}
