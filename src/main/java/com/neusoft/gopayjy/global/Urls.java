/*
 * Holds the relative request paths of the app's server API as string constants in one class,
 * grouped under comment headings by feature. The features are accounts and login, electronic and
 * bound medical cards, face recognition, hospitals and doctors, pharmacies and cart, payments,
 * messages, enterprise queries and user info. Each path starts with a slash and names no host, so
 * it has to be joined to a base address before use. Segments in braces, such as {personid} or
 * {pageno}, are placeholders that callers must replace; nothing in this class fills them in. The
 * class keeps no state and has no methods, so there is no call order to respect.
 */
package com.neusoft.gopayjy.global;

/**
 * Every member is a public static final String set to a literal, which makes each one a
 * compile-time constant. Java copies such values into every class that reads them, so a changed
 * path only takes effect in callers after they are recompiled as well. Paths end in .do, .action
 * or .ch, and several endpoints appear in pairs that differ only in that suffix. Keep the suffix
 * exactly as written when adding or editing a path.
 */
public class Urls {
	// security

	/**
	 * 临时卡处理接口
	 */
	public final static String url_ecard_other_channel_getcard = "/bindecard/v3.0/getCardTemp/{personId}/{faceToken}.do";

	/**
	 * 临时卡处理接口
	 */
	public final static String url_ecard_sign_ecard = "/bindecard/v3.0/bindCardTemp/{personId}/{faceToken}/{payPassword}.do";

	/**
	 * 临时卡处理接口
	 */
	public final static String url_ecard_sign_ecard_own = "/bindecard/v3.0/bindCardTemp/{personId}/{faceToken}.do";

	/**
	 * 临时卡处理接口
	 */
	public final static String url_ecard_unbind = "/bindecard/v3.0/unbindCardTemp/{personId}/{faceToken}.do";

	/**
	 * 判断是否另外一个通道的临时卡
	 */
	public final static String url_ecard_auth_other_channel = "/bindecard/v3.0/isTempCardExist/{idNumber}.do";

	/**
	 * 进行实名认证
	 */
	public final static String url_ecard_sign_u16 = "/bindecard/v3.0/authNo16/{personId}/{code}/{payPassword}/{type}.do";

	/**
	 * 进行实名认证
	 */
	public final static String url_ecard_sign_u16_own = "/bindecard/v3.0/authNo16/{personId}/{code}/{type}.do";

	/**
	 * Sits between the authNo16 binding paths and the password-reset paths. It takes only
	 * {personId} and {code}, with no {payPassword} segment. The temporary-card unbind path above
	 * takes {faceToken} in the matching position instead of a code.
	 */
	public final static String url_ecard_unbind_u16 = "/bindecard/v3.0/unbindCard16/{personId}/{code}.do";

	/**
	 * 重设密码接口，使用刷脸结果重设。
	 */
	public final static String url_ecard_pwd_reset_new = "/bindecard/v3.0/resetPass/{personId}/{faceToken}/{payPassword}.do";

	/**
	 * 使用验证码重设密码
	 */
	public final static String url_ecard_pwd_reset_new_u16 = "/bindecard/v3.0/resetPass16/{personId}/{code}/{payPassword}.do";

	/**
	 * 修改支付密码
	 */
	public final static String url_ecard_pwd_change_new = "/bindecard/v3.0/updatePass/{personId}/{oldPass}/{payPassword}.do";

	/**
	 * 解除挂失
	 */
	public final static String url_si_unlock_card = "/si/v1.0/unlost-c/{personId}.do";

	/**
	 * 华卡绑卡接口
	 */
	public final static String url_ecard_bu_bindcard = "/bindecard/v3.0/bindCardBu.do";

	/**
	 * 华卡查取自己签署通道的接口
	 */
	public final static String url_ecard_bu_channel = "/bindecard/v1.0/isSignable.action";


	/**
	 * 华卡 2
	 */
	public final static String url_ecard_bu_getsign_v2 = "/bindecard/v2.0/bu/getSign/{signType}/{isIndep}.do";

	/**
	 * 华卡解绑接口
	 */
	public final static String url_ecard_bu_unbind = "/bindecard/v3.0/unbindCard/{id}.do";

	/**
	 * 华卡支付接口
	 */
	public final static String url_ecard_bu_payment = "/wallet/v3.0/pay.do";

	/**
	 * 校验支付密码
	 */
	public final static String url_insurance_verify_pwd = "/bindcard/v2.0/validatePayPassword/{payPass}.do";

	/**
	 * 人脸识别登录
	 */
	public final static String url_account_login_face = "/login/v2.0/login.action";

	/**
	 * 用户拍照后提交的接口
	 * <p>
	 * 登陆前使用
	 */
	public final static String url_account_pwd_lost_face = "/face/v1.0/photo/compareAndResetPass.action";


	// 第三方登录

	/**
	 * 第三方微信登录.
	 */
	public final static String url_account_login_weixin = "/thirdLogin/wx/login/{code}.action";

	/**
	 * 第三方QQ登录.
	 */
	public final static String url_account_login_qq = "/thirdLogin/qq/login.action";

	/**
	 * Unlike every other constant it ends in a trailing slash and has no .do, .action or .ch
	 * suffix. As written it is a path prefix rather than a finished endpoint. Anything appended to
	 * it should therefore not begin with another slash, or the joined path would contain "//".
	 */
	public final static String url_mobile_person_api = "/person/mobile/ehrss-si-person/api/";

	// 获得设定的手机号码
	public final static String url_account_sms_get_phone = "/login/v1.1/getPhone.action";
	// 发送短信验证
	public final static String url_account_sms_by_idcard = "/login/v1.1/sendSmsByIdNumber.action";
	/**
	 * Sibling of the ID-number variant on the line above and on the same v1.1 login prefix.
	 * Neither path has a placeholder, so the phone number or ID number is not part of the path. It
	 * has to travel in some other part of the request.
	 */
	public final static String url_account_sms_by_phone = "/login/v1.1/sendSmsByMobile.action";

	/**
	 * 通知类型的公告，未登录界面.
	 */
	public final static String url_home_get_notice = "/notice/v1.0/getNormalNotice.action";


	// ECARD 电子就医卡相关接口

	/**
	 * 显示卡图片，获得卡内容
	 */
	public final static String url_ecard_card_info = "/onlinecard/v1.1/get/{personid}.do";
	/**
	 * 是否有证卡一致卡
	 */
	public final static String url_ecard_is_sitype = "/bindecard/v3.0/isSiType.do";

