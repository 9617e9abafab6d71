package com.drarimex.McDonaldsDACH.models;

/**
 * The payload of a nice talk-agent answer; no member of it is read.
 */
public class ContactIdTalkNice {
}
