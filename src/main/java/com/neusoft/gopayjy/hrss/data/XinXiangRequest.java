package com.neusoft.gopayjy.hrss.data;

/**
 * The body of the paged hrss queries: whose rows, the date range (yyyyMMdd or yyyyMM, both ends
 * included) and the page number (10 rows a page).
 */
public class XinXiangRequest {

    private String personId;
    private String beginDate;
    private String endDate;
    private String page;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
