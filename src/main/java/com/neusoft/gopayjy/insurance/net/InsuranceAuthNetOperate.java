package com.neusoft.gopayjy.insurance.net;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;

import retrofit.http.POST;
import retrofit.http.Path;

/**
 * A person's authorisation by face and the pay password change (paths from global/Urls).
 */
public interface InsuranceAuthNetOperate {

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
