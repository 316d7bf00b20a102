/*
 * Public fields only; source is a boxed Integer, so it stays null until set, unlike read, which
 * starts false.
 */
package com.example.model;

/**
 * One message of the feedback conversation: its text, when it was written, who wrote it (source
 * 0: the user, 1: the developers) and whether it has been read.
 */
public class FeedbackItem {
    public String content;
    public String time;
    public Integer source;
    public boolean read;
}
