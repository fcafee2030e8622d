package com.neusoft.gopayjy.home.data;

/** The home page data: the signed-in account's unread message count (0 without login). */
public class HomePageResponseDto {

    private int unReadMsgCnt;

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public void setUnReadMsgCnt(int unReadMsgCnt) {
        this.unReadMsgCnt = unReadMsgCnt;
    }
}
