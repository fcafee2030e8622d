package com.neusoft.gopayjy.paycost.clinic.data;

/** A clinic payment order (element type of HomeActivity.HomeDataFetchUnify.loadDataOrderClinic). */
public class HisBalanceInfoEntity {
}