	/**
	 * 生成二维码接口
	 */
	public final static String url_ecard_generate_qrcode = "/qrpay/v1.1/get/{personid}.do";

	/**
	 * 查询二维码支付订单
	 */
	public final static String url_ecard_query_order = "/qrpay/v2.0/getOrder/{personid}.do";

	// 对应异构证卡一致接口
	/**
	 * 判断是否签署电子客户卡
	 */
	public final static String url_ecard_local_issitype = "/bindecard/v1.0/isSiType.action";

	/**
	 * 查询
	 */
	public final static String url_hrss_query1 = "/api/xinxiang/query/queryBase.do";
	/**
	 * 查询
	 */
	public final static String url_hrss_query2 = "/api/xinxiang/query/queryInAccount.do";
	/**
	 * 查询
	 */
	public final static String url_hrss_query3 = "/api/xinxiang/query/queryArrearageInAccount.do";
	/**
	 * 查询
	 */
	public final static String url_hrss_query4 = "/api/xinxiang/query/queryPayFee.do";
	/**
	 * 查询
	 */
	public final static String url_hrss_query5 = "/api/xinxiang/query/queryInPayFee.do";
	/**
	 * 查询
	 */
	public final static String url_hrss_query6 = "/api/xinxiang/query/queryInAccountNow.do";

	/**
	 * 查询个人清单
	 */
	public final static String url_si_query_nobalance = "/person/v1.2/getcardmsg/{personid}.do";

	/**
	 * 查询个人的账户信息
	 */
	public final static String url_si_balance = "/person/v1.3/accountinfo/{personid}.do";

	/**
	 * 个人支出清单
	 */
	public final static String url_expenses_query = "/person/v1.2/zc/{datetype}/{startdate}/{enddate}/{personid}/{pageno}.do";
	/**
	 * 个人发票信息
	 */
	public final static String url_receipts_query = "/person/v1.2/hr/{datetype}/{startdate}/{enddate}/{personid}/{pageno}.do";
	/**
	 * 个人缴费信息
	 */
	public final static String url_paycost_query = "/person/v1.2/jf/{datetype}/{startdate}/{enddate}/{personid}/{pageno}.do";
	// 个人清单历史查询结束
	/**
	 * 个人挂失
	 */
	public final static String url_loss_submit = "/person/v1.2/lost/{personid}.do";

	/**
	 * 查询绑定卡信息
	 */
	public final static String url_si_query = "/bindcard/v1.0/getById/{personid}.do";

	/**
	 * Holds exactly the same string as url_si_query just above, including the {personid}
	 * placeholder. The two are separate fields, so editing one leaves the other unchanged. Both
	 * must be updated if that endpoint ever moves.
	 */
	public final static String url_getinsurance = "/bindcard/v1.0/getById/{personid}.do";

	// 就诊卡相关接口

	/**
	 * 获得就诊卡信息
	 */
	public final static String url_insurance_info_fetch = "/sicard/getsicardmsg.do";

	/**
	 * 就诊卡手机号码校验
	 */
	public final static String url_insurance_sms = "/sicard/sendsmsvericode/{phonenumber}.do";

	/**
	 * 获得人员的卡列表
	 */
	public final static String url_insurance_sicard_list = "/bindcard/v2.0/getPersonCardList/{idCardNo}/{name}.do";

	/**
	 * 卡列表查询
	 */
	public final static String url_insurance_sicard_list_3 = "/bindcard/v3.0/queryPersonCardList/{idCardNo}/{name}.do";

	/**
	 * Its placeholders come in the order {name} then {idCardNo}. The card-list paths above use the
	 * reverse order, {idCardNo} then {name}. A caller that fills placeholders by position must
	 * follow each string's own order, or the name and the ID number end up swapped.
	 */
	public final static String url_insurance_sitype_status = "/bindcard/v1.0/getSiStatus/{name}/{idCardNo}.do";

	/**
	 * 向服务器通知添加的就诊卡
	 */
	public final static String url_insurance_add = "/bindcard/v1.0/add.do";

	/**
	 * 更新认证相关数据
	 */
	public final static String url_insurance_auth = "/bindcard/v1.0/auth.do";

	/**
	 * 查询认证人员
	 */
	public final static String url_insurance_auth_status = "/bindcard/v1.0/getAuthPerson/{idCardNo}.do";

	/**
	 * 更新绑定卡信息
	 */
	public final static String url_insurance_update = "/bindcard/v1.0/update.do";

	/**
	 * 修改支付密码
	 */
	public final static String url_insurance_pwd_change = "/bindcard/v2.0/updatePass/{personId}/{oldPass}/{payPassword}.do";

	/**
	 * 通过人脸识别重设支付密码
	 */
	public final static String url_insurance_pwd_reset = "/bindcard/v2.0/resetPass/{personId}/{faceToken}/{payPassword}.do";

	/**
	 * 删除已经绑定的就诊卡
	 */
	public final static String url_insurance_delete = "/bindcard/v1.0/delete/{personid}.do";

	/**
	 * 获得可绑定的就诊卡的数量
	 */
	public final static String url_insurance_max_num = "/bindcard/v1.0/enableBindNum.action";

	/**
	 * 设定默认就诊卡
	 */
	public final static String url_setdefinsurance = "/bindcard/v1.0/setDefault/{personid}.do";

	/**
	 * 获得已绑定就诊卡列表
	 */
	public final static String url_insurancelist = "/bindcard/v1.0/list.do";

	/**
	 * 图片上传
	 */
	public final static String url_insurance_pic_upload = "/sicard/image/upload.do";

	/**
	 * 图片下载
	 */
	public final static String url_insurance_pic_download = "/sicard/image/download/{linkid}.do";

	/**
	 * 人脸识别认证
	 */
	public final static String url_insurance_auth_by_face = "/face/v1.0/updateAuthFlag/{personId}/{faceToken}/{payPassword}.do";

	/**
	 * 人脸识别认证，附带卡号
	 */
	public final static String url_insurance_auth_by_face2 = "/face/v1.0/updateAuthFlag/{personId}/{faceToken}/{payPassword}/{siCardNo}.do";

	/**
	 * 人脸识别认证
	 */
	public final static String url_insurance_auth_by_face_own = "/face/v1.0/updateAuthFlag/{personId}/{faceToken}.do";

	/**
	 * 通过离线码认证
	 */
	public final static String url_insurance_auth_by_offcode = "/face/v1.0/authNo16/{personId}/{passOffLine}/{payPassword}/{type}.do";

