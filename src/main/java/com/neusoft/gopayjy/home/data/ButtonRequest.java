package com.neusoft.gopayjy.home.data;

/** Body of HomeActivity.HomeDataFetchUnify.setDiyEntryList (the customised entries); no call sends it yet. */
public class ButtonRequest {
}
