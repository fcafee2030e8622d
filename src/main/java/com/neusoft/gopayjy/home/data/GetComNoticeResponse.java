package com.neusoft.gopayjy.home.data;

/**
 * A notice: type 1 is the readme of an app version, type 2 the once-a-day popup; detailUrl, when
 * set, is the page behind the popup's button.
 */
public class GetComNoticeResponse {

    private int type;
    private String title;
    private String content;
    private String detailUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