	/**
	 * 通过银行卡认证
	 */
	public final static String url_insurance_auth_by_bank = "/cup/daifu/v1.0/realAuth/{phone}/{accountNo}/{sms}.do";

	/**
	 * 获得人脸识别token
	 */
	public final static String url_insurance_get_face_token = "/face/v1.0/photo/compare.do";

	/**
	 * 获得人脸识别token在登陆前使用
	 */
	public final static String url_insurance_get_face_token_logout = "/face/v1.0/photo/compare.action";

	/**
	 * 获得人脸识别的结果
	 */
	public final static String url_insurance_get_face_result = "/face/v1.0/photo/compare/result/{reqId}.do";


	// 机构的查询

	/**
	 * 获得机构列表
	 */
	public final static String url_store_get_org_list = "/insu/{cityid}/fetch.action";

	/**
	 * 取得具体的机构的sitype信息
	 */
	public final static String url_payonline_sitype_fetch_id = "/sitype/v1.1/get/{orgcode}.action";

	/**
	 * Version 1.0 city list, keyed only by {cityid}. The v2.0 path on the next line adds a
	 * trailing {own} segment. The two are separate endpoints, not alternate spellings of one, so
	 * they cannot be swapped without changing what is filled in.
	 */
	public final static String url_insu_cityid_fetch = "/sitype/v1.0/list/{cityid}.action";
	public final static String url_insu_cityid_fetch_2 = "/sitype/v2.0/list/{cityid}/{own}.action";
	/**
	 * Looks up a single sitype by {orgcode} through the getByCode segment. The next line reaches
	 * the same data through the plain get segment instead.
	 */
	public final static String url_insu_sitype_fetch_code = "/sitype/v1.1/getByCode/{orgcode}.action";
	/**
	 * Its string matches url_payonline_sitype_fetch_id character for character except for the
	 * placeholder name, {orgid} here versus {orgcode} there. Code that fills placeholders by name
	 * has to use the name written in this string.
	 */
	public final static String url_insu_sitype_fetch_id = "/sitype/v1.1/get/{orgid}.action";

	/**
	 * 药店支付接口
	 */
	public final static String url_store_payonline_sitype_fetch_id = "/insu/v1.3.2/get/{orgcode}.action";
	/**
	 * 药店支付接口
	 */
	public final static String url_store_payonline_get_medicare_msg = "/wallet/v1.3.2/getmedicaremsg.do";
	/**
	 * 药店支付接口
	 */
	public final static String url_store_payonline_pay = "/wallet/v1.3.2/medicarepayment.do";


	// 地区信息的查询

	public final static String url_city_list = "/city/list.ch";

	/**
	 * 某城市下面的地区数据
	 */
	public final static String url_city_list_area = "/city/v1.0/list/{cityid}.ch";


	// 账户相关操作

	/**
	 * 使用刷新令牌重新登陆.
	 */
	public final static String url_account_relogin = "/login/v1.0/refreshToken/{refreshToken}.action";


	// 登陆操作

	/**
	 * 发送短信验证码
	 */
	public final static String url_sms_send = "/smsPush/v1.0/smsCodePush.action";
	/**
	 * 短信验证码校验
	 */
	public final static String url_sms_code_varify = "/smsPush/v1.0/smsCodeVarify.action";

	/**
	 * 登陆界面下账户登陆.
	 */
	public final static String url_account_login = "/login/v1.0/{username}/{password}.action";

	/**
	 * 注册账号
	 */
	public final static String url_account_regist = "/login/v1.1/registUser/{verfCode}.action";
	/**
	 * 修改绑定手机
	 */
	public final static String url_account_phone_change = "/login/v1.0/changePhone.do";
	/**
	 * 修改密码
	 */
	public final static String url_account_pwd_change = "/login/v1.0/changePassword.do";

	/**
	 * 通过身份证号找回用户名
	 */
	public final static String url_account_find_name = "/login/v2.0/findName/{idNumber}.action";

	/**
	 * 通过验证码重设密码
	 */
	public final static String url_account_pwd_lost = "/login/v1.1/findPassword/{userIdentity}/{verfCode}.action";

	// 手势密码相关
	public final static String url_gesture_login = "/login/v1.1/device/{username}/{patternPwd}/{deviceId}.action";
	/**
	 * Three gesture paths share the /login/v1.1/device prefix but differ in placeholders and
	 * order. Setup takes {deviceId} then {patternPwd}. Verify-pattern on the next line takes
	 * {patternPwd} then {deviceId}, after a fixed patternPwd segment. The login path above adds a
	 * leading {username}. Check each string on its own rather than assuming a common order.
	 */
	public final static String url_gesture_setup = "/login/v1.1/device/{deviceId}/{patternPwd}.do";
	/**
	 * The literal patternPwd segment before the placeholders is what keeps this path apart from
	 * the setup path above. Without it both would be /device/ followed by two values, with the
	 * same .do suffix.
	 */
	public final static String url_gesture_verify_pattern = "/login/v1.1/device/patternPwd/{patternPwd}/{deviceId}.do";
	/**
	 * Takes a single {password} directly after /device/. It therefore has a different segment
	 * count from the two gesture paths above that carry a pattern and a device id.
	 */
	public final static String url_gesture_verify_pwd = "/login/v1.1/device/{password}.do";

	/**
	 * 检查收藏
	 */
	public final static String url_favor_check = "/favor/check/{type}.do";

	/**
	 * 收藏的订单列表
	 */
	public final static String url_favor_list_order = "/favor/list/order/{pageno}.do";

	/**
	 * 收藏的商品列表
	 */
	public final static String url_favor_list_product = "/favor/list/product/{pageno}.do";

	/**
	 * 收藏的店铺列表
	 */
	public final static String url_favor_list_shop = "/favor/list/shop/{pageno}.do";

	/**
	 * 收藏操作
	 */
	public final static String url_favor_operate = "/favor/operate/{operater}/{type}.do";

	/**
	 * 再次购买
	 */
	public final static String url_favor_rebuy = "/favor/operate/{qdid}/republish.do";


	// 医院相关操作

	/**
	 * 医院收藏
	 */
	public final static String url_hospital_addfavor = "/favorhos/v1.0/add/{hosid}.do";
	/**
	 * 取消医院收藏
	 */
	public final static String url_hospital_delfavor = "/favorhos/v1.0/delete/{hosid}.do";

	/**
	 * 是否已经收藏某家医院
	 */
	public final static String url_hospital_isfavor = "/favorhos/v1.0/isfavor/{hosid}.do";

