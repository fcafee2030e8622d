package com.neusoft.gopayjy.hrss.net;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.function.pagination.PaginationEntity;
import com.neusoft.gopayjy.hrss.data.SiExtEntity;
import com.neusoft.gopayjy.hrss.data.XinXiangRequest;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 社保信息相关
 */
public interface HrssNetOperate {

    // 参保信息基本查询
    @POST("/api/xinxiang/query/queryBase.do")
    void queryBase(@Body final XinXiangRequest request, NCallback<SiExtEntity> cb);

    // 计入个人账户信息查询
    @POST("/api/xinxiang/query/queryInAccount.do")
    void queryInAccount(@Body final XinXiangRequest request,
                        NCallback<PaginationEntity<SiExtEntity>> cb);

    // 采集门诊详单明细查询
    @POST("/api/xinxiang/query/queryPayFee.do")
    void queryPayFee(@Body final XinXiangRequest request, NCallback<PaginationEntity<SiExtEntity>> cb);

    // 采集个人账户收支信息查询
    @POST("/api/xinxiang/query/queryInAccountNow.do")
    void queryInAccountNow(@Body final XinXiangRequest request,
                           NCallback<PaginationEntity<SiExtEntity>> cb);

    // 账户欠费信息查询
    @POST("/api/xinxiang/query/queryArrearageInAccount.do")
    void queryArrearageInAccount(@Body final XinXiangRequest request,
                                 NCallback<PaginationEntity<SiExtEntity>> cb);

    // 门诊详单明细查询
    @POST("/api/xinxiang/query/queryInPayFee.do")
    void queryInPayFee(@Body final XinXiangRequest request, NCallback<PaginationEntity<SiExtEntity>> cb);

    // 就诊卡解挂
    @POST("/si/v1.0/unlost-c/{personId}.do")
    void unlockCard(@Path("personId") String personId, NCallback<String> cb);

}
