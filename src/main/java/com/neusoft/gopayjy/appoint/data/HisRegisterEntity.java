package com.neusoft.gopayjy.appoint.data;

/** A registration order (element type of HomeActivity.HomeDataFetchUnify.loadDataOrderReg). */
public class HisRegisterEntity {
}