	/**
	 * 医院挂号协议
	 */
	public final static String url_hospital_agreement = "/setting/v1.0/getprotocol/{hosid}.action";

	/**
	 * 上传二维码数据
	 */
	public final static String url_ytj_login = "/onlinecard/v1.0/uploadQrData.do";

	/**
	 * 获取广告图片，进入程序前使用
	 */
	public final static String url_ad_imagelist = "/splashscreen/getList/{cityid}.action";

	/**
	 * 首页数据
	 */
	public final static String url_home_data = "/page/v1.0/home/{cityid}.do";
	/**
	 * Identical to url_home_data except that it ends in .action instead of .do. The choice between
	 * the two is the only difference a caller makes when requesting home data for a {cityid}.
	 */
	public final static String url_home_data_without_login = "/page/v1.0/home/{cityid}.action";

	/**
	 * 首页轮播图
	 */
	public final static String url_main_banner = "/banner/v1.0/list/{cityid}.action";

	/**
	 * 获取全部入口
	 */
	public final static String url_home_get_all_entry = "/homebutton/v1.0/list/{cityId}.action";
	/**
	 * 获取账户的默认入口
	 */
	public final static String url_home_get_def_entry = "/homebutton/v1.0/def/{cityId}.action";
	/**
	 * 获取账户DIY入口
	 */
	public final static String url_home_get_diy_entry = "/homebutton/v1.0/custom/{cityId}.do";
	/**
	 * 保存DIY入口
	 */
	public final static String url_home_set_diy_entry = "/homebutton/v1.0/put/{cityId}.do";

	/**
	 * 反馈
	 */
	public final static String url_feedback_login = "/feeback/v1.1/add.do";
	/**
	 * Same path as url_feedback_login except for the .ch suffix in place of .do. The prefix is
	 * spelled feeback in both strings, and it must stay spelled that way in each for the pair to
	 * keep pointing at the same resource family.
	 */
	public final static String url_feedback_logout = "/feeback/v1.1/add.ch";

	/**
	 * 药店列表
	 */
	@Deprecated
	public final static String url_main_storelist = "/drugstore/list.action";

	/**
	 * 机构查询，根据关键字进行查询
	 */
	public final static String url_org_nearby_search = "/institutionlbs/v1.0/getKeyWordList/{cityid}/{location}/{orgtype}/{pageno}.action";

	/**
	 * 机构查询，根据区域进行查询
	 */
	public final static String url_org_nearby_bounds = "/institutionlbs/v1.0/getAreaList/{cityid}/{locate}/{orgtype}/{pageno}.action";


	// 搜索操作

	/**
	 * 搜索基本操作的接口，行内搜索
	 */
	public final static String url_search_page = "/search/v1.0/search/{pageno}.action";
	/**
	 * 分组搜索
	 */
	public final static String url_search_group = "/search/v1.0/search/group.action";
	/**
	 * 未登陆情况下热门搜索词
	 */
	public final static String url_hotwordslist = "/hotwords/listhotwords.ch";
	/**
	 * 登陆情况下热门搜索词
	 */
	public final static String url_hotwordslist_do = "/hotwords/listhotwords.do";

	/**
	 * 药品列表搜索页面，登陆前
	 */
	public final static String url_druglist_unify_logout = "/merchandise/searchextend/{ordertype}/{pageno}.action";
	/**
	 * 药品列表加载页面，登陆后
	 */
	public final static String url_druglist_unify_login = "/merchandise/searchextend/{ordertype}/{pageno}.do";

	// 普通购药购物车的操作

	/**
	 * 修改购物车
	 */
	public final static String url_operdrugcartlist = "/cart/{operate}/{cityid}/modify.do";

	/**
	 * 批量修改购物车
	 */
	public final static String url_operdrugcartlist_batch = "/cart/{operate}/{cityid}/butchmodify.do";


	// 普通配送取药购物车的操作

	/**
	 * 获得药品的基本信息
	 */
	public final static String url_fetchdrugdetail_fromcart = "/merchandise/detail/{itemid}/list.ch";

	/**
	 * 取得购物车
	 */
	public final static String url_fetchdrugcartlist = "/cart/{cityid}/list.do";

	/**
	 * 上传购物车
	 */
	public final static String url_uploaddrugcartlist = "/cart/{cityid}/finish.do";
	/**
	 * 清除购物车
	 */
	public final static String url_cleardrugcartlist = "/cart/clear.do";
	/**
	 * 设置默认地址
	 */
	public final static String url_setdefaddress = "/address/setdef/{aid}.do";
	/**
	 * 进入购物车前预处理，获得必要的信息
	 */
	public final static String url_cartpresettle = "/cart/v1.5.0/viewcart/{cityid}/list.do";
	/**
	 * 提交订单
	 */
	public final static String url_submitorder = "/trade/orders/v1.5.0/submit.do";
	/**
	 * 地址操作
	 */
	public final static String url_operaddresslist = "/address/{operater}.do";


	/**
	 * 获得可选收货地址的列表
	 */
	public final static String url_addresslist = "/address/list.do";
	/**
	 * 获得现在城市的的地址
	 */
	public final static String url_addresslist_filtercity = "/address/list/{cityid}.do";
	/**
	 * 显示收货地址的详情，就是选择了该收货地址点确定
	 */
	public final static String url_getaddress = "/address/detail/{aid}.do";
	/**
	 * 取得药品分类
	 */
	public final static String url_fetchdrugsort = "/merchandise/type.ch";
	/**
	 * 显示热门搜索药品列表
	 */
	public final static String url_fetchhotdruglist = "/merchandise/hot/{regionid}/{pageno}.ch";
	/**
	 * 取得商品规格
	 */
	public final static String url_fetchspecification = "/merchandise/product/{productid}/specification.ch";
	/**
	 * 取得某药品的详内容
	 */
	public final static String url_fetchdrugdetail = "/merchandise/detail/{itemid}/{merchantid}/list.ch";
	/**
	 * 取得某药品在某店的详细内容
	 */
	public final static String url_fetchdrugdetail_withstore = "/merchandise/detail/{itemid}/{merchantid}/{storeid}/list.ch";
	/**
	 * 
	 * 取得某地区的药店列表
	 */
	public final static String url_fetchstorelist = "/dhgy/storelist/{cityid}/{pageno}.ch";
	/**
	 * 取得药店详细信息
	 */
	public final static String url_fetchstoredetailinfo = "/store/detail/{storeid}.ch";

