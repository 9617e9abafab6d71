/*
 * Feed item holding a title, content, id, image URL, category reference and a java.util.Date
 * display date through plain accessors. WebViewFragment places getContent inside an HTML body and
 * URL-decodes the whole page before showing it.
 */
package com.drarimex.McDonaldsDACH.models;

import java.util.Date;

public class Feed {

    /**
     * Title and Content start with capitals, so their setters assign without "this." because the
     * lowercase parameter names do not shadow them.
     */
    private String Title;
    private String Content;
    private String id;
    private String imgUrl;
    private String select_FeedCategory;
    private Date displayedDate;

    public String getContent() {
        return Content;
    }

    public Date getDisplayedDate() {
        return displayedDate;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSelect_FeedCategory() {
        return select_FeedCategory;
    }

    public String getTitle() {
        return Title;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDisplayedDate(Date displayedDate) {
        this.displayedDate = displayedDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelect_FeedCategory(String select_FeedCategory) {
        this.select_FeedCategory = select_FeedCategory;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
