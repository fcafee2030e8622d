package com.neusoft.gopayjy.ecard.data;

/** The ESSC SDK's answer: what the user did (actionType), the business serial and the sign number. */
public class EsscResultData {

    private String actionType;
    private String busiSeq;
    private String signNo;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getBusiSeq() {
        return busiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