	/**
	 * 取得药店距离
	 */
	public final static String url_fetchstoredistance = "/dhgy/storedetail/distance/{storeid}.ch";
	/**
	 * 取得带距离的药店详情
	 */
	public final static String url_fetchstoredetail_withdistance = "/dhgy/storedetail/{storeid}.ch";
	/**
	 * 取得某药店的药品列表
	 */
	public final static String url_fetchstoredruglist = "/merchandise/store/druglist/{storeid}/{pageno}.ch";
	/**
	 * 获得消息列表
	 */
	public final static String url_fetchmsglist = "/msgsend/msglist/{pageno}.do";
	/**
	 * 获得配送方式的付款方式列表
	 */
	public final static String url_fetchpaymethod = "/paymethod/list.do";



	/**
	 * 推送绑定与解绑
	 */
	public final static String url_bindphone = "/push/{phoneid}/0/{token}/bind.do";
	/**
	 * The unbind path carries no placeholders. The bind path above puts {phoneid} and {token} into
	 * its path, around a fixed 0 segment that must be kept as it stands when that string is
	 * edited.
	 */
	public final static String url_unbindphone = "/push/unbind.do";

	/**
	 * 获得预约列表
	 */
	public final static String url_appoint_list = "/register/v1.2/list/{personid}/{pageno}.do";

	/**
	 * 未处理的预约数量
	 */
	public final static String url_appoint_undone_count = "/register/v1.1/regedcount.do";

	/**
	 * 取消预约
	 */
	public final static String url_appoint_cancel = "/register/v1.0/cancel/{id}.do";

	/**
	 * 取得预约的详情
	 */
	public final static String url_appoint_detail = "/register/v1.0/get/{id}.do";

	/**
	 * 申请定点机构
	 */
	public final static String url_designated_apply = "/person/v1.2/updateMzPubInfo/{personid}/{hosnum}.do";

	/**
	 * 查询定点申请状态
	 */
	public final static String url_designated_info = "/person/v1.2/queryMzPubApplyInfo/{personid}.do";

	/**
	 * 申请定点，获得可用地区
	 */
	public final static String url_designated_area = "/city/v1.0/list/{cityid}.ch";

	/**
	 * 申请定点，根据地区获得可用的机构
	 */
	public final static String url_designated_org_list = "/mzpubhos/getList/{hosarea}/{signtype}.do";

	/**
	 * 灵活就业查询
	 */
	public final static String url_flexible_query = "/person/v1.3/lhjy/{datetype}/{startdate}/{enddate}/{personid}/{pageno}.do";

	/**
	 * 灵活就业统计
	 */
	public final static String url_flexible_total = "/person/v1.3/lhjy/total/{personid}.do";

	/**
	 * 各类政策相关领域，二级节点
	 */
	public static final String url_law_type = "/policycategory/v1.0/list.action";

	/**
	 * 各类政策相关领域，二级节点，列表展开
	 */
	public static final String url_law_list_bytype = "/policies/v1.0/list/{cityid}/{categoryid}/{pageno}.action";

	/**
	 * 各类政策相关领域，其他选择
	 */
	public static final String url_law_list_notype = "/policies/v1.0/list/{cityid}/{pageno}.action";

	/**
	 * 各类政策相关领域，详情
	 */
	public static final String url_law_content = "/policies/v1.0/getcotent/{id}.action";

	/**
	 * 权益列表
	 */
	public static final String url_rights_list = "/interests/1.0/list/{pageno}.do";

	/**
	 * 查看权益pdf
	 */
	public static final String url_rights_view = "/interests/1.0/pdf/{code}.do";

	/**
	 * 获取消费券
	 */
	public static final String url_rights_query_consume = "/interests/consume/{datetype}/{personId}/{start}/{end}.do";

	/**
	 * 生产消费券
	 */
	public static final String url_rights_get_consume = "/interests/consume/produce/{datetype}/{personId}/{start}/{end}.do";

	/**
	 * 获取在职津贴
	 */
	public static final String url_rights_query_onjob = "/interests/work/{personId}.do";

	/**
	 * 生产在职津贴
	 */
	public static final String url_rights_get_onjob = "/interests/work/produce/{personId}.do";

	/**
	 * 获取离退休人员待遇
	 */
	public static final String url_rights_query_retire = "/interests/retirement/{personId}/{datetype}/{start}/{end}.do";

	/**
	 * 生产离退休人员待遇
	 */
	public static final String url_rights_get_retire = "/interests/retirement/produce/{personId}/{datetype}/{start}/{end}.do";

	/**
	 * 	APP版本校验接口
	 */
	public static final String url_checkupdate = "/app/{appId}/{versionCode}/checkupdate.action";


	/**
	 * 预约单号信息
	 */
	public static final String url_getoffer_detail = "/register/v1.0/getOfferNo.do";
	/**
	 * List counterpart of url_getoffer_detail on the same /register/v1.0 prefix. Neither path has
	 * a placeholder, so whatever selects the records is not part of the path.
	 */
	public static final String url_getoffer_list = "/register/v1.0/getOfferNoList.do";

	/**
	 * 挂号
	 */
	public static final String url_register_register_union = "/register/v1.5/regist.do";

	/**
	 * 挂号.挂号类型
	 */
	public static final String url_register_medical_type = "/mdicaltype/v1.0/getList/{sitypeCode}.do";
	/**
	 * The path segment is spelled regster as it stands. It takes a {hosid} and a {scheduleid}, so
	 * a caller needs both a hospital and a specific schedule entry before it can ask for payment
	 * types.
	 */
	public static final String url_register_pay_type = "/paymethod/v1.2/regster/{hosid}/{scheduleid}.do";

	/**
	 * 医院相关
	 */
	public final static String url_hospital_list = "/hospital/v1.0/list/{cityid}/{order}/{pageno}.action";
	/**
	 * Detail, introduction and special-department paths all end in {hosid}.action and are told
	 * apart only by the segment before the id. The list path above instead takes {cityid}, {order}
	 * and {pageno}.
	 */
	public final static String url_hospital_detail = "/hospital/v1.0/get/{hosid}.action";
	public final static String url_hospital_description = "/hospital/v1.0/get/introduction/{hosid}.action";
	public final static String url_hospital_special = "/hospital/v1.0/get/specialdept/{hosid}.action";
	/**
	 * Moves to v1.1 and the .do suffix. It is keyed by {openType} and {patientid} rather than by
	 * hospital id, unlike the hospital paths around it.
	 */
	public final static String url_hospital_recent_list = "/hospital/v1.1/getRegedListByOpenType/{openType}/{patientid}.do";
	/**
	 * Favourite-hospital and favourite-doctor lists have no placeholders. Adding, checking and
	 * deleting favourites use separate per-id paths elsewhere in this class.
	 */
	public final static String url_favorite_hos_list = "/favorhos/v1.0/list.do";
	/**
	 * Shares the favordoctor/v1.0 prefix with the doctor star, unstar and isfavor paths below.
	 */
	public final static String url_favorite_doc_list = "/favordoctor/v1.0/list.do";

