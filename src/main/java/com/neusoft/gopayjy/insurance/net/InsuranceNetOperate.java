package com.neusoft.gopayjy.insurance.net;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The account's insured persons, their authorisation and their pay password (paths from global/Urls).
 */
public interface InsuranceNetOperate {

    // 获得已绑定就诊卡列表 (url_insurancelist)
    @POST("/bindcard/v1.0/list.do")
    void getInsuranceList(NCallback<List<PersonInfoEntity>> cb);

    // 向服务器通知添加的就诊卡 (url_insurance_add): name and ID number; answers the new person
    @POST("/bindcard/v1.0/add.do")
    void addInsurance(@Body PersonInfoEntity body, NCallback<PersonInfoEntity> cb);

    // 校验支付密码 (url_insurance_verify_pwd): the RSA text of the password; answers true or false
    @POST("/bindcard/v2.0/validatePayPassword/{payPass}.do")
    void verifyPwd(@Path("payPass") String payPass, NCallback<Boolean> cb);

    // 查询认证人员 (url_insurance_auth_status): the authorised person with this ID number, or none
    @POST("/bindcard/v1.0/getAuthPerson/{idCardNo}.do")
    void getAuthStatus(@Path("idCardNo") String idCardNo, NCallback<PersonInfoEntity> cb);

    // 通过人脸识别重设支付密码 (url_insurance_pwd_reset): answers "OK"
    @POST("/bindcard/v2.0/resetPass/{personId}/{faceToken}/{payPassword}.do")
    void pwdReset(@Path("personId") String personId, @Path("faceToken") String faceToken,
                  @Path("payPassword") String payPassword, NCallback<String> cb);

    // 人脸识别认证 (url_insurance_auth_by_face_own): the face token of a verified face; answers the
    // authorised person
    @POST("/face/v1.0/updateAuthFlag/{personId}/{faceToken}.do")
    void authByFace(@Path("personId") String personId, @Path("faceToken") String faceToken,
                    NCallback<PersonInfoEntity> cb);

    // 修改支付密码 (url_insurance_pwd_change): old and new password, each RSA; answers "OK"
    @POST("/bindcard/v2.0/updatePass/{personId}/{oldPass}/{payPassword}.do")
    void pwdChange(@Path("personId") String personId, @Path("oldPass") String oldPass,
                   @Path("payPassword") String payPassword, NCallback<String> cb);
}