	/**
	 * 医生详情
	 */
	public final static String url_doctor_list = "/doctor/v1.0/list/{type}/{deptid}/{order}/{pageno}.action";

	/**
	 * Detail for a single doctor by {doctorid}. The favourite paths below use the shorter
	 * placeholder name {doctid}, and code that substitutes by name must match each string exactly.
	 */
	public final static String url_doctor_info = "/doctor/v1.0/get/{doctorid}.action";

	/**
	 * Asks whether a doctor is already a favourite. It is keyed by the doctor's id, as is the add
	 * path on the next commented line.
	 */
	public final static String url_doctor_isstar = "/favordoctor/v1.0/isfavor/{doctid}.do";

	/**
	 * Adds a favourite by {doctid}. Removal on the unstar path is keyed differently, by the
	 * favourite record's id.
	 */
	public final static String url_doctor_star = "/favordoctor/v1.0/add/{doctid}.do";

	/**
	 * Takes {favorid}, not {doctid}. To remove a star a caller needs the id of the favourite
	 * record itself, which the doctor id used by the isfavor and add paths does not supply.
	 */
	public final static String url_doctor_unstar = "/favordoctor/v1.0/delete/{favorid}.do";

	/**
	 * Paged schedule list that needs {hosid}, {deptid} and {doctid} together, followed by
	 * {pageno}. That is four placeholders in a fixed order.
	 */
	public final static String url_doctor_schedule = "/schedule/v1.1/list/{hosid}/{deptid}/{doctid}/{pageno}.action";

	/**
	 * Same hisdept/v1.0/list prefix as url_department_dept_list further down, but with one
	 * segment, {doctid}. The department path has two, {hosid} and {divisionid}. The segment count
	 * is the only thing telling the two apart.
	 */
	public final static String url_doctor_schedule_dept = "/hisdept/v1.0/list/{doctid}.action";

	/**
	 * Time slots are requested per {scheduleid}. That id belongs to an individual schedule entry
	 * rather than to a doctor or a department.
	 */
	public final static String url_doctor_schedule_time = "/timeinterval/v1.0/list/{scheduleid}.action";

	/**
	 * 排班日期
	 */
	public final static String url_schedule_days = "/schedule/v1.0/list/month/{deptid}/{year}/{month}.action";
	/**
	 * Day-based counterpart of the month path above. It replaces {year}/{month} with a {type}
	 * segment before {deptid} and a trailing {days} segment, under day/ instead of month/.
	 */
	public final static String url_schedule_days_pre = "/schedule/v1.0/list/day/{type}/{deptid}/{days}.action";

	/**
	 * 挂号获取科室列表
	 */
	public final static String url_department_division_list = "/division/v1.0/list/{hosid}.action";
	/**
	 * Needs both {hosid} and {divisionid}. The division list on the previous commented line takes
	 * only {hosid}.
	 */
	public final static String url_department_dept_list = "/hisdept/v1.0/list/{hosid}/{divisionid}.action";

	/**
	 * 优惠券
	 */
	public final static String url_coupon_statuscount = "/coupon/getstatusnum.do";

	/**
	 * Lists coupons filtered by a {status} segment. The status-count path above returns counts
	 * without any placeholder.
	 */
	public final static String url_coupon_center = "/coupon/getcoupon/{status}.do";

	/**
	 * Same path as url_coupon_display two lines down except for the suffix. This one ends in .do
	 * and that one in .action, both keyed by {storeid}.
	 */
	public final static String url_coupon_get = "/coupon/getmerchantcoupon/{storeid}.do";

	/**
	 * See url_coupon_get; only the suffix differs.
	 */
	public final static String url_coupon_display = "/coupon/getmerchantcoupon/{storeid}.action";

	/**
	 * 优惠券统一绑定接口
	 */
	public final static String url_coupon_bind = "/coupon/bindcoupon/{couponid}.do";

	/**
	 * 查询商品促销信息
	 */
	public final static String url_promotion_fordetail = "/promotion/{storeproductid}/getpromotion.action";


	/**
	 * 商品促销信息
	 */
	public final static String url_promotion_forcart = "/promotion/{productids}/getpromotiontitles.do";

	/**
	 * 购物车多店合并的优惠规则查询
	 */
	public final static String url_promotion_forcart_merge = "/promotion/{cityid}/getcartpromotion.do";

	/**
	 * 首页预约列表
	 **/
	public final static String url_appoint_home_list = "/register/v1.0/getPageList/{pageno}.do";

	/**
	 * 首页订单列表
	 */
	public final static String url_home_order_clinic_list = "/balanceinfo/v1.0/getPageList/{pageno}.do";
	/**
	 * Scanned-medicine order page, parallel to the clinic order list above it. Both take only
	 * {pageno} and share the v1.0 getPageList ending.
	 */
	public final static String url_home_order_scan_list = "/scan/medicine/v1.0/getPageList/{pageno}.do";

	/**
	 * 检查检验报告
	 */
	public final static String url_report_list = "/checkresult/v1.2/list/{hosid}/{personid}/{begindate}/{enddate}.do";
	/**
	 * Detail needs four placeholders in this order: {hosid}, {lisno}, {applyno}, {personid}. The
	 * list path above uses a different set of four: {hosid}, {personid}, {begindate}, {enddate}.
	 */
	public final static String url_report_detail = "/checkresult/v1.2/get/{hosid}/{lisno}/{applyno}/{personid}.do";
	/**
	 * This path and the picture path below spell the placeholder {hosId} with a capital I, unlike
	 * the {hosid} used by the report paths just above. Both also take a {reportId}.
	 */
	public final static String url_report_examine = "/inPrePay/v1.0/getExamineResult/{hosId}/{reportId}.do";
	/**
	 * The segment is spelled getChectPic as it stands; keep it unchanged. Same placeholders as the
	 * examine-result path above.
	 */
	public final static String url_examine_pic = "/inPrePay/v1.0/getChectPic/{hosId}/{reportId}.do";

	/**
	 * The four inpatient paths share the /inPrePay prefix. This query is v1.1 and takes {hosid}
	 * and {personid}, while the other three are v1.0.
	 */
	public final static String url_inhos_patient_info = "/inPrePay/v1.1/queryInHosPatient/{hosid}/{personid}.do";
	/**
	 * Has no placeholders, so which inpatient stay's costs are returned is not part of the path.
	 */
	public final static String url_inhos_cost_detail = "/inPrePay/v1.0/queryInHosDetail.do";
	/**
	 * Unlike most paths here, its placeholders {hosid} and {inHosNo} come before the action
	 * segment queryInPrePayList rather than after it.
	 */
	public final static String url_inhos_pay_history = "/inPrePay/v1.0/{hosid}/{inHosNo}/queryInPrePayList.do";
	/**
	 * Submits an inpatient prepayment order with a fixed path that has no placeholders.
	 */
	public final static String url_inhos_submit_order = "/inPrePay/v1.0/add.do";

	/**
	 * The SMS path embeds {phone} directly in the path under /wallet/v1.2.
	 */
	public final static String url_payonline_sms_send = "/wallet/v1.2/sendsmsvericode/{phone}.do";
	/**
	 * Presettlement, like the Alipay, UnionPay, ICBC and WeChat parameter paths below, takes the
	 * pair {orderType} then {orderId}. A caller needs both values before any of these can be
	 * built.
	 */
	public final static String url_payonline_prepayment = "/wallet/v1.2/presettle/{orderType}/{orderId}.do";
	/**
	 * Payment-method list keyed by {orderType} and {hosid}, not by order id.
	 */
	public final static String url_payonline_paymethod = "/paymethod/v1.2/list/{orderType}/{hosid}.do";
	/**
	 * One of several paths that fetch payment request parameters for one provider. Each takes
	 * {orderType}/{orderId} and differs only in its prefix and action segment.
	 */
	public final static String url_payonline_alipay_params = "/alipay/getAlipayPayReq/{orderType}/{orderId}.do";
	/**
	 * The jnbank Alipay and WeChat paths have no placeholders, unlike the other provider parameter
	 * paths that carry {orderType}/{orderId}.
	 */
	public final static String url_payonline_jnali_params = "/jnbank/alipay/v1.0/pay.do";
	public final static String url_payonline_uppay_params = "/cup/getPayReq/{orderType}/{orderId}.do";
	/**
	 * Three placeholders in order: {cityid}, {sitypecode}, {paymethodid}.
	 */
	public final static String url_payonline_verify_method = "/paymethod/v1.0/getPayMethodAttributes/{cityid}/{sitypecode}/{paymethodid}.do";
	/**
	 * Wallet pay on v1.2. url_ecard_bu_payment points at the same pay.do action under
	 * /wallet/v3.0, so the two differ only in version segment.
	 */
	public final static String url_payonline_payment = "/wallet/v1.2/pay.do";
	public final static String url_payonline_icbc_params = "/icbc/getPayReq/{orderType}/{orderId}.do";
	public final static String url_payonline_wechat_params = "/wxpay/getWxPayForApp/{orderType}/{orderId}.do";
	public final static String url_payonline_jnwx_params = "/jnbank/wechat/v1.0/pay.do";
	/**
	 * Third-party method list per hospital by {hosid}. The next line is the store variant keyed by
	 * {storeCode} under an extra store segment.
	 */
	public final static String url_payonline_paymethod_third = "/paymethod/v1.2/thirdList/{hosid}.do";
	public final static String url_payonline_paymethod_third_store = "/paymethod/v1.2/store/thirdList/{storeCode}.do";
	/**
	 * Queries a jnbank payment result by {orderId} alone, without the {orderType} that the
	 * parameter paths need.
	 */
	public final static String url_payonline_verify_jn = "/jnbank/queryPayResult/{orderId}.do";

	/**
	 * Balance-info paths mix versions v1.0, v1.1 and v1.2 under the same prefix, so each version
	 * segment has to stay as written.
	 */
	public final static String url_paycost_clinic_info = "/balanceinfo/v1.0/get/{id}.do";
	/**
	 * Takes {personid} then {hosid}, as does the clinic list path on the next line.
	 */
	public final static String url_paycost_clinic_pay = "/balanceinfo/v1.2/add/{personid}/{hosid}.do";
	public final static String url_paycost_clinic_list = "/balanceinfo/v1.1/list/{personid}/{hosid}.do";
	/**
	 * Detail list keyed by {balanceid}. The info path above uses a generic {id}.
	 */
	public final static String url_paycost_clinic_detail = "/balanceinfo/v1.0/getDetailList/{balanceid}.do";
	/**
	 * This path and the next two all end in /updatePaymentStatus/{id}.do on v1.2. Only the first
	 * segment differs: balanceinfo for clinic fees, register for registrations and scan for
	 * scanned orders.
	 */
	public final static String url_paycost_third_success = "/balanceinfo/v1.2/updatePaymentStatus/{id}.do";
	public final static String url_register_third_success = "/register/v1.2/updatePaymentStatus/{id}.do";
	public final static String url_qrcode_third_success = "/scan/v1.2/updatePaymentStatus/{id}.do";
	/**
	 * Despite the qrcode name, the path is under /store/v1.0 and takes a {code} placeholder.
	 */
	public final static String url_qrcode_pay_method = "/store/v1.0/getPaymentStatus/{code}.do";

	/**
	 * QR-code fetch with no placeholders.
	 */
	public final static String url_qrcode_get = "/qrcode/v1.0/get.do";
	/**
	 * Detail of a scanned-medicine record by {id}.
	 */
	public final static String url_qrcode_info = "/scan/medicine/v1.0/get/{id}.do";
	/**
	 * Three placeholders in order: {orderId}, {personid}, {paymentMethod}.
	 */
	public final static String url_qrcode_bind_member = "/scan/medicine/v1.2/setMgwCardId/{orderId}/{personid}/{paymentMethod}.do";

	/**
	 * Among the /acp/token/v1.0 paths, card-number validation is the only one ending in .action;
	 * the rest end in .do. It puts {accountNo} in the path.
	 */
	public final static String url_unionpay_cardinfo = "/acp/token/v1.0/validateCardNo/{accountNo}.action";
	/**
	 * Lists cards with no placeholders.
	 */
	public final static String url_unionpay_cardlist = "/acp/token/v1.0/getBankCards.do";
	public final static String url_unionpay_add_pay = "/acp/token/v1.0/addBankCardPayFront.do";
	/**
	 * Four placeholders in order: {orderType}, {orderId}, {bankCardId}, {phone}.
	 */
	public final static String url_unionpay_sendsms = "/acp/token/v1.0/consumeSMS/{orderType}/{orderId}/{bankCardId}/{phone}.do";
	/**
	 * Token card payment with a fixed path that has no placeholders.
	 */
	public final static String url_unionpay_token_pay = "/acp/token/v1.0/bankCardPay.do";
	/**
	 * Payment query keyed by a single {sn} segment.
	 */
	public final static String url_unionpay_pay_query = "/acp/token/v1.0/paymentQuery/{sn}.do";
	/**
	 * 消息中心
	 */
	public static final String url_msg_category = "/messagecenter/v1.4/categorylist.do";
	/**
	 * Message paths come in two families: /message/v1.0 for single messages and typed lists, and
	 * /messagecenter/v1.4 for categories, switches and counts.
	 */
	public static final String url_msg_detail = "/message/v1.0/get/{id}.do";
	/**
	 * Paged list by {msgtype} then {pageno}.
	 */
	public static final String url_msg_list = "/message/v1.0/list/{msgtype}/{pageno}.do";
	/**
	 * Receive setting takes a {flag} segment.
	 */
	public static final String url_msg_receive = "/messagecenter/v1.4/receive/{flag}.do";
	/**
	 * Marks one message read by {id}, on the same v1.0 prefix as the detail path.
	 */
	public static final String url_msg_set_read = "/message/v1.0/setread/{id}.do";
	public static final String url_msg_switch = "/messagecenter/v1.4/getreceiveswitch.do";
	public static final String url_msg_get_count = "/messagecenter/v1.4/messageCount.do";
	/**
	 * Per-category list under messagecenter v1.4, taking {categoryId} then {pageno}.
	 */
	public static final String url_msg_category_list = "/messagecenter/v1.4/messagelist/{categoryId}/{pageno}.do";

	/**
	 * 订单数量统计
	 */
	public static final String url_fetchmytotalcount = "/trade/orders/v1.3.2/homecount.do";
	/**
	 * Order count on /trade/orders/v1.3.2, next to the homecount path above; both have no
	 * placeholders.
	 */
	public static final String url_fetchordercount = "/trade/orders/v1.3.2/count.do";

	/**
	 * 查询票据
	 */
	public static final String url_order_query = "/receipt/v1.0/get/{id}.do";

	/**
	 * 订单列表查询
	 */
	public final static String url_fetchorderlist = "/trade/orders/v1.3.2/list/{ordertype}/{orderstatus}/{pageno}.do";

	/**
	 * 订单再次采购
	 */
	public final static String url_order_buynormal = "/trade/orders/v1.3.2/purchaseagain/{orderid}.do";

	/**
	 * 订单重新购买
	 */
	public final static String url_order_buychronic = "/api/mb/buyagain/{orderid}.do";

	/**
	 * 取消订单
	 */
	public final static String url_order_cancel = "/trade/orders/v1.3.2/{orderid}/cancel.do";

	// 企业相关接口
	public final static String url_ent_auth = "/company/v1.0/loginauth.do";
	/**
	 * Company paths all sit under /company/v1.0 and end in .do.
	 */
	public final static String url_ent_check_sendsms = "/company/v1.0/sendSmsVeriCode.do";
	/**
	 * Deletes an authorization by {id}.
	 */
	public final static String url_ent_delauth = "/company/v1.0/deleteauth/{id}.do";
	/**
	 * This path and the next three take the same placeholders in the same order,
	 * {companycode}/{operatorid}/{sitype}, and differ only in the action segment: check, apply,
	 * basicinfo, arrearage.
	 */
	public final static String url_ent_query_check = "/company/v1.0/check/{companycode}/{operatorid}/{sitype}.do";
	public final static String url_ent_query_apply = "/company/v1.0/apply/{companycode}/{operatorid}/{sitype}.do";
	public final static String url_ent_query_info = "/company/v1.0/basicinfo/{companycode}/{operatorid}/{sitype}.do";
	public final static String url_ent_query_bill = "/company/v1.0/arrearage/{companycode}/{operatorid}/{sitype}.do";
	/**
	 * Remind and list have no placeholders.
	 */
	public final static String url_ent_remind = "/company/v1.0/remind.do";
	public final static String url_ent_list = "/company/v1.0/list.do";
	/**
	 * Looks up company info by {companycode} and {sitype}, without the {operatorid} the query
	 * paths above need.
	 */
	public final static String url_ent_code_to_name = "/company/v1.0/companyinfo/{companycode}/{sitype}.do";

	/**
	 * 获得候诊信息
	 */
	public static final String url_intel_waiting = "/register/v1.0/getSeenNoByPerson/{personid}.do";

	/**
	 * 	获得某家医院的候诊信息
	 */
	public static final String url_intel_waiting_byhos = "/register/v1.0/getSeenNoByHosAndPerson/{hosid}/{personid}.do";

	/**
	 * 资讯动态
	 */
	public final static String url_si_news = "/page/v1.0/ebDynamicList/{cityid}/{pageno}.action";
	/**
	 * Read-count update by {id}, using .action like the paged news list above.
	 */
	public final static String url_si_news_count = "/page/v1.0/addReadNum/{id}.action";

	/**
	 * 用户信息
	 */
	public final static String url_ucoms_userinfo_fetch = "/ohwyaa/v1.0/get.do";
	/**
	 * Writes one user-info field by placing both {field} and {value} in the path. The next line
	 * updates through a fixed update.do path with no placeholders.
	 */
	public final static String url_ucoms_userinfo_update = "/ohwyaa/v1.0/update/{field}/{value}.do";
	/**
	 * Same /ohwyaa/v1.0/update prefix as the path above but with no placeholders.
	 */
	public final static String url_ucoms_modify_nickname = "/ohwyaa/v1.0/update.do";
	/**
	 * Photo upload with a fixed path that has no placeholders.
	 */
	public final static String url_ucoms_userphoto_upload = "/ohwyaa/v1.0/photo/upload.do";
	/**
	 * Fetches an amount under the same /ohwyaa/v1.0 prefix, with no placeholders.
	 */
	public final static String url_ucoms_msg_count = "/ohwyaa/v1.0/amount.do";
	/**
	 * Token fetch under the same prefix, with no placeholders.
	 */
	public final static String url_ucoms_snap_token = "/ohwyaa/v1.0/gettoken.do";

}
