/*
 * Declares Retrofit endpoint contracts as nested interfaces grouped by business area. A Retrofit
 * instance turns each interface into an implementation whose methods build an OkHttp request from
 * the annotations and return an unexecuted Call<ResponseBody>. Paths are relative, so each one
 * resolves against the base URL of whichever Retrofit instance creates that interface. The routes
 * fall into families: apigateway routes that take appKey and g-signature query values,
 * WEBLIB_MOB_INF routes whose POSTs carry a fixed postDatabin=Y, app routes that take only
 * g-signature, and a few others. Nothing here parses a response; callers read the raw body
 * themselves.
 */
package com.gardevik.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * APIService has no fields or methods; it only namespaces the interfaces, so a caller passes a
 * type such as APIService.LoginAPIService to Retrofit.create. Nested interfaces are implicitly
 * static, so no APIService instance is needed. RequestBody parameters and ResponseBody results are
 * handled by Retrofit's built-in converters, so none of these methods needs a converter factory.
 * Each returned Call can be executed or enqueued once; a second attempt throws
 * IllegalStateException, so a retry uses call.clone(). A non-2xx reply still arrives as a
 * Response, with body() null and the payload in errorBody(). Every ResponseBody must be closed,
 * and reading it with string() closes it.
 */
public class APIService {
    /**
     * Both methods share one shape: a POST body plus appKey and g-signature query values. Retrofit
     * emits query parameters in declaration order, so getCode(body, "k", "s") goes to
     * apigateway/mobileCommon/sms/sendMessageV2?appKey=k&g-signature=s. The body is sent unchanged
     * as the entity, and its Content-Type comes from the MediaType the caller gave the
     * RequestBody.
     */
    public interface SMSAPIService {
        /**
         * Nothing in this contract keeps state between getCode and verifyCode. Anything the server
         * needs to match a verification to the earlier send must be put into the verify body by
         * the caller.
         */
        @POST("apigateway/mobileCommon/sms/sendMessageV2")
        Call<ResponseBody> getCode(
                @Body RequestBody requestBody,
                @Query("appKey") String appKey,
                @Query("g-signature") String signature);

        @POST("apigateway/mobileCommon/sms/verifyMessageV2")
        Call<ResponseBody> verifyCode(
                @Body RequestBody requestBody,
                @Query("appKey") String appKey,
                @Query("g-signature") String signature);
    }

    /**
     * SalarySMSAPIService has the same method names and parameter lists as SMSAPIService but
     * targets mobileCommon/auth routes. The declared type of the proxy therefore decides which
     * endpoint a getCode or verifyCode call reaches, and the compiler cannot catch a proxy created
     * from the wrong interface.
     */
    public interface SalarySMSAPIService {
        // 获取短信验证码
        @POST("apigateway/mobileCommon/auth/sendSalaryMessage")
        Call<ResponseBody> getCode(
                @Body RequestBody requestBody,
                @Query("appKey") String appKey,
                @Query("g-signature") String signature);

        // 验证短信验证码
        @POST("apigateway/mobileCommon/auth/verifySalaryMessage")
        Call<ResponseBody> verifyCode(
                @Body RequestBody requestBody,
                @Query("appKey") String appKey,
                @Query("g-signature") String signature);
    }

    public interface LoginAPIService {
        // 验证短信验证码
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_verify_smslog_code?postDatabin=Y")
        Call<ResponseBody> checkVerifyCode(@Body RequestBody requestBody);

        // 登录
        @POST("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_Login?postDatabin=Y")
        Call<ResponseBody> login(@Body RequestBody requestBody);

        // 发送短信验证码
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_send_smslog_code?postDatabin=Y")
        Call<ResponseBody> sendVerifyCode(@Body RequestBody requestBody);
    }

    /**
     * SipAPIService has a single GET whose path has no prefix, so the request URL is the base URL
     * plus queryPhoneComplementNumber. Retrofit.Builder rejects a base URL that does not end in
     * '/', which keeps the base path from losing its last segment during resolution.
     */
    public interface SipAPIService {
        /**
         * Both values are percent-encoded into the query string, so a character such as '&' inside
         * a number becomes %26 and cannot start a new parameter. getPhoneNumber("100", null)
         * produces queryPhoneComplementNumber?phoneNum=100, because the null sipPhone is dropped.
         */
        @GET("queryPhoneComplementNumber")
        Call<ResponseBody> getPhoneNumber(@Query("phoneNum") String phoneNum,
                                          @Query("sipPhone") String sipPhone);
    }

    /**
     * forgetPass and setNewPass reuse method names from GlobalAPIService, but here each also takes
     * appKey and g-signature and posts to an apigateway route. The same method name can therefore
     * hit two different servers' paths, depending on which interface the proxy was created from.
     * checkVersion is a GET, so it carries only the two query values and no body.
     */
    public interface NewGlobalAPIService {

        // 版本更新检测
        @GET("apigateway/mobileflow/flow/check/gqtversion")
        Call<ResponseBody> checkVersion(@Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);

        // 忘记密码验证信息
        @POST("apigateway/mobileAssist/pwd/change/verifyinfo")
        Call<ResponseBody> forgetPass(@Body RequestBody requestBody, @Query("appKey") String appKey, @Query("g-signature") String gSignature);

        // 设置新密码
        @POST("apigateway/mobileAssist/pwd/changePwd")
        Call<ResponseBody> setNewPass(@Body RequestBody requestBody, @Query("appKey") String appKey, @Query("g-signature") String gSignature);
    }

    public interface GlobalAPIService {
        // 版本更新检测
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_check_app_verison")
        Call<ResponseBody> getUpdateInfo();

        // 忘记密码验证信息
        @POST("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_verify_user_idcard?postDatabin=Y")
        Call<ResponseBody> forgetPass(@Body RequestBody requestBody);

        // 忘记密码选择
        @GET("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_reset_crm_pwd")
        Call<ResponseBody> resetPass(@Query("oprid") String oprid);

        // 设置新密码
        @POST("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_upd_oa_pwd?postDatabin=Y")
        Call<ResponseBody> setNewPass(@Body RequestBody requestBody);

        // 解锁账户
        @POST("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_ldap_unlock_user?postDatabin=Y")
        Call<ResponseBody> setUnlock(@Body RequestBody requestBody);

        // 获取用户权限
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_authpage_list")
        Call<ResponseBody> getAuth();

        // 修改密码
        @POST("WEBLIB_MOB_INF.GST_LOGIN.FieldFormula.IScript_upd_oa_pwd?postDatabin=Y")
        Call<ResponseBody> setChangePass(@Body RequestBody requestBody);

        // 获取SIP信息
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_get_phone_sip")
        Call<ResponseBody> getSIPinfo(@Query("user_code") String user_code,
                                      @Query("is_password") String is_password);

        // 新接口查询national_cd
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_get_lookup")
        Call<ResponseBody> getLookup(@Query("type_id") String type_id,
                                     @Query("lang_cd") String lang_cd,
                                     @Query("parent_id") String parent_id);

        // 新接口查询IBM——national_cd
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_ibm_lookup")
        Call<ResponseBody> getNewLookup(@Query("type_id") String type_id,
                                     @Query("lang_cd") String lang_cd,
                                     @Query("parent_id") String parent_id);

        // 查询地区
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_get_area")
        Call<ResponseBody> getArea(@Query("area") String area);

        // 注册意见反馈
        @POST("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_app_feedback?postDatabin=Y")
        Call<ResponseBody> setFeedBack(@Body RequestBody requestBody);

        // 获取意见反馈Value
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_field_translate_list")
        Call<ResponseBody> getFeedBackValueList(@Query("field_name") String field_name,
                                                @Query("field_value") String field_value,
                                                @Query("language") String lang);

        /**
         * Retrofit parses a method's annotations on its first invocation unless validateEagerly is
         * enabled, so a malformed annotation on a method like this one surfaces only when that
         * method is first called. The body is the only input; the path's fixed postDatabin=Y is
         * the whole query string.
         */
        @POST("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_new_buried_point?postDatabin=Y")
        Call<ResponseBody> setBuriedPoint(@Body RequestBody requestBody);

        // 根据path查询
        @GET
        Call<ResponseBody> getMessageItem(@Url String path);

        // 启动会议
        @POST("WEBLIB_MOB_INF.GST_APP_ZOOM.FieldFormula.IScript_new_meeting_visit?postDatabin=Y")
        Call<ResponseBody> startVideo(@Body RequestBody requestBody);

        //网络测速api
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_api_velocity_test")
        Call<ResponseBody> checkNetworkSpeed();
    }

    /**
     * The Java parameter names do not reach the wire; only the annotation strings do.
     * getPortalList("20", "1") sends page_size=20&page_num=1 even though the parameters are named
     * size and num. getDateInfo and getDateInfos pass dates as raw strings, so no format is
     * checked here and the caller must format them for the server.
     */
    public interface HomePageAPIService {
        // 获取绩效消息
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_my_home_msg_box")
        Call<ResponseBody> getMessageBox();


        // 更新绩效消息
        @POST("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_upd_home_msg_box?postDatabin=Y")
        Call<ResponseBody> setMessageBox(@Body RequestBody requestBody);

        // 获取所有消息
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_all_home_msg_box")
        Call<ResponseBody> getAllMessageBox();

        // 获取自定义功能
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_home_customer_func1")
        Call<ResponseBody> getCustomFunction();

        // 修改自定义功能
        @POST("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_upd_customer_func1?postDatabin=Y")
        Call<ResponseBody> setCustomFunction(@Body RequestBody requestBody);

        // 获取个人日程
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_my_schedule")
        Call<ResponseBody> getDateInfo(@Query("date") String date);

        //获取时间段个人日程
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_my_schedule_dur")
        Call<ResponseBody> getDateInfos(@Query("start_date") String start_date,
                                        @Query("end_date") String end_date);

        // 获取内部新闻
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_company_news_list2")
        Call<ResponseBody> getNews();

        // 获取门户推动消息
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_portal_push_msg")
        Call<ResponseBody> getPortalInfo();

        // 获取门户推动消息列表
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_portal_push_msg2")
        Call<ResponseBody> getPortalList(@Query("page_size") String size,
                                         @Query("page_num") String num);
    }

    /**
     * getContactsList and getMineContactsList take the same four arguments in the same order, but
     * they send the phone under different keys (contact_phone versus phone_num) and read different
     * WEBLIB records. getContactsList(null, null, "20", "1") yields
     * IScript_contact_list?page_size=20&page_num=1, because null filters are dropped.
     * checkContacts and setContactsDetail both post only a body, so any check-before-create order
     * is up to the caller.
     */
    public interface ContactsAPIService {
        // 新建联系人
        @POST("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_newupd_contact?postDatabin=Y")
        Call<ResponseBody> setContactsDetail(@Body RequestBody requestBody);

        // 获取联系人详细信息
        @GET("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_contact_detail")
        Call<ResponseBody> getContactsDetail(@Query("contact_id") String id);

        // 获取联系人列表
        @GET("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_contact_list")
        Call<ResponseBody> getContactsList(@Query("contact_name") String name,
                                           @Query("contact_phone") String phone,
                                           @Query("page_size") String size,
                                           @Query("page_num") String num);

        // 获取自己所属的联系人
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_my_org_contact_list")
        Call<ResponseBody> getMineContactsList(@Query("contact_name") String name,
                                               @Query("phone_num") String phone,
                                               @Query("page_size") String size,
                                               @Query("page_num") String num);


        // 校验新建联系人
        @POST("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_verify_contact_phone?postDatabin=Y")
        Call<ResponseBody> checkContacts(@Body RequestBody requestBody);
    }

    /**
     * getClientList and getBranchClientList have identical seven-parameter shapes, so arguments
     * lined up for one fit the other. getExtendedVisitClientList sends coordinates under the keys
     * long and lat instead of longitude and latitude, and it puts the paging values last.
     * Coordinates are strings sent exactly as formatted, so "121.5" goes out as longitude=121.5.
     * getClientInfoList sends its key_work parameter under the key key_word.
     */
    public interface ClientAPIService {
        // 设置主联系人
        @POST("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_upd_primary_contact?postDatabin=Y")
        Call<ResponseBody> setMainContacts(@Body RequestBody requestBody);

        // 客户联系人列表
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_customer_contact_list")
        Call<ResponseBody> getClientContactsList(@Query("accnt_id") String id,
                                                 @Query("contact_name") String name,
                                                 @Query("contact_phone") String phone,
                                                 @Query("page_size") String size,
                                                 @Query("page_num") String num);

        // 客户联系人新建联系人
        @POST("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_customer_add_contact?postDatabin=Y")
        Call<ResponseBody> setClientContacts(@Body RequestBody requestBody);

        // 新建临时客户
        @POST("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_newupd_temp_customer?postDatabin=Y")
        Call<ResponseBody> setTemporaryClientDetail(@Body RequestBody requestBody);

        // 临时客户
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_temp_customer_list")
        Call<ResponseBody> getTemporaryClientList(@Query("page_size") String size,
                                                  @Query("page_num") String num,
                                                  @Query("accnt_level") String level);

        // 临时客户详情
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_temp_customer_detail")
        Call<ResponseBody> getTemporaryClientDetail(@Query("accnt_id") String id);

        // 客户
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_my_customer_list")
        Call<ResponseBody> getClientList(@Query("page_size") String size,
                                         @Query("page_num") String num,
                                         @Query("scope") String scope,
                                         @Query("longitude") String longitude,
                                         @Query("latitude") String latitude,
                                         @Query("accnt_name") String name,
                                         @Query("accnt_level") String acnt_level);

        // 客户详情
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_my_customer_detail")
        Call<ResponseBody> getClientDetail(@Query("accnt_id") String id);

        // 修改客户详情
        @POST("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_upd_my_customer?postDatabin=Y")
        Call<ResponseBody> setClientDetail(@Body RequestBody requestBody);

        // 获取客户锁号信息
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_customer_lock_list")
        Call<ResponseBody> getClientKeyList(@Query("accnt_id") String accntId,
                                            @Query("lock_num") String num,
                                            @Query("page_size") String pageSize,
                                            @Query("page_num") String pageNum);

        // 获取所有支公司列表
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_branch_customer_list")
        Call<ResponseBody> getBranchClientList(@Query("page_size") String size,
                                               @Query("page_num") String num,
                                               @Query("scope") String scope,
                                               @Query("longitude") String longitude,
                                               @Query("latitude") String latitude,
                                               @Query("accnt_name") String name,
                                               @Query("accnt_level") String acnt_level);

        //获取CRM客户信息
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_company_info")
        Call<ResponseBody> getClientInfoList(@Query("key_word") String key_work);

        //获取产品新周边列表
        @GET("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_over_visit_accnts")
        Call<ResponseBody> getExtendedVisitClientList(@Query("scope") String scope,
                                                      @Query("long") String longitude,
                                                      @Query("lat") String latitude,
                                                      @Query("accnt_name") String name,
                                                      @Query("accnt_level") String acnt_level,
                                                      @Query("page_size") String page_size,
                                                      @Query("page_num") String page_num);

    }

    /**
     * Record ids travel as query values between appKey and g-signature. For example,
     * getClientDetail("k", "42", "s") builds
     * apigateway/mobilecrm/pros/custom/query?appKey=k&accnt_id=42&g-signature=s. The id key
     * changes from call to call: accnt_id here, prospectId for temporary records, and accntId for
     * getClientInfoDetail. Mixing them up silently sends a key the route may ignore.
     */
    public interface NewClientAPIService {
        // CRM查询客户信息
        @GET("apigateway/mobilecrm/pros/custom/query")
        Call<ResponseBody> getClientDetail(@Query("appKey") String appKey,
                                           @Query("accnt_id") String id,
                                           @Query("g-signature") String gSignature);

        // CRM修改客户
        @POST("apigateway/mobilecrm/pros/custom/update")
        Call<ResponseBody> setMineClientDetail(@Body RequestBody requestBody,
                                               @Query("appKey") String appKey,
                                               @Query("g-signature") String gSignature);

        // CRM临时客户创建
        @POST("apigateway/mobilecrm/pros/addPros")
        Call<ResponseBody> setTempClientDetail(@Body RequestBody requestBody,
                                               @Query("appKey") String appKey,
                                               @Query("g-signature") String gSignature);

        // CRM查询临时客户详情
        @GET("apigateway/mobilecrm/pros/query")
        Call<ResponseBody> getTempClientDetail(@Query("appKey") String appKey,
                                               @Query("prospectId") String id,
                                               @Query("g-signature") String gSignature);

        // 临时转正式
        @POST("apigateway/mobilecrm/updateAccountMobile")
        Call<ResponseBody> updateAccountMobile(@Body RequestBody requestBody,
                                               @Query("appKey") String appKey,
                                               @Query("g-signature") String gSignature);

        // CRM客户信息查询
        @GET("apigateway/mobilesoa/custom/info")
        Call<ResponseBody> getClientInfoDetail(@Query("appKey") String appKey,
                                               @Query("accntId") String id,
                                               @Query("g-signature") String gSignature);
    }

    /**
     * setVisitRecord posts to a GST_CRM_ENVIRONS record, while the list and detail GETs read from
     * GST_CRM_VISIT_ACTY. A record created through one interface method is therefore read back
     * through a different WEBLIB record. getVisitDetail is keyed by action_id.
     */
    public interface VisitAPIService {
        // 创建拜访记录
        @POST("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_new_visit_record?postDatabin=Y")
        Call<ResponseBody> setVisitRecord(@Body RequestBody requestBody);

        // 获取拜访记录列表
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_visit_action_list")
        Call<ResponseBody> getVisitList(@Query("page_size") String page_size,
                                        @Query("page_num") String page_num);

        // 获取拜访记录详情
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_visit_action_detail")
        Call<ResponseBody> getVisitDetail(@Query("action_id") String action_id);
    }

    /**
     * Retrofit ignores method names, so the capitalised Signin maps purely through its annotation.
     * Signin and cancelSignin are body-only POSTs. getSigninList pages with string values, and
     * getSigninTrack selects by query_date and query_user.
     */
    public interface MineAroundAPIService {
        // 签到
        @POST("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_sign_in?postDatabin=Y")
        Call<ResponseBody> Signin(@Body RequestBody requestBody);

        // 取消签到
        @POST("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_cancel_sign_in?postDatabin=Y")
        Call<ResponseBody> cancelSignin(@Body RequestBody requestBody);

        // 签到记录列表
        @GET("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_sign_in_record")
        Call<ResponseBody> getSigninList(@Query("page_size") String page_size,
                                         @Query("page_num") String page_num);

        //查询签到轨迹
        @GET("WEBLIB_MOB_INF.GST_CRM_ENVIRONS.FieldFormula.IScript_sign_trail_record")
        Call<ResponseBody> getSigninTrack(@Query("query_date") String date,
                                          @Query("query_user") String query_user);
    }

    /**
     * autoKey is a GET that carries only order_id, and it goes to a GST_INVOICE record rather than
     * GST_CRM_MY_ORDER like the rest of this interface. In getOrderLockInfo the last parameter is
     * named num but is sent as page_num. getOrderList with status and name both null sends only
     * page_size and page_num.
     */
    public interface OrderAPIService {
        // 创建订单
        @POST("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_new_order?postDatabin=Y")
        Call<ResponseBody> addOrder(@Body RequestBody requestBody);

        // 取消订单
        @POST("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_cancel_order?postDatabin=Y")
        Call<ResponseBody> cancelOrder(@Body RequestBody requestBody);

        // 我的订单列表
        @GET("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_my_order_list")
        Call<ResponseBody> getOrderList(@Query("status") String status,
                                        @Query("accnt_name") String name,
                                        @Query("page_size") String page_size,
                                        @Query("page_num") String page_num);

        // 订单头信息
        @GET("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_order_header_detail")
        Call<ResponseBody> getOrderHeaderInfo(@Query("order_id") String order_id);

        // 订单锁信息列表
        @GET("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_order_lock_list")
        Call<ResponseBody> getOrderLockList(@Query("order_id") String order_id,
                                            @Query("page_size") String page_size,
                                            @Query("page_num") String page_num);

        // 订单锁信息产品信息
        @GET("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_order_lock_prd_list")
        Call<ResponseBody> getOrderLockInfo(@Query("order_id") String order_id,
                                            @Query("lock_id") String lock_id,
                                            @Query("page_size") String page_size,
                                            @Query("page_num") String num);

        // 订单申请联动AP流程
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_robot_create_lock")
        Call<ResponseBody> autoKey(@Query("order_id") String order_id);

    }

    /**
     * Every method declares appKey first and g-signature last. POSTs place the body between them,
     * but the body never reaches the URL, so the query string is always appKey followed by
     * g-signature, plus any GET filter in the middle. Version suffixes such as V3 and V4 are
     * literal path text, and moving to another version means editing the path string.
     */
    public interface OCRInvoiceAPIService {
        /**
         * getDeptList("k", body, "s") posts body to
         * apigateway/mobilesoa/dept/query?appKey=k&g-signature=s. This is the only route in this
         * interface outside the invoice and inputInvoice subtrees.
         */
        @POST("apigateway/mobilesoa/dept/query")
        Call<ResponseBody> getDeptList(@Query("appKey") String appKey,
                                       @Body RequestBody requestBody,
                                       @Query("g-signature") String gSignature);

        /**
         * The version is fixed by the literal queryV4 segment. Filters and paging for the list
         * travel in the body, not in the query string.
         */
        @POST("apigateway/mobilesoa/invoice/queryV4")
        Call<ResponseBody> getInvoiceList(@Query("appKey") String appKey,
                                          @Body RequestBody requestBody,
                                          @Query("g-signature") String gSignature);

        /**
         * Despite the method name, no id is in the URL. Whatever identifies the invoice has to be
         * inside the posted body.
         */
        @POST("apigateway/mobilesoa/invoice/queryInvoiceById")
        Call<ResponseBody> queryInvoiceById(@Query("appKey") String appKey,
                                            @Body RequestBody requestBody,
                                            @Query("g-signature") String gSignature);

        /**
         * The sortbykqrq segment is part of a longer path, query/sortbykqrq, under invoice. It is
         * a separate route from queryV4, not a parameter of it.
         */
        @POST("apigateway/mobilesoa/invoice/query/sortbykqrq")
        Call<ResponseBody> getInvoiceKqrqList(@Query("appKey") String appKey,
                                              @Body RequestBody requestBody,
                                              @Query("g-signature") String gSignature);

        /**
         * This is a third list route, with its own V3 suffix. Its body shape is independent of the
         * other two query routes.
         */
        @POST("apigateway/mobilesoa/invoice/queryYxzglV3")
        Call<ResponseBody> getInvoiceYxzglList(@Query("appKey") String appKey,
                                               @Body RequestBody requestBody,
                                               @Query("g-signature") String gSignature);

        /**
         * update and updateExpenseStatus (changeInvoice) are separate routes. Which one a change
         * goes to depends on the method called, not on the body.
         */
        @POST("apigateway/mobilesoa/invoice/update")
        Call<ResponseBody> updateInvoice(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        /**
         * The addfolderV3 segment is lower-case "folder", like renamefolderV3 and
         * delNotReimfolderV3. Path text is sent exactly as written, so a case change here is a
         * different path.
         */
        @POST("apigateway/mobilesoa/invoice/addfolderV3")
        Call<ResponseBody> addFolder(@Query("appKey") String appKey,
                                     @Body RequestBody requestBody,
                                     @Query("g-signature") String gSignature);

        /**
         * The method is named changeInvoice, but the route is updateExpenseStatus. Go by the path
         * when tracing server behaviour.
         */
        @POST("apigateway/mobilesoa/invoice/updateExpenseStatus")
        Call<ResponseBody> changeInvoice(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        /**
         * The folder to delete is identified only through the body. This route is distinct from
         * removeInvoices, which handles invoices rather than folders.
         */
        @POST("apigateway/mobilesoa/invoice/delNotReimfolderV3")
        Call<ResponseBody> deleteFolder(@Query("appKey") String appKey,
                                        @Body RequestBody requestBody,
                                        @Query("g-signature") String gSignature);

        /**
         * removeInvoices is plural, so the body can carry one or more invoice references, whatever
         * format the server defines.
         */
        @POST("apigateway/mobilesoa/invoice/removeInvoices")
        Call<ResponseBody> deleteInvoice(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        @POST("apigateway/mobilesoa/invoice/uploadV3")
        Call<ResponseBody> uploadInvoice(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        /**
         * uploadNoCheck is a separate route from uploadV3. The choice between them is made only by
         * which method is called.
         */
        @POST("apigateway/mobilesoa/invoice/uploadNoCheck")
        Call<ResponseBody> discernInvoice(@Query("appKey") String appKey,
                                          @Body RequestBody requestBody,
                                          @Query("g-signature") String gSignature);

        /**
         * The folder to rename and its new name both go in the body; the URL carries only the two
         * keys.
         */
        @POST("apigateway/mobilesoa/invoice/renamefolderV3")
        Call<ResponseBody> renameFolder(@Query("appKey") String appKey,
                                        @Body RequestBody requestBody,
                                        @Query("g-signature") String gSignature);

        /**
         * getFlowDetail shares its name with FlowAPIService.getFlowDetail but posts to
         * invoice/invoicesInItem. Calls are not interchangeable between the two interfaces.
         */
        @POST("apigateway/mobilesoa/invoice/invoicesInItem")
        Call<ResponseBody> getFlowDetail(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        /**
         * The attachment/query, attachment/upload and attachment/del routes form one subtree. Each
         * takes its subject only from the body.
         */
        @POST("apigateway/mobilesoa/invoice/attachment/query")
        Call<ResponseBody> getAttachment(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        /**
         * As with uploadInvoice, a file has to be wrapped by the caller in a multipart or other
         * RequestBody before this call.
         */
        @POST("apigateway/mobilesoa/invoice/attachment/upload")
        Call<ResponseBody> uploadAttachment(@Query("appKey") String appKey,
                                            @Body RequestBody requestBody,
                                            @Query("g-signature") String gSignature);

        /**
         * This is the delete route of the attachment subtree. The attachment reference travels in
         * the body.
         */
        @POST("apigateway/mobilesoa/invoice/attachment/del")
        Call<ResponseBody> removeAttachment(@Query("appKey") String appKey,
                                            @Body RequestBody requestBody,
                                            @Query("g-signature") String gSignature);

        /**
         * checkInvoice posts to a check route. Whether it changes server state is not visible from
         * the contract.
         */
        @POST("apigateway/mobilesoa/invoice/checkInvoice")
        Call<ResponseBody> checkInvoice(@Query("appKey") String appKey,
                                        @Body RequestBody requestBody,
                                        @Query("g-signature") String gSignature);

        /**
         * This route is invoice/reimbursement under mobilesoa, which differs from
         * ScheduleAPIService.flowRequest at workflow/reimbursement.
         */
        @POST("apigateway/mobilesoa/invoice/reimbursement")
        Call<ResponseBody> mergeInvoice(@Query("appKey") String appKey,
                                        @Body RequestBody requestBody,
                                        @Query("g-signature") String gSignature);

        /**
         * The route name uploadWeiXinCardPack is used as it stands. The payload is whatever body
         * the caller assembles.
         */
        @POST("apigateway/mobilesoa/invoice/uploadWeiXinCardPack")
        Call<ResponseBody> uploadUrlInvoice(@Query("appKey") String appKey,
                                            @Body RequestBody requestBody,
                                            @Query("g-signature") String gSignature);

        /**
         * saveInvoice moves to the inputInvoice subtree, shared with the three GETs below, rather
         * than the invoice subtree above.
         */
        @POST("apigateway/mobilesoa/inputInvoice/saveInvoice")
        Call<ResponseBody> saveInvoice(@Query("appKey") String appKey,
                                       @Body RequestBody requestBody,
                                       @Query("g-signature") String gSignature);

        /**
         * As a GET it has no body; fplx is the only filter and sits between appKey and
         * g-signature, for example field?appKey=k&fplx=x&g-signature=s.
         */
        @GET("apigateway/mobilesoa/inputInvoice/field")
        Call<ResponseBody> getInputInvoice(@Query("appKey") String appKey,
                                           @Query("fplx") String fplx,
                                           @Query("g-signature") String gSignature);

        /**
         * This GET sends only the two keys, so each call returns whatever the route yields for
         * them alone.
         */
        @GET("apigateway/mobilesoa/inputInvoice/fplxlist")
        Call<ResponseBody> getHandWorkList(@Query("appKey") String appKey,
                                           @Query("g-signature") String gSignature);

        /**
         * The name value is percent-encoded into the query string, so spaces or '&' inside it
         * cannot break the parameter list.
         */
        @GET("apigateway/mobilesoa/inputInvoice/gmfmc")
        Call<ResponseBody> getGMFMC(@Query("appKey") String appKey,
                                           @Query("name") String name,
                                           @Query("g-signature") String gSignature);

    }

    /**
     * This interface holds one POST. Its name getOrderList also appears in OrderAPIService,
     * CrmInvoiceAPIService and CPQAPIService, each with a different signature and route, so the
     * declared interface decides what is called.
     */
    public interface CrmInvoiceNewAPIService {

        //发票申请-获取订单参数
        @POST("apigateway/mobilecrm/order/list")
        Call<ResponseBody> getOrderList(@Query("appKey") String appKey,
                                        @Body RequestBody requestBody,
                                        @Query("g-signature") String gSignature);

    }

    /**
     * These app/mobile/cpq/invoice routes take g-signature but no appKey. setCommitOrRollBack is a
     * GET with five query values, so ("7", "u", "100.00", "x", "s") builds
     * operationlInvoiceProcess?invoice_id=7&user_id=u&invoice_amount=100.00&operation=x&g-signature=s.
     * The amount is a string, so its formatting and rounding are entirely up to the caller.
     */
    public interface CPQInvoiceAPIService {

        // 发票申请-CPQ申请发票
        @POST("app/mobile/cpq/invoice/createInvoiceRecords")
        Call<ResponseBody> setInvoiceRequest(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 发票申请-CPQ创建企业信息
        @POST("app/mobile/cpq/invoice/insertEnterpriseInfo")
        Call<ResponseBody> setOfficeDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取开票记录列表
        @GET("app/mobile/cpq/invoice/getInvoiceInfoListByLogin")
        Call<ResponseBody> getHistory(@Query("login") String login,
                                      @Query("start_date") String startDate,
                                      @Query("end_date") String endDate,
                                      @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取单据详细信息
        @GET("app/mobile/cpq/invoice/getInvoiceProductById")
        Call<ResponseBody> getDetail(@Query("id") String invoiceId,
                                     @Query("invoice_status") String status,
                                     @Query("page_num") String page_num,
                                     @Query("page_size") String page_size,
                                     @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取发票申请关联订单
        @GET("app/mobile/cpq/invoice/getInvoiceRelationsByInvoiceId")
        Call<ResponseBody> getAboutOrderInfo(@Query("invoice_id") String invoiceId,
                                             @Query("page_num") String page_num,
                                             @Query("page_size") String page_size,
                                             @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取退货订单列表
        @GET("app/mobile/cpq/invoice/getRefundProductsInfo")
        Call<ResponseBody> getBackProductList(@Query("invoice_id") String invoiceId,
                                              @Query("g-signature") String gSignature);

        // 发票申请-提交或回退发票
        @GET("app/mobile/cpq/invoice/operationlInvoiceProcess")
        Call<ResponseBody> setCommitOrRollBack(@Query("invoice_id") String invoiceId,
                                               @Query("user_id") String user_id,
                                               @Query("invoice_amount") String money,
                                               @Query("operation") String operation,
                                               @Query("g-signature") String gSignature);

        // 发票申请-CPQ修改企业信息
        @POST("app/mobile/cpq/invoice/updateEnterPriseInfoById")
        Call<ResponseBody> updateOfficeDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取企业信息列表
        @GET("app/mobile/cpq/invoice/getEnterPriseInfoListByAccntId")
        Call<ResponseBody> getOfficeList(@Query("accntId") String accntId,
                                         @Query("g-signature") String gSignature);

        // 发票申请-CPQ获取可开票产品列表
        @GET("app/mobile/cpq/invoice/getUninvoicedProductsInfo")
        Call<ResponseBody> getProductList(@Query("order_id") String orderId,
                                          @Query("g-signature") String gSignature);


    }

    /**
     * getHistory is overloaded. The no-argument form hits inv_apply_list, and the three-argument
     * form hits cpqcrm_inv_apply_list with a cpq_signature key. Java picks the overload at compile
     * time by arity, and Retrofit keeps separate annotations for each Method. getOrderList here is
     * a POST that takes only a body, unlike the GET-style list methods elsewhere.
     * setCommitOrRollBack sends apply_id and action as query values on a GET.
     */
    public interface CrmInvoiceAPIService {
        // 发票申请-获取开票记录列表
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_inv_apply_list")
        Call<ResponseBody> getHistory();

        //获取CPQ开票记录
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_cpqcrm_inv_apply_list")
        Call<ResponseBody> getHistory(@Query("start_date") String startDate, @Query("end_date") String endDate,
                                      @Query("cpq_signature") String cpq_signature);

        // 发票申请-获取单据详细信息
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_inv_product_list")
        Call<ResponseBody> getDetail(@Query("apply_id") String invoiceId);

        // 发票申请-获取发票申请关联订单
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_apply_order_list")
        Call<ResponseBody> getAboutOrderInfo(@Query("apply_id") String invoiceId);

        // 发票申请-获取退货订单列表(交货明细)
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_cancel_product_list")
        Call<ResponseBody> getBackProductList(@Query("apply_id") String invoiceId, @Query("prod_name") String prodName);

        // 发票申请-创建新发票申请
        @POST("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_create_apply?postDatabin=Y")
        Call<ResponseBody> setInvoiceRequest(@Body RequestBody requestBody);

        // 发票申请-获取跟单人的订单列表
        @POST("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_my_order_list?postDatabin=Y")
        Call<ResponseBody> getOrderList(@Body RequestBody requestBody);

        // 发票申请-获取开票产品信息
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_inv_apply_product_list")
        Call<ResponseBody> getProductList(@Query("order_id") String orderId, @Query("prod_name") String prodName);

        // 发票申请-企业列表
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_inv_accent_list")
        Call<ResponseBody> getOfficeList(@Query("account_id") String account_id);

        // 发票申请-创建/回退申请
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_apply_sync")
        Call<ResponseBody> setCommitOrRollBack(@Query("apply_id") String apply_id,
                                               @Query("action") String action);

        // 发票申请-企业创建与修改
        @POST("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_create_update_account?postDatabin=Y")
        Call<ResponseBody> setOfficeDetail(@Body RequestBody requestBody);

    }

    /**
     * getWorkOrderList filters by result and satisfy. A null filter removes its key from the URL
     * entirely, which the server may treat differently from an empty string. setWorkOrderManager
     * is the only write, and it posts a body.
     */
    public interface MineWorkOrderAPIService {

        // 我的工单列表
        @GET("WEBLIB_MOB_INF.GST_CRM_WORK_ORDER.FieldFormula.IScript_work_order_list")
        Call<ResponseBody> getWorkOrderList(@Query("result") String result,
                                            @Query("satisfy") String satisfy,
                                            @Query("page_size") String page_size,
                                            @Query("page_num") String page_num);


        // 工单基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_WORK_ORDER.FieldFormula.IScript_work_order_detail")
        Call<ResponseBody> getWorkOrderDetail(@Query("sr_id") String sr_id);


        // 工单反馈
        @POST("WEBLIB_MOB_INF.GST_CRM_WORK_ORDER.FieldFormula.IScript_set_work_order_result?postDatabin=Y")
        Call<ResponseBody> setWorkOrderManager(@Body RequestBody requestBody);


    }

    /**
     * These are three POSTs with the order body, appKey, then g-signature. The route segments end
     * in Proxy, and the body alone selects what is listed or created.
     */
    public interface VisitNewAPIService {

        // 获取最近拜访
        @POST("apigateway/mobilecrm/action/SaleSiebelQueryMyGroupsActionListProxy")
        Call<ResponseBody> getVisitList(@Body RequestBody requestBody,
                                        @Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);

        // 获取拜访回顾列表
        @POST("apigateway/mobilecrm/action/SalesSiebelQueryVisitReviewsListProxy")
        Call<ResponseBody> getCommentList(@Body RequestBody requestBody,
                                          @Query("appKey") String appKey,
                                          @Query("g-signature") String gSignature);

        // 发表拜访回顾
        @POST("apigateway/mobilecrm/action/SalesSiebelCreateVisitReviewsProxy")
        Call<ResponseBody> addComment(@Body RequestBody requestBody,
                                      @Query("appKey") String appKey,
                                      @Query("g-signature") String gSignature);

    }

    /**
     * The single method posts a body with the usual two keys; there are no URL-level filters.
     */
    public interface ClientNewAPIService {

        // 获取团队拜访客户
        @POST("apigateway/mobilecrm/action/SaleSiebelQueryMyGroupsAccntListProxy")
        Call<ResponseBody> getTeamClient(@Body RequestBody requestBody,
                                         @Query("appKey") String appKey,
                                         @Query("g-signature") String gSignature);
    }

    /**
     * This interface mixes route families. Three methods use WEBLIB routes, and
     * setHongYeBusinessDetail and getOptContact use apigateway routes with key and signature
     * parameters sent as appKey and g-signature. All of them resolve against the one base URL of
     * the Retrofit instance that creates this interface. setMineBusinessDetail and
     * setHongYeBusinessDetail both carry their update in the body but reach different route
     * families.
     */
    public interface MineBusinessAPIService {

        // 我的商机列表
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_my_ap_niche_list")
        Call<ResponseBody> getMineBusinessList(@Query("accnt_id") String accntId,
                                               @Query("accnt_name") String accnt_name,
                                               @Query("page_size") String page_size,
                                               @Query("page_num") String page_num);


        // 商机基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_niche_detail")
        Call<ResponseBody> getMineBusinessDetail(@Query("opty_id") String opty_id);


        // 更新商机信息
        @POST("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_new_update?postDatabin=Y")
        Call<ResponseBody> setMineBusinessDetail(@Body RequestBody requestBody);

        //  更新商机信息
        @POST("apigateway/mobilecrm/opportunity/setOpportunity")
        Call<ResponseBody> setHongYeBusinessDetail(@Body RequestBody requestBody,
                                                   @Query("appKey") String key,
                                                   @Query("g-signature") String signature);

        // 获取商机负责人
        @POST("apigateway/mobilecrm/opportunity/queryOptContactList")
        Call<ResponseBody> getOptContact(@Body RequestBody requestBody,
                                         @Query("appKey") String key,
                                         @Query("g-signature") String signature);
    }

    /**
     * getRefundList takes nine query values. With only the paging set, ("20", "1", null, null,
     * null, null, null, null, null) builds IScript_remittance_list?page_size=20&page_num=1. The
     * list and detail paths are the same as RefundAPIService's, but the filter keys differ.
     * getRefundInvoiceList sends its keyWord parameter under the key accounts.
     */
    public interface CrmRefundAPIService {

        // crm退款申请-获取退款申请列表
        @GET("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_list")
        Call<ResponseBody> getRefundList(@Query("page_size") String page_size,
                                         @Query("page_num") String page_num,
                                         @Query("begin_date") String begin_date,
                                         @Query("end_date") String end_date,
                                         @Query("status") String status,
                                         @Query("amount") String amount,
                                         @Query("account") String account,
                                         @Query("bg") String bg,
                                         @Query("is_claimed") String is_claimed);


        // crm退款申请-获取退款申请详细信息
        @GET("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_detail")
        Call<ResponseBody> getRefundDetail(@Query("remittance_id") String remittance_id);


        // crm退款申请  取消申请 或 修改灰色字段
        @POST("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remit_upset_invoice?postDatabin=Y")
        Call<ResponseBody> setRefundDetail(@Body RequestBody requestBody);


        // crm退款申请-获取发票申请列表
        @GET("WEBLIB_MOB_INF.GST_INVOICE.FieldFormula.IScript_zj_inv_apply_list")
        Call<ResponseBody> getRefundInvoiceList(@Query("accounts") String keyWord);
    }

    /**
     * This interface uses the same remittance_list and remittance_detail paths as
     * CrmRefundAPIService, but its list filters by login, status and amount instead.
     * setRefundDetail posts to updremit_process, while the other interface posts to
     * remit_upset_invoice.
     */
    public interface RefundAPIService {

        // 我的退款列表
        @GET("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_list")
        Call<ResponseBody> getRefundList(@Query("page_size") String page_size,
                                         @Query("page_num") String page_num,
                                         @Query("login") String login,
                                         @Query("status") String status,
                                         @Query("amount") String amount);


        // 退款详细信息
        @GET("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_remittance_detail")
        Call<ResponseBody> getRefundDetail(@Query("remittance_id") String remittance_id);


        // 更新退款流程信息
        @POST("WEBLIB_MOB_INF.GST_CRM_RIMT.FieldFormula.IScript_updremit_process?postDatabin=Y")
        Call<ResponseBody> setRefundDetail(@Body RequestBody requestBody);


    }


    /**
     * getPriceList sends prod_name and un_prod_name as two independent filters plus sub_type and
     * paging. getPriceDetail is keyed by row_id.
     */
    public interface PriceAPIService {

        // 价格查询列表
        @GET("WEBLIB_MOB_INF.GST_CRM_PRICE_QRY.FieldFormula.IScript_price_list")
        Call<ResponseBody> getPriceList(@Query("prod_name") String prod_name,
                                        @Query("un_prod_name") String un_prod_name,
                                        @Query("sub_type") String sub_type,
                                        @Query("page_size") String page_size,
                                        @Query("page_num") String page_num);


        // 价格信息
        @GET("WEBLIB_MOB_INF.GST_CRM_PRICE_QRY.FieldFormula.IScript_price_detail")
        Call<ResponseBody> getPriceDetail(@Query("row_id") String row_id);

    }


    /**
     * getApprovalRecordList reads from GST_CRM_MY_ORDER and takes order_id, while the list, detail
     * and action routes use GST_CRM_ORDER_APPR and approval_id. setApproval is the only POST.
     */
    public interface ApprovalAPIService {

        // 我的审批列表
        @GET("WEBLIB_MOB_INF.GST_CRM_ORDER_APPR.FieldFormula.IScript_approval_list")
        Call<ResponseBody> getApprovalList(@Query("page_size") String page_size,
                                           @Query("page_num") String page_num);


        // 审批信息
        @GET("WEBLIB_MOB_INF.GST_CRM_ORDER_APPR.FieldFormula.IScript_approval_detail")
        Call<ResponseBody> getApprovalDetail(@Query("approval_id") String approval_id);


        // 订单审批历史列表
        @GET("WEBLIB_MOB_INF.GST_CRM_MY_ORDER.FieldFormula.IScript_order_approval_record")
        Call<ResponseBody> getApprovalRecordList(@Query("order_id") String order_id,
                                                 @Query("page_size") String page_size,
                                                 @Query("page_num") String page_num);


        // 审批操作
        @POST("WEBLIB_MOB_INF.GST_CRM_ORDER_APPR.FieldFormula.IScript_approval_action?postDatabin=Y")
        Call<ResponseBody> setApproval(@Body RequestBody requestBody);

    }


    /**
     * In getLockAssetsList the second Java parameter, serial_name, is sent as prod_name.
     * getMineLockAssetsList reads a GST_CRM_REPORT record, not GST_CRM_LOCK_ASSET.
     */
    public interface LockAssetsAPIService {

        // 获取资产基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_LOCK_ASSET.FieldFormula.IScript_lock_asset_detail")
        Call<ResponseBody> getLockAssetsList(@Query("serial_num") String serial_num,
                                             @Query("prod_name") String serial_name,
                                             @Query("page_size") String page_size,
                                             @Query("page_num") String page_num);


        // 获取物料列表
        @POST("WEBLIB_MOB_INF.GST_CRM_LOCK_ASSET.FieldFormula.IScript_gc_account_query?postDatabin=Y")
        Call<ResponseBody> getMaterialList(@Body RequestBody requestBody);


        // 获取我的加密锁资产
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_sales_emp")
        Call<ResponseBody> getMineLockAssetsList(@Query("page_size") String page_size,
                                             @Query("page_num") String page_num);


    }

    public interface BIMAPIService {

        // 客户基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_account_detail")
        Call<ResponseBody> getClientDetail(@Query("accnt_id") String accnt_id);


        // 修改客户数据
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_upd_account?postDatabin=Y")
        Call<ResponseBody> changeClientDetail(@Body RequestBody requestBody);


        // 新建客户及联系人
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_accnt_contact?postDatabin=Y")
        Call<ResponseBody> setClientDetail(@Body RequestBody requestBody);


        // 我的商机列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_niche_list")
        Call<ResponseBody> getBusinessList(@Query("accnt_id") String accnt_id,
                                           @Query("accnt_name") String accnt_name,
                                           @Query("page_size") String page_size,
                                           @Query("page_num") String page_num);


        // 商机基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_niche_detail")
        Call<ResponseBody> getBusinessDetail(@Query("opty_id") String opty_id);


        // 更新商机信息
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_niche?postDatabin=Y")
        Call<ResponseBody> setBusinessDetail(@Body RequestBody requestBody);


        // 其他活动列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_other_activity_list")
        Call<ResponseBody> getOtherServiceList();


        // 其他活动基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_other_activity_detail")
        Call<ResponseBody> getOtherServiceDetail(@Query("oaction_id") String oaction_id);


        // 更新其他活动信息
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_other_activity?postDatabin=Y")
        Call<ResponseBody> setOtherServiceDetail(@Body RequestBody requestBody);


        // 拜访活动列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_visit_list")
        Call<ResponseBody> getVisitList(@Query("page_size") String page_size,
                                        @Query("page_num") String page_num);


        // 拜访活动基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_visit_detail")
        Call<ResponseBody> getVisitDetail(@Query("action_id") String action_id);


        // 更新拜访活动信息
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_visit?postDatabin=Y")
        Call<ResponseBody> setVisitDetail(@Body RequestBody requestBody);


        // 服务记录列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_service_rec_list")
        Call<ResponseBody> getServiceVisitList();


        // 服务记录基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_service_rec_detail")
        Call<ResponseBody> getServiceVistDetail(@Query("service_id") String service_id);


        // 更新服务记录活动信息
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_service?postDatabin=Y")
        Call<ResponseBody> setServiceVisitDetail(@Body RequestBody requestBody);


        // 培训信息列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_training_class_list")
        Call<ResponseBody> getTrainingInfoList();


        // 培训信息基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_training_class_detail")
        Call<ResponseBody> getTrainingInfoDetail(@Query("train_id") String train_id);


        // 更新培训信息
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_train?postDatabin=Y")
        Call<ResponseBody> setTrainingInfoDetail(@Body RequestBody requestBody);


        // 公司联系人基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_contact_detail")
        Call<ResponseBody> getContactsDetail(@Query("contact_id") String contact_id);


        // 上级客户列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_parent_account")
        Call<ResponseBody> getParentAccountList();


        // 产品生命周期列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_project_list")
        Call<ResponseBody> getServiceProductList(@Query("accnt_id") String accnt_id);


        //  管理员加密锁排行榜-查询公式
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_crm_user_list")
        Call<ResponseBody> getCRMUserList(@Query("name") String name,
                                          @Query("page_size") String page_size,
                                          @Query("page_num") String page_num);


        // 更新/创建-公司联系人
        @POST("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_new_upd_contact?postDatabin=Y")
        Call<ResponseBody> setContactsDetail(@Body RequestBody requestBody);

    }


    /**
     * getMeetingRoomList is overloaded. The String form is a GET with last_upd_dttm, and the
     * RequestBody form is a POST to the realtime list. A bare getMeetingRoomList(null) is
     * ambiguous and will not compile, so the caller must cast the null. getMeetingDueListByUser
     * has eight query values; for example, only paging and status set gives page_size, page_num
     * and status in the URL.
     */
    public interface MeetingAPIService {

        // 会议室预定列表
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_list")
        Call<ResponseBody> getMeetingRoomList(@Query("last_upd_dttm") String last_upd_dttm);


        // 会议室实时列表
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_mtrm_list_realtime?postDatabin=Y")
        Call<ResponseBody> getMeetingRoomList(@Body RequestBody requestBody);


        // 会议室周上主要信息
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_detail")
        Call<ResponseBody> meetingRoomDetail(@Query("meetroom_id") String meetroom_id);


        // 会议详情
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_due_detail")
        Call<ResponseBody> getMeetingDueInfo(@Query("due_id") String due_id);


        // 会议预定
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_update_due?postDatabin=Y")
        Call<ResponseBody> updateMeeting(@Body RequestBody requestBody);


        // 新会议预定
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_create_due?postDatabin=Y")
        Call<ResponseBody> createMeeting(@Body RequestBody requestBody);


        // 选择时间段获取开会的会议(周视图)
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_due_list2")
        Call<ResponseBody> getMeetingDueList(@Query("meetroom_id") String meetroom_id,
                                             @Query("start_date") String start_date,
                                             @Query("end_date") String end_date);


        // 开会扫码逻辑
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_scan")
        Call<ResponseBody> getMeetingRoomScan(@Query("meetroom_id") String meetroom_id,
                                              @Query("scan_time") String scan_time);


        // 一定时间范围内的会议(日视图)
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_due_list")
        Call<ResponseBody> getMeetingRoomDue(@Query("meetroom_id") String meetroom_id,
                                             @Query("due_date") String due_date);


        // 会议取消
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_cancel_due?postDatabin=Y")
        Call<ResponseBody> cancelMeeting(@Body RequestBody requestBody);


        // 会议签到
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_due_sign")
        Call<ResponseBody> meetingDueSign(@Query("due_id") String due_id);


        // 会议抢占
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_due_seize")
        Call<ResponseBody> meetingDueSeize(@Query("due_id") String due_id);


        // 会议无人抢占
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_nobody_seize?postDatabin=Y")
        Call<ResponseBody> meetingNobodySeize(@Body RequestBody requestBody);


        // 会议室锁定
        @POST("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_lock_release?postDatabin=Y")
        Call<ResponseBody> meetingLock(@Body RequestBody requestBody);


        // 针对当前的扫码设备返回推荐会议ID
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_scan_recmd")
        Call<ResponseBody> getMeetingRoomRecommend(@Query("meetroom_id") String meetroom_id);


        // 会议室详情
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_get_room_detail")
        Call<ResponseBody> getRoomDetail(@Query("room_id") String room_id);


        // 我的会议预定记录
        @GET("WEBLIB_MOB_INF.GST_MEETROOM.FieldFormula.IScript_meet_room_my_due_list")
        Call<ResponseBody> getMeetingDueListByUser(@Query("page_size") String page_size,
                                                   @Query("page_num") String page_num,
                                                   @Query("meetroom_id") String meetroom_id,      //会议室ID
                                                   @Query("due_start_dt") String due_start_dt,    //预定时间查询开始日期
                                                   @Query("due_end_dt") String due_end_dt,        //预定时间查询结束日期
                                                   @Query("meet_start_dt") String meet_start_dt,  //开会时间查询开始日期
                                                   @Query("meet_end_dt") String meet_end_dt,      //开会时间查询结束日期
                                                   @Query("status") String status);
    }

    /**
     * Each method takes appKey, then the body for POSTs, then g-signature. getMeetingDueList is a
     * GET that filters by create_oprid and self_email, and a null one of these is dropped from the
     * query.
     */
    public interface VirtualMeetingAPIService {
        //     创建线上会议
        @POST("apigateway/mobilebasic/addZoomMeeting")
        Call<ResponseBody> createMeeting(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        //     修改线上会议
        @POST("apigateway/mobilebasic/changeZoomMeeting")
        Call<ResponseBody> changeMeeting(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        //     取消线上会议
        @POST("apigateway/mobilebasic/deleteZoomMeeting")
        Call<ResponseBody> cancelMeeting(@Query("appKey") String appKey,
                                         @Body RequestBody requestBody,
                                         @Query("g-signature") String gSignature);

        //     线上会议列表
        @GET("apigateway/mobilebasic/zoomMeetList")
        Call<ResponseBody> getMeetingDueList(@Query("appKey") String appKey,
                                             @Query("create_oprid") String create_oprid,
                                             @Query("self_email") String self_email,
                                             @Query("g-signature") String gSignature);
    }

    /**
     * These routes span three WEBLIB records: GST_CUSTOMER for accounts, GST_CONTACT for contacts
     * and relations, and GST_CRM_VISIT_ACTY for visits and cooperation. getTopContactsList filters
     * by accnt_id, last_name and phone, and any null is omitted. setTopContactsDetail and
     * setTopContactsRelation are separate POSTs, so a contact and its account link are written by
     * two calls.
     */
    public interface TopAPIService {

        // top客户列表
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_top_account_list")
        Call<ResponseBody> getTopClientList(@Query("page_size") String page_size,
                                            @Query("page_num") String page_num,
                                            @Query("accnt_name") String accnt_name);

        // top客户基本信息
        @GET("WEBLIB_MOB_INF.GST_CUSTOMER.FieldFormula.IScript_top_account_detail")
        Call<ResponseBody> getTopClientDetail(@Query("accnt_id") String accnt_id);

        // top联系人列表
        @GET("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_top_contact_list")
        Call<ResponseBody> getTopContactsList(@Query("page_size") String page_size,
                                              @Query("page_num") String page_num,
                                              @Query("accnt_id") String accnt_id,
                                              @Query("last_name") String last_name,
                                              @Query("phone") String phone);

        // top联系人基本信息
        @GET("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_top_contact_detail")
        Call<ResponseBody> getTopContactsDetail(@Query("contact_id") String contact_id);

        //更新/创建top联系人
        @POST("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_top_contact_newupd?postDatabin=Y")
        Call<ResponseBody> setTopContactsDetail(@Body RequestBody requestBody);

        // 获取联络人客户关联列表
        @GET("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_top_contact_relate")
        Call<ResponseBody> getTopContactsRelation(@Query("contact_id") String contact_id);

        // 拜访活动列表
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_top_visit_action_list")
        Call<ResponseBody> getTopVisitList(@Query("page_size") String page_size,
                                           @Query("page_num") String page_num,
                                           @Query("accnt_id") String accnt_id);

        // 拜访活动基本信息
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_top_visit_action_dtl")
        Call<ResponseBody> getTopVisitDetail(@Query("activity_id") String activity_id);

        // 更新拜访活动信息
        @POST("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_top_new_visit_action?postDatabin=Y")
        Call<ResponseBody> setTopVisitDetail(@Body RequestBody requestBody);

        // 获取客户战略合作信息
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_top_cooperation_info")
        Call<ResponseBody> getTopCooperationList(@Query("accnt_id") String accnt_id);

        //  新建top联系人客户关联
        @POST("WEBLIB_MOB_INF.GST_CONTACT.FieldFormula.IScript_top_contact_rel_new?postDatabin=Y")
        Call<ResponseBody> setTopContactsRelation(@Body RequestBody requestBody);


    }

    /**
     * getDailyDetail needs both sche_id and sche_type in the query. setDailyDetail posts to
     * newupd_schedule, which by its route handles both create and update, as decided by the body.
     */
    public interface DailyAPIService {

        // 获得计划详情
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_get_schedule_detail")
        Call<ResponseBody> getDailyDetail(@Query("sche_id") String sche_id,
                                          @Query("sche_type") String sche_type);

        // 设置计划详情
        @POST("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_newupd_schedule?postDatabin=Y")
        Call<ResponseBody> setDailyDetail(@Body RequestBody requestBody);

    }

    public interface PlatformMessageAPIService {
        // 获取全平台消息标题
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_list")
        Call<ResponseBody> getMessageInfoList(@Query("msg_type") String msgType,
                                              @Query("page_size") String page_size,
                                              @Query("page_num") String page_num);

        // 获取未读消息标题
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_unread_list")
        Call<ResponseBody> getUnReadMessageList();

        // 设置单条消息为已读
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_read")
        Call<ResponseBody> setUnReadMessageList(@Query("msg_id") String msg_id);

        // 设置全平台消息为已读
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_message_clear_unread")
        Call<ResponseBody> setUnReadClear();

        // 获取应用列表
        @GET("WEBLIB_MOB_INF.GST_ISCRIPT_APP.FieldFormula.IScript_get_message_plate_list")
        Call<ResponseBody> getMessagePlateList();

        // 获取聊天未读数
        @GET("WEBLIB_MOB_INF.GST_MESSAGE.FieldFormula.IScript_portal_imread")
        Call<ResponseBody> getIMUnReadMessage();


    }

    /**
     * getDodImageList takes a folder_id, which the caller obtains from the folder list. The
     * contract does not link the two calls.
     */
    public interface DodAPIService {

        // 获取DOD目录列表
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_dod_img_folder_list")
        Call<ResponseBody> getDodFolderList();

        // 获取DOD文件夹内图片列表
        @GET("WEBLIB_MOB_INF.GST_APP_OTHER.FieldFormula.IScript_dod_folder_image_list")
        Call<ResponseBody> getDodImageList(@Query("folder_id") String folder_id);

    }


    /**
     * getBaseSalary selects by emplid and month and adds key_value, all percent-encoded into the
     * query string between appKey and g-signature. For example, ("k", "e", "m", "v", "s") builds
     * payroll/base/detail?appKey=k&emplid=e&month=m&key_value=v&g-signature=s.
     */
    public interface SalaryAPIService {
        // 工资信息访问
        @GET("apigateway/hr/payroll/base/detail")
        Call<ResponseBody> getBaseSalary(@Query("appKey") String appKey,
                                         @Query("emplid") String emplid,
                                         @Query("month") String month,
                                         @Query("key_value") String key_value,
                                         @Query("g-signature") String gSignature);

        /**
         * This matches getBaseSalary except for the bonus path and a year key in place of month.
         */
        @GET("apigateway/hr/payroll/bonus/detail")
        Call<ResponseBody> getBonus(@Query("appKey") String appKey,
                                    @Query("emplid") String emplid,
                                    @Query("year") String year,
                                    @Query("key_value") String key_value,
                                    @Query("g-signature") String gSignature);
    }

    /**
     * getPlatformContactsDeptList is overloaded. The two-argument form hits address_book_list, and
     * the four-argument form hits empllist_by_deptid. getPlatformContactsList has the same two
     * parameters and the same path as the two-argument overload, so the two build identical
     * requests. searchPlatformContacts and searchAllPlatformContacts take the same arguments but
     * read different records, GST_APP_ADDR_BK and GST_TASK.
     */
    public interface PlatformContactsAPIService {
        // 获取全平台通讯录部门列表
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_list")
        Call<ResponseBody> getPlatformContactsDeptList(@Query("emplid") String emplid,
                                                       @Query("type") String type);


        // 获取全平台通讯录通过部门ID查询人员列表
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_empllist_by_deptid")
        Call<ResponseBody> getPlatformContactsDeptList(@Query("setid") String setid,
                                                       @Query("deptid") String deptid,
                                                       @Query("page_size") String page_size,
                                                       @Query("page_num") String page_num);


        // 获取全平台通讯录人员列表
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_list")
        Call<ResponseBody> getPlatformContactsList(@Query("emplid") String emplid,
                                                   @Query("type") String type);


        // 获取全平台通讯录人员详情
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_detail")
        Call<ResponseBody> getPlatformContactsDetail(@Query("emplid") String emplid);


        // 获取子部门通讯录列表
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_txl_dept_sublist")
        Call<ResponseBody> getPlatformChildDeptList(@Query("setid") String setid,
                                                    @Query("deptid") String deptid);


        // 全平台搜索通讯录
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_address_book_search")
        Call<ResponseBody> searchPlatformContacts(@Query("search_value") String search_value,
                                                  @Query("page_size") String page_size,
                                                  @Query("page_num") String page_num);

        // 全平台搜索系统中所有联系人
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_oprid_search")
        Call<ResponseBody> searchAllPlatformContacts(@Query("search_value") String search_value,
                                                     @Query("page_size") String page_size,
                                                     @Query("page_num") String page_num);

        // 获取联系人常用列表
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_get_favorite_contacts")
        Call<ResponseBody> getPlatformTopContacts();


        // 更新联系人常用列表
        @POST("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_upd_favorite_contacts?postDatabin=Y")
        Call<ResponseBody> setPlatformTopContacts(@Body RequestBody requestBody);


        // 全平台搜索通讯录返回部门信息
        @GET("WEBLIB_MOB_INF.GST_APP_ADDR_BK.FieldFormula.IScript_hr_dept_search")
        Call<ResponseBody> getPlatformDeptList(@Query("search_value") String search_value,
                                               @Query("page_size") String page_size,
                                               @Query("page_num") String page_num);

    }

    /**
     * The single GET takes no parameters, so every call sends the identical request.
     */
    public interface ShuttleBusAPIService {

        // 获取班车公司列表
        @GET("WEBLIB_MOB_INF.GST_APP_BUS.FieldFormula.IScript_bus_list")
        Call<ResponseBody> getShuttleBusList();


    }


    /**
     * getWorkAttendanceList sends start_date and end_date as raw strings, with no range check
     * here. setClock posts a body, so anything the route needs, such as time or place, must be in
     * it.
     */
    public interface WorkAttendaceAPIService {

        //工作考勤信息
        @GET("WEBLIB_MOB_INF.GST_APP_PUNCH.FieldFormula.IScript_all_attnd_result")
        Call<ResponseBody> getWorkAttendanceList(@Query("start_date") String start_date,
                                                 @Query("end_date") String end_date);

        //工作考勤打卡信息
        @POST("WEBLIB_MOB_INF.GST_APP_PUNCH.FieldFormula.IScript_new_mob_punch?postDatabin=Y")
        Call<ResponseBody> setClock(@Body RequestBody requestBody);

    }

    public interface ReportAPIService {

        // 获取客户报表
        @POST("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_customer_report?postDatabin=Y")
        Call<ResponseBody> getClientReportform(@Body RequestBody requestBody);


        // 获取有联络人客户数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_action_statistics")
        Call<ResponseBody> getVisitStatistics(@Query("channel_type") String channel_type);


        // 获取近一个月有产品联络人客户数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_product_contact_num")
        Call<ResponseBody> getProductContactNum(@Query("custId") String custId);


        // 获取连续一个月未拜访登记的客户列表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_over_due_action")
        Call<ResponseBody> getOverDueAction(@Query("channel_type") String channel_type,
                                            @Query("page_size") String page_size,
                                            @Query("page_num") String page_num);

        // 获取回款率报表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_actual_received")
        Call<ResponseBody> getActualReceived(@Query("channel_type") String channel_type);


        // 获取欠款客户个数和金额
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_overdraft_detail")
        Call<ResponseBody> getArrears(@Query("channel_type") String channel_type);


        // 开票老化客户列表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_con_overd")
        Call<ResponseBody> getBIMArrears();


        // 获取开票异常数据
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_con_over_draft ")
        Call<ResponseBody> getBIMInvoiceArrears();


        // 获取月份销售额
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_month_amount_rank")
        Call<ResponseBody> getMonthAmountRank(@Query("channel_type") String channel_type,
                                              @Query("month") String month);


        // 获取年度销售额
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_year_amount_rank")
        Call<ResponseBody> getYearAmountRank(@Query("channel_type") String channel_type,
                                             @Query("year") String year);


        // 获取日销售额
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_day_amount_rank")
        Call<ResponseBody> getDayAmountRank(@Query("channel_type") String channel_type,
                                            @Query("date") String date);


        // 获取加密锁信息
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_output_lock_value")
        Call<ResponseBody> getLockValue(@Query("channel_type") String channel_type);


//        管理员加密锁排行榜-----------------------------------------------------------------------------------------------


        // 管理员加密锁排行榜-当天
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_lock_day")
        Call<ResponseBody> getManagerLockDay(@Query("date") String date);


        // 管理员加密锁排行榜-当月
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_lock_month")
        Call<ResponseBody> getManagerLockMonth(@Query("month") String month);


        // 管理员加密锁排行榜-当年
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_lock_year")
        Call<ResponseBody> getManagerLockYear(@Query("year") String year);


//        分公司排行榜  ---------------------------------------------------------------------------------------------------


        // 分公司排行榜-当天
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_ranking_day")
        Call<ResponseBody> getManagerRankDay(@Query("date") String date);


        // 分公司排行榜-当月
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_ranking_month")
        Call<ResponseBody> getManagerRankMonth(@Query("month") String month);


        // 分公司排行榜-当年
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_ranking_year")
        Call<ResponseBody> getManagerRankYear(@Query("year") String year);


        // 新 管理员销售排行榜-当月
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_month_sale")
        Call<ResponseBody> getSalesRankMonth(@Query("month") String month);


        // 新 管理员销售排行榜-当年
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_year_sale")
        Call<ResponseBody> getSalesRankYear(@Query("year") String year);


        // 新 管理员销售排行榜-所有月草稿数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_sale_draft")
        Call<ResponseBody> getSalesDraft(@Query("year") String num);


        // 空间分析报表-BI产品严格筛选数据
        @POST("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_space_product?postDatabin=Y")
        Call<ResponseBody> getSpatialAnalysis(@Body RequestBody requestBody);
        //空间分析报表 信息地图和列表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_space_product_map")
        Call<ResponseBody> getSpatialAnalysisList();



        // 获取月份拜访客户
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_month_account_rank")
        Call<ResponseBody> getMonthAccountRank(@Query("channel_type") String channel_type,
                                               @Query("month") String month);


        // 获取月份拜访次数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_month_action_rank")
        Call<ResponseBody> getMonthActionRank(@Query("channel_type") String channel_type,
                                              @Query("month") String month);


        // 获取年度拜访客户
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_year_account_rank")
        Call<ResponseBody> getYearAccountRank(@Query("channel_type") String channel_type,
                                              @Query("year") String year);


        // 获取年度拜访次数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_year_action_rank")
        Call<ResponseBody> getYearActionRank(@Query("channel_type") String channel_type,
                                             @Query("year") String year);


        // 获取月份新增客户数
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_m_customer_num_rank")
        Call<ResponseBody> getMonthCustomerNum(@Query("channel_type") String channel_type,
                                               @Query("month") String month);


        // 获取月份新增客户
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_new_customer_num")
        Call<ResponseBody> getNewCustomerNum(@Query("channel_type") String channel_type);

        // 分公司排名表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_crm_branch_value_rank")
        Call<ResponseBody> getBranchRankingReport(@Query("type") String type,
                                                  @Query("page_size") String page_size,
                                                  @Query("page_num") String page_num);

        // 获取 超级boss 周报
        @POST("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_bi_report_statistics?postDatabin=Y")
        Call<ResponseBody> getStatisticalReport();
    }

    /**
     * These five POSTs have the same shape: body, appKey, g-signature. They differ only in the
     * final Proxy segment, which picks day, month or year ranking or a completion rate. The period
     * itself must be in the body.
     */
    public interface ReportNewAPIService {

        //     最高负责人排行榜-当天
        @POST("apigateway/mobilecrm/sales/report/BIInvoiceRankingDayForManagerProxy")
        Call<ResponseBody> getDayInvoice(@Body RequestBody requestBody,
                                         @Query("appKey") String appKey,
                                         @Query("g-signature") String gSignature);


        //     最高负责人排行榜-当月
        @POST("apigateway/mobilecrm/sales/report/BIInvoiceRankingMonthForManagerProxy")
        Call<ResponseBody> getMonthInvoice(@Body RequestBody requestBody,
                                           @Query("appKey") String appKey,
                                           @Query("g-signature") String gSignature);


        //     最高负责人排名表-当年
        @POST("apigateway/mobilecrm/sales/report/BIInvoiceRankingYearForManagerProxy")
        Call<ResponseBody> getYearInvoice(@Body RequestBody requestBody,
                                          @Query("appKey") String appKey,
                                          @Query("g-signature") String gSignature);


        //     最高负责人排名表-当月达成率
        @POST("apigateway/mobilecrm/sales/report/BIMonthCompletionRateForManagerProxy")
        Call<ResponseBody> getMonthCompletion(@Body RequestBody requestBody,
                                              @Query("appKey") String appKey,
                                              @Query("g-signature") String gSignature);


        //     最高负责人排名表-当年达成率
        @POST("apigateway/mobilecrm/sales/report/BIYearCompletionRateForManagerProxy")
        Call<ResponseBody> getYearCompletion(@Body RequestBody requestBody,
                                             @Query("appKey") String appKey,
                                             @Query("g-signature") String gSignature);
    }

    /**
     * setAPBusinessClose and setAPBusinessReceive are GETs, so their whole input is in the URL:
     * opty_id, plus order_num for closing. getAPBusinessList filters by accepted and status, and a
     * null filter is omitted.
     */
    public interface APBusinessAPIService {

        // AP商机列表
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_list")
        Call<ResponseBody> getAPBusinessList(@Query("accepted") String accepted,
                                             @Query("status") String status,
                                             @Query("page_size") String page_size,
                                             @Query("page_num") String page_num);

        // AP商机详情
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_detail")
        Call<ResponseBody> getAPBusinessDetail(@Query("opty_id") String opty_id);

        // 关闭AP商机
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_close")
        Call<ResponseBody> setAPBusinessClose(@Query("opty_id") String opty_id,
                                              @Query("order_num") String order_num);

        // 领取AP商机
        @GET("WEBLIB_MOB_INF.GST_CRM_AP_NICHE.FieldFormula.IScript_ap_niche_use")
        Call<ResponseBody> setAPBusinessReceive(@Query("opty_id") String opty_id);
    }

    public interface EMTAPIService {

        // 申请单查询
        @POST("app/mobile/emt/mobile/query")
        Call<ResponseBody> getQuery(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单查询选项
        @POST("app/mobile/emt/mobile/option/select")
        Call<ResponseBody> getOptions(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单提交
        @POST("app/mobile/emt/mobile/submit")
        Call<ResponseBody> submit(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单保存
        @POST("app/mobile/emt/mobile/update")
        Call<ResponseBody> save(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单删除
        @POST("app/mobile/emt/mobile/delete")
        Call<ResponseBody> delete(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单撤回
        @POST("app/mobile/emt/mobile/back")
        Call<ResponseBody> revoke(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 申请单审批回复
        @POST("app/mobile/emt/mobile/reply")
        Call<ResponseBody> setReply(@Body RequestBody requestBody, @Query("g-signature") String gSignature);
    }

    /**
     * getApprovalList is a POST without a body, so an empty body is sent with only g-signature.
     * checkOrgId fills {orgId} from its argument, percent-encoded as one path segment: "A1" gives
     * app/approve/quote/checkv4orgid/A1?g-signature=s, and a '/' in the value becomes %2F. search
     * is overloaded, with the RequestBody form posting to getCustomersBySerialNum and the
     * four-string form reading getEncryLockView. createContractAndOrder is a GET.
     */
    public interface CPQAPIService {

        // 查询报价单列表
        @POST("app/approve/listByQueryCriteria")
        Call<ResponseBody> getQuoteList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询订单列表
        @POST("app/mobile/cpq/getOrderList")
        Call<ResponseBody> getOrderList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询报价单详情
        @POST("app/approve/quote/detail")
        Call<ResponseBody> getQuoteDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询订单详情
        @POST("app/approve/order/detail")
        Call<ResponseBody> getOrderDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询报价单类型
        @POST("app/approve/type/list")
        Call<ResponseBody> getApprovalList(@Query("g-signature") String gSignature);

        // 报价单 同意/回退/否决
        @POST("app/approve/process")
        Call<ResponseBody> setProcess(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询报价单审批流程节点
        @POST("app/approve/list")
        Call<ResponseBody> getList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 有价格的算简单报价区
        @POST("app/approve/quote/product/list")
        Call<ResponseBody> getQuoteProductList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 报价单产品列表V4
        @GET("app/approve/quote/product/list/v4")
        Call<ResponseBody> getQuoteProductListV4(@Query("quote_id") String quoteId,
                                                 @Query("task_key") String taskKey,
                                                 @Query("g-signature") String gSignature);

        // 有价格的复杂报价区
        @POST("app/approve/bigCust/cpq/quote/product")
        Call<ResponseBody> getQuoteBigProductList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 有价格的算复杂报价区
        @GET("app/approve/bigCust/quote/product/list")
        Call<ResponseBody> getBigQuoteProductList(@Query("quote_id") String quoteId, @Query("g-signature") String gSignature);

        // 校验组织ID
        @GET("app/approve/quote/checkv4orgid/{orgId}")
        Call<ResponseBody> checkOrgId(@Path("orgId") String orgId, @Query("g-signature") String gSignature);

        // 报价单审批建议
        @GET("app/mobile/cpq/approve/result")
        Call<ResponseBody> getApprovalAssistant(@Query("user_oprId") String userOprId,
                                                @Query("quote_id") String quoteId,
                                                @Query("g-signature") String gSignature);

        // 查询我的开票记录列表
        @POST("app/approve/invoice/records")
        Call<ResponseBody> getRecordsList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询发票详细信息
        @POST("app/approve/invoice/detail")
        Call<ResponseBody> getRecordsDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 查询选中的订单的审批流程node
        @GET("app/mobile/cpq/encryLock/getEncryLockProcesses")
        Call<ResponseBody> getApprovalNode(@Query("encry_apply_id") String id, @Query("g-signature") String gSignature);

        // 查询加密锁审批列表
        @POST("app/mobile/cpq/encryLock/getApproveData")
        Call<ResponseBody> getLockApprovalList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 同意/拒绝加密锁申请单
        @POST("app/mobile/cpq/encryLock/approveLockOperation")
        Call<ResponseBody> setLockApproval(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 获取加密锁申请单发货物流信息
        @GET("app/mobile/cpq/order/invoice/logistics")
        Call<ResponseBody> getLogistics(@Query("logistics_number") String logistics_number,
                                        @Query("g-signature") String gSignature);

        // 根据序列号查询加密锁客户信息接口
        @POST("app/mobile/cpq/encrtyLock/getCustomersBySerialNum")
        Call<ResponseBody> search(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 加密锁操作记录查询
        @GET("app/mobile/cpq/encryLock/getEncryLockView")
        Call<ResponseBody> search(@Query("apply_id") String apply_id,
                                  @Query("page") String page,
                                  @Query("page_size") String page_size,
                                  @Query("g-signature") String gSignature);

        // 保存加密锁申请单
        @POST("app/mobile/cpq/encryLock/insertLockApplyRecord")
        Call<ResponseBody> setLockApply(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 提交加密锁申请单
        @POST("app/mobile/cpq/encryLock/submitLockApply")
        Call<ResponseBody> submitApply(@Body RequestBody requestBody, @Query("g-signature") String gSignature);

        // 重试失败订单
        @GET("app/mobile/cpq/retryFailOrder")
        Call<ResponseBody> retryLock(@Query("order_id") String orderId, @Query("g-signature") String g_signature);

        // 创建合同及订单
        @GET("app/mobile/cpq/createContractAndOrder")
        Call<ResponseBody> createContractAndOrder(@Query("userOprId") String userOprId,
                                                  @Query("quoteId") String quoteId,
                                                  @Query("g-signature") String gSignature);

        // 获取有效的报价单
        @POST("app/mobile/cpq/getEffectQuoteList")
        Call<ResponseBody> getEffectQuoteList(@Body RequestBody requestBody, @Query("g-signature") String gSignature);


        // 合同详情
        @POST("app/approve/contract/detail")
        Call<ResponseBody> getContractDetail(@Body RequestBody requestBody, @Query("g-signature") String gSignature);


    }

    /**
     * getFeedback is keyed by gst_uuid, while getFeedbackList pages with string values.
     * setFeedback is the only write and posts its body to the ctrip_add route.
     */
    public interface TravelAPIService {

        // 获取携程信息
        @GET("WEBLIB_MOB_INF.GST_CTRIP.FieldFormula.IScript_CTrip_H5SignIn_Deal")
        Call<ResponseBody> getCtripInfo(@Query("init_page") String init_page);

        // 反馈意见列表
        @GET("WEBLIB_MOB_INF.GST_CTRIP_FEEDBACK.FieldFormula.IScript_ctrip_list")
        Call<ResponseBody> getFeedbackList(@Query("page_size") String page_size,
                                           @Query("page_num") String page_num);

        // 查询反馈意见
        @GET("WEBLIB_MOB_INF.GST_CTRIP_FEEDBACK.FieldFormula.IScript_ctrip_detail")
        Call<ResponseBody> getFeedback(@Query("gst_uuid") String uuid);

        // 新建反馈意见
        @POST("WEBLIB_MOB_INF.GST_CTRIP_FEEDBACK.FieldFormula.IScript_ctrip_add?postDatabin=Y")
        Call<ResponseBody> setFeedback(@Body RequestBody requestBody);

    }

    /**
     * The Java parameters key and signature are sent as appKey and g-signature, because only the
     * annotation strings matter. Most routes are apigateway/mobileflow/flow/postWorkFlow/<ACTION>,
     * with the action as the last segment; the rest sit under apigateway/mobilesoa/workflow. Every
     * method shares the body, key, signature order, so with key "k" and signature "s" each URL
     * ends in ?appKey=k&g-signature=s.
     */
    public interface ScheduleAPIService {

        // 查询是否有携程记录
        @POST("apigateway/mobileflow/flow/postWorkFlow/CHECK_CTRIP_USER")
        Call<ResponseBody> checkCtripStatues(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        // 查询用车用户状态
        @POST("apigateway/mobileflow/flow/postWorkFlow/CHECK_CARQUICK_USER")
        Call<ResponseBody> checkCarStatues(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        // 更新酒店预定金额
        @POST("apigateway/mobilesoa/workflow/clbx/updateHotelMx")
        Call<ResponseBody> updateHotel(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        // 查询华住信息
        @POST("apigateway/mobileflow/flow/postWorkFlow/CHECK_HZTRIP_INFO")
        Call<ResponseBody> getHuazhuInfo(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        @POST("apigateway/mobileflow/flow/postWorkFlow/FinishTO_DO_LIST")
        Call<ResponseBody> getFinishList(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * OriginalMY_FLOW_LIST shares its MY_FLOW_LIST suffix with ManuscriptMY_FLOW_LIST used by
         * getScheduleDrafts. Again only the prefix selects the list.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/OriginalMY_FLOW_LIST")
        Call<ResponseBody> getDoingList(@Body RequestBody requestBody,
                                        @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This posts to TRAVEL_APPLICATION_LIST, which is distinct from the TRAVEL_LIST route used
         * by getTravelList.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/TRAVEL_APPLICATION_LIST")
        Call<ResponseBody> getTravelChangeList(@Body RequestBody requestBody,
                                               @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The method is named getTravelStandard, but the route is CITY_CHANGE_CALLBACK. Go by the
         * path; it is one of three *_CHANGE_CALLBACK routes.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/CITY_CHANGE_CALLBACK")
        Call<ResponseBody> getTravelStandard(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * USER_CHANGE_CALLBACK is the user variant of the change-callback routes. What changed
         * must be stated in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/USER_CHANGE_CALLBACK")
        Call<ResponseBody> getUserCallBack(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * DEPT_CHANGE_CALLBACK is the department variant. It has the same shape as the city and
         * user callbacks.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/DEPT_CHANGE_CALLBACK")
        Call<ResponseBody> getDeptCallBack(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This is the Notice prefix of the TO_DO_LIST routes. Filters and paging go in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/NoticeTO_DO_LIST")
        Call<ResponseBody> getNoticeList(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This is the CANCEL action. The flow instance to cancel is identified only by the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/CANCEL")
        Call<ResponseBody> setScheduleCancel(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The CLOSE action is a separate route from CANCEL. Which one applies is chosen by the
         * method called.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/CLOSE")
        Call<ResponseBody> setScheduleClose(@Body RequestBody requestBody,
                                            @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The WINDOW action returns data for the given body. Its content is not described by the
         * contract.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/WINDOW")
        Call<ResponseBody> getWindowList(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * FLOW_LOG holds the approval history. The instance it belongs to is named in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/FLOW_LOG")
        Call<ResponseBody> getScheduleApprovalRecordList(@Body RequestBody requestBody,
                                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The name begins with get, but this is a POST to OPEN. OkHttp's cache stores only GET
         * responses, so every call goes to the server.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/OPEN")
        Call<ResponseBody> getScheduleDetail(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * SUBMIT and Save are different actions. Which one runs depends only on the method chosen,
         * not on a flag in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/SUBMIT")
        Call<ResponseBody> setScheduleDetail(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The Save segment is mixed case, unlike its upper-case neighbours. Retrofit sends path
         * text exactly as written.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/Save")
        Call<ResponseBody> setScheduleSave(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * REJECT, GETBACK and AGREE are three separate approval routes that share one body, key,
         * signature shape.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/REJECT")
        Call<ResponseBody> setScheduleReject(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This is the GETBACK action. The body names the instance being taken back.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/GETBACK")
        Call<ResponseBody> setScheduleBack(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * AGREE is the approve route. Any approval comment or choice travels in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/AGREE")
        Call<ResponseBody> setScheduleAgree(@Body RequestBody requestBody,
                                            @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * FORM_SUB_LIST returns sub-list data for the form named in the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/FORM_SUB_LIST")
        Call<ResponseBody> getScheduleDetailList(@Body RequestBody requestBody,
                                                 @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The path is workflow/clbx itself, with no trailing segment. It is a different endpoint
         * from the clbx/... routes below it.
         */
        @POST("apigateway/mobilesoa/workflow/clbx")
        Call<ResponseBody> travelRequest(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * READED is the read-marking action on postWorkFlow. It is a POST carrying the body.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/READED")
        Call<ResponseBody> setScheduleRead(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * Uploading goes through the clbx attachment subtree. A file must be wrapped by the caller
         * in a RequestBody such as a MultipartBody.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/attachment/upload")
        Call<ResponseBody> uploadAnnex(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This is the query route of the same attachment subtree. The attachment reference goes in
         * the body.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/attachment/query")
        Call<ResponseBody> reviewAnnex(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * data/delinvoiceinmx is under clbx. The invoice and its owning record are identified only
         * in the body.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/delinvoiceinmx")
        Call<ResponseBody> removeInvoice(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * assignxcmxV2 and plain assign, used by addOtherTravel, are separate routes under
         * clbx/data.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/assignxcmxV2")
        Call<ResponseBody> addTravel(@Body RequestBody requestBody,
                                     @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * data/assign has no version suffix, unlike assignxcmxV2. The two are not interchangeable.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/assign")
        Call<ResponseBody> addOtherTravel(@Body RequestBody requestBody,
                                          @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * data/v2/check is a different endpoint from data/v2, used by startTravel. A check is a
         * separate request, not part of the start call.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/v2/check")
        Call<ResponseBody> checkStartTravel(@Body RequestBody requestBody,
                                            @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * data/check is the unversioned check route, distinct from data/v2/check.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/check")
        Call<ResponseBody> checkData(@Body RequestBody requestBody,
                                     @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * confirmMatch sits under clbx/data. What is being matched has to be stated in the body.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/confirmMatch")
        Call<ResponseBody> confirmMatch(@Body RequestBody requestBody,
                                        @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * data/v2 is the start route. A call to checkStartTravel does not precede it
         * automatically, so the caller decides whether to check first.
         */
        @POST("apigateway/mobilesoa/workflow/clbx/data/v2")
        Call<ResponseBody> startTravel(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * This is workflow/reimbursement under mobilesoa. It is not the invoice/reimbursement
         * route used by OCRInvoiceAPIService.mergeInvoice.
         */
        @POST("apigateway/mobilesoa/workflow/reimbursement")
        Call<ResponseBody> flowRequest(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        @POST("apigateway/mobileflow/flow/postWorkFlow/TodoTO_DO_LIST")
        Call<ResponseBody> getScheduleList(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);


        /**
         * TRAVEL_LIST is separate from TRAVEL_APPLICATION_LIST. The two differ only by that path
         * segment.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/TRAVEL_LIST")
        Call<ResponseBody> getTravelList(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * OPEN_FORM_MESSAGE is a distinct action from OPEN. Only the path separates them.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/OPEN_FORM_MESSAGE")
        Call<ResponseBody> getScheduleInfo(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * ManuscriptMY_FLOW_LIST shares its suffix with OriginalMY_FLOW_LIST. The prefix selects
         * which list is returned.
         */
        @POST("apigateway/mobileflow/flow/postWorkFlow/ManuscriptMY_FLOW_LIST")
        Call<ResponseBody> getScheduleDrafts(@Body RequestBody requestBody,
                                             @Query("appKey") String key, @Query("g-signature") String signature);
    }

    /**
     * Each method posts a body with key and signature, sent as appKey and g-signature, under
     * apigateway/mobileflow. Most routes are under wf/task, but updateStatus sits at
     * mobileflow/task without wf, and queryDept at mobileflow/oa. The subject of each call, such
     * as a task or a department name, lives only in the body.
     */
    public interface FlowAPIService {
        // 获取待办
        @POST("apigateway/mobileflow/wf/tasks")
        Call<ResponseBody> getFlowList(@Body RequestBody requestBody,
                                       @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * getFlowDetail shares its name with OCRInvoiceAPIService.getFlowDetail but posts to
         * wf/task/detail, so the proxy type decides the route.
         */
        @POST("apigateway/mobileflow/wf/task/detail")
        Call<ResponseBody> getFlowDetail(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * Every approval decision goes through this one executeApproveAction route. The chosen
         * action must be encoded in the body.
         */
        @POST("apigateway/mobileflow/wf/task/executeApproveAction")
        Call<ResponseBody> action(@Body RequestBody requestBody,
                                  @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * wf/task/hr/zpzy is used as it stands. Its input is the body only.
         */
        @POST("apigateway/mobileflow/wf/task/hr/zpzy")
        Call<ResponseBody> getHRUserList(@Body RequestBody requestBody,
                                         @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * task/updateStatus has no wf segment, unlike its neighbours, so changing the base path of
         * the wf routes leaves this one unaffected.
         */
        @POST("apigateway/mobileflow/task/updateStatus")
        Call<ResponseBody> updateStatus(@Body RequestBody requestBody,
                                        @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * The attachment query sits under wf/task/crm. Its subject is named in the body.
         */
        @POST("apigateway/mobileflow/wf/task/crm/queryAttachment")
        Call<ResponseBody> queryAttachment(@Body RequestBody requestBody,
                                           @Query("appKey") String key, @Query("g-signature") String signature);

        /**
         * Even though the route queries by name, the name travels in the body, not the URL. No URL
         * encoding applies to it.
         */
        @POST("apigateway/mobileflow/oa/dept/queryDeptByName")
        Call<ResponseBody> queryDept(@Body RequestBody requestBody,
                                     @Query("appKey") String key, @Query("g-signature") String signature);
    }

    /**
     * getCollaborationDetail is keyed by task_no, while sendReminder is keyed by task_id, so the
     * two calls need different ids. sendReminder is a GET, so its only input is that id. The four
     * writes are postDatabin POSTs taking only a body. getMineHandle adds is_current to the paging
     * values.
     */
    public interface CollaborationAPIService {

        // 获取我发起的协同列表
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_send_list")
        Call<ResponseBody> getMineSend(@Query("page_size") String page_size,
                                       @Query("page_num") String page_num);

        // 获取我处理的协同列表
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_prcs_list")
        Call<ResponseBody> getMineHandle(@Query("page_size") String page_size,
                                         @Query("page_num") String page_num,
                                         @Query("is_current") String is_current);

        // 获取协同标签列表
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_label_detail")
        Call<ResponseBody> getLabelList();

        // 获取协同详情
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_detail")
        Call<ResponseBody> getCollaborationDetail(@Query("task_no") String task_no);

        // 发送协同提醒
        @GET("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_send_opr")
        Call<ResponseBody> sendReminder(@Query("task_id") String task_id);

        // 重新提交协同
        @POST("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_resubmit?postDatabin=Y")
        Call<ResponseBody> reSubmit(@Body RequestBody requestBody);

        // 重置协同
        @POST("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_reset?postDatabin=Y")
        Call<ResponseBody> resetCollaboration(@Body RequestBody requestBody);

        // 修改协同状态
        @POST("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_update_task?postDatabin=Y")
        Call<ResponseBody> setCollaborationState(@Body RequestBody requestBody);

        // 创建协同
        @POST("WEBLIB_MOB_INF.GST_TASK.FieldFormula.IScript_task_add?postDatabin=Y")
        Call<ResponseBody> setCollaborationDetail(@Body RequestBody requestBody);

    }

    /**
     * getRepairType needs rep_type and rep_dev_type, getInstallType needs install_type, and every
     * detail GET is keyed by rep_no. getRepairHistoryList is a POST, so its filters go in the
     * body, unlike getHistoryList and getInstallList, which page through query values. Install and
     * repair records have separate create, update, list and detail routes.
     */
    public interface RepairAPIService {

        // 获取维修线上线下标准维修项
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_rep_lvl_rec")
        Call<ResponseBody> getRepairType(@Query("rep_type") String rep_type,
                                         @Query("rep_dev_type") String rep_dev_type);

        // 获取地点下拉框
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_rep_location_lst_rec")
        Call<ResponseBody> getRepairLocation();

        // 获取保修单基本信息
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_rep_asset_rec")
        Call<ResponseBody> getAssetDetail(@Query("asset_id") String asset_id);

        // 获取报修历史列表
        @POST("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_rep_list_request_rec?postDatabin=Y")
        Call<ResponseBody> getRepairHistoryList(@Body RequestBody requestBody);

        // 更新安装状态
        @POST("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_ins_repair_upd?postDatabin=Y")
        Call<ResponseBody> updateInstallStatus(@Body RequestBody requestBody);

        // 更新维修状态
        @POST("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_repair_upd?postDatabin=Y")
        Call<ResponseBody> updateRepairStatus(@Body RequestBody requestBody);

        // 提交安装信息
        @POST("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_rep_ins_repair_add?postDatabin=Y")
        Call<ResponseBody> setInstallForm(@Body RequestBody requestBody);

        // 提交维修信息
        @POST("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_repair_add?postDatabin=Y")
        Call<ResponseBody> setRepairDetail(@Body RequestBody requestBody);

        // 获取安装项目下拉框
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_ins_add_list")
        Call<ResponseBody> getInstallType(@Query("install_type") String install_type);


        // 获取历史安装信息List
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_his_ins_list")
        Call<ResponseBody> getHistoryList(@Query("page_size") String page_size,
                                          @Query("page_num") String page_num);

        // 获取历史安装信息Detail
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_his_ins_detail")
        Call<ResponseBody> getInstallHistoryDetail(@Query("rep_no") String rep_no);

        // 获取安装List
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_ins_list")
        Call<ResponseBody> getInstallList(@Query("page_size") String page_size,
                                          @Query("page_num") String page_num);

        // 获取安装Detail
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_ins_detail")
        Call<ResponseBody> getInstallDetail(@Query("rep_no") String rep_no);

        // 获取历史维修Detail
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_his_repair_detail")
        Call<ResponseBody> getRepairHistoryDetail(@Query("rep_no") String rep_no);

        // 获取维修Detail
        @GET("WEBLIB_MOB_INF.GST_PRTL_ASSET.FieldFormula.IScript_get_repair_detail")
        Call<ResponseBody> getRepairDetail(@Query("rep_no") String rep_no);

    }

    /**
     * getBidList filters only by accnt_name; a null drops the key. getBidDetail is keyed by
     * row_id.
     */
    public interface BidAPIService {

        // 投标列表
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_accnt_tender_list")
        Call<ResponseBody> getBidList(@Query("accnt_name") String accnt_name);

        // 投标信息
        @GET("WEBLIB_MOB_INF.GST_CRM_BIM.FieldFormula.IScript_accnt_tender_detail")
        Call<ResponseBody> getBidDetail(@Query("row_id") String row_id);

    }

    /**
     * deleteCompany and setDefaultInvoice are GETs, so each carries its invoice_unit_id in the
     * URL. setCompanyDetail posts to an add_upd route, and the body decides whether it adds or
     * updates.
     */
    public interface InvoiceAPIService {

        // 获取发票抬头列表
        @GET("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_invoice_unit_list")
        Call<ResponseBody> getCompanyList();

        // 获取发票抬头详情
        @GET("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_invoice_unit_detail")
        Call<ResponseBody> getCompanyDetail(@Query("invoice_unit_id") String invoice_unit_id);

        // 设置发票抬头
        @POST("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_invoice_unit_add_upd?postDatabin=Y")
        Call<ResponseBody> setCompanyDetail(@Body RequestBody requestBody);

        // 删除发票抬头
        @GET("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_invoice_unit_delete")
        Call<ResponseBody> deleteCompany(@Query("invoice_unit_id") String invoice_unit_id);

        // 获取发票默认抬头
        @GET("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_default_invoice_unit")
        Call<ResponseBody> getDefaultInvoice();

        // 设置发票默认抬头
        @GET("WEBLIB_MOB_INF.GST_APP_INVCE_UNIT.FieldFormula.IScript_set_def_invoice_unit")
        Call<ResponseBody> setDefaultInvoice(@Query("invoice_unit_id") String invoice_unit_id);
    }

    /**
     * These methods read and write GST_ACTIVITY. Most reads are keyed by activity_id. getSign,
     * getShake and setMessage are body-only postDatabin POSTs.
     */
    public interface ActivityAPIService {

        // 活动列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_list")
        Call<ResponseBody> getActivityList();

        // 活动详情
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_detail")
        Call<ResponseBody> getActivityDetail(@Query("activity_id") String activity_id);

        // 活动中奖信息
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_award_rec")
        Call<ResponseBody> getAwardsResultList(@Query("activity_id") String activity_id);

        // 活动口号
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_phrase")
        Call<ResponseBody> getPhraseList(@Query("activity_id") String activity_id);

        // 活动参加者列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_sub_activity_list")
        Call<ResponseBody> getRecordList(@Query("activity_id") String activity_id);

        // 获取签到信息
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_signin?postDatabin=Y")
        Call<ResponseBody> getSign(@Body RequestBody requestBody);

        // 摇动手机
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_shake?postDatabin=Y")
        Call<ResponseBody> getShake(@Body RequestBody requestBody);

        // 发表言论
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_speak?postDatabin=Y")
        Call<ResponseBody> setMessage(@Body RequestBody requestBody);

        // 用于获取中奖信息
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY.FieldFormula.IScript_activity_reward")
        Call<ResponseBody> getRewardList(@Query("activity_id") String activity_id);

    }

    /**
     * The method names mostly repeat ActivityAPIService's, but every route here targets
     * GST_ACTIVITY_NEW, so the interface type decides which record is used. setSignUp is
     * overloaded: the RequestBody form posts to activity_create, and the String form is a GET to
     * activity_create2 with activity_id. getSignUpSubject sends paging before activity_id.
     */
    public interface NewActivityAPIService {

        // 活动列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_list")
        Call<ResponseBody> getNewActivityList(@Query("page_size") String page_size,
                                           @Query("page_num") String page_num);

        // 活动报名情况
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail2")
        Call<ResponseBody> getSignUpDetail(@Query("activity_id") String activity_id);

        // 活动报名课题列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail3")
        Call<ResponseBody> getSignUpSubject(@Query("page_size") String page_size,
                                            @Query("page_num") String page_num,@Query("activity_id") String activity_id);

        // 活动详情(基础信息、附件、简介、流程)
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_detail1")
        Call<ResponseBody> getActivityDetail(@Query("activity_id") String activity_id);

        // 活动中奖信息
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_award_rec")
        Call<ResponseBody> getAwardsResultList(@Query("activity_id") String activity_id);

        // 活动口号
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_phrase")
        Call<ResponseBody> getPhraseList(@Query("activity_id") String activity_id);

        // 摇奖活动参加者列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_sub_activity_list")
        Call<ResponseBody> getRecordList(@Query("activity_id") String activity_id);

        // 活动奖励奖品列表
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_reward")
        Call<ResponseBody> getRewardList(@Query("activity_id") String activity_id);

        // 摇奖活动获取签到信息
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_shake?postDatabin=Y")
        Call<ResponseBody> getShake(@Body RequestBody requestBody);

        // 摇奖活动签到
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_signin?postDatabin=Y")
        Call<ResponseBody> getSign(@Body RequestBody requestBody);

        // 发表言论
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_speak?postDatabin=Y")
        Call<ResponseBody> setMessage(@Body RequestBody requestBody);

        // 提交报名课题信息
        @POST("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_create?postDatabin=Y")
        Call<ResponseBody> setSignUp(@Body RequestBody requestBody);

        // 判断能否提交报名课题信息
        @GET("WEBLIB_MOB_INF.GST_ACTIVITY_NEW.FieldFormula.IScript_activity_create2")
        Call<ResponseBody> setSignUp(@Query("activity_id") String activity_id);

    }

    /**
     * getIntelligentVisitList pages with string values, and getIntelligentVisitRecommendList
     * selects by visit_date. One POST, create_int_action, serves adding, changing and deleting, so
     * the body must say which.
     */
    public interface IntelligentVisitAPIService {
        // 生成智能拜访待选客户列表
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_get_int_act_customer")
        Call<ResponseBody> getIntelligentVisitList(@Query("page_size") String page_size,
                                                   @Query("page_num") String page_num);

        // 推荐日期下的拜访记录
        @GET("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_get_int_act_list")
        Call<ResponseBody> getIntelligentVisitRecommendList(@Query("visit_date") String visit_date);

        // 添加/修改/删除 数据
        @POST("WEBLIB_MOB_INF.GST_CRM_VISIT_ACTY.FieldFormula.IScript_create_int_action?postDatabin=Y")
        Call<ResponseBody> setIntelligentVisitRecommendList(@Body RequestBody requestBody);

    }

    /**
     * Every call is a POST under apigateway/gtoken with body, appKey and g-signature. The method
     * name verificationDomain maps to the account/bind route. getServiceTime and getSecretKey post
     * to the secret subtree.
     */
    public interface GTokenAPIService{

        // 绑定设备
        @POST("apigateway/gtoken/auth/account/bind")
        Call<ResponseBody> verificationDomain(@Body RequestBody requestBody,
                                              @Query("appKey") String appKey,
                                              @Query("g-signature") String gSignature);

        // 重新发送验证码
        @POST("apigateway/gtoken/auth/bind/captcha/resend")
        Call<ResponseBody> reSend(@Body RequestBody requestBody,
                                              @Query("appKey") String appKey,
                                              @Query("g-signature") String gSignature);

        // 短信验证
        @POST("apigateway/gtoken/auth/verify/sms/captcha")
        Call<ResponseBody> verifySms(@Body RequestBody requestBody,
                                              @Query("appKey") String appKey,
                                              @Query("g-signature") String gSignature);
        // 获取服务器时间
        @POST("apigateway/gtoken/secret/sync_time")
        Call<ResponseBody> getServiceTime(@Body RequestBody requestBody,
                                          @Query("appKey") String appKey,
                                          @Query("g-signature") String gSignature);

        // 获取密钥
        @POST("apigateway/gtoken/secret/query_secret")
        Call<ResponseBody> getSecretKey(@Body RequestBody requestBody,
                                        @Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);

    }

    /**
     * getVerificationCode, getServiceTime, getSecretKey and updateSecretKey are POSTs with no
     * body, so Retrofit sends an empty body to each postDatabin route. setVerificationCode is a
     * GET, so the code travels in the URL as verify_code. updateDeviceInfo and checkDeviceInfo
     * take a body.
     */
    public interface TwoFactorAuthService {


        // 获取手机验证码
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_send_sms_code?postDatabin=Y")
        Call<ResponseBody> getVerificationCode();


        // 提交手机验证码
        @GET("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_verify_sms_code")
        Call<ResponseBody> setVerificationCode(@Query("verify_code") String verify_code);


        // 获取服务器时间
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_get_server_time?postDatabin=Y")
        Call<ResponseBody> getServiceTime();


        // 获取密钥
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_query_secret_key?postDatabin=Y")
        Call<ResponseBody> getSecretKey();


        // 更新密钥
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_update_secret_key?postDatabin=Y")
        Call<ResponseBody> updateSecretKey();

        // 绑定设备
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_opr_secret?postDatabin=Y")
        Call<ResponseBody> updateDeviceInfo(@Body RequestBody requestBody);

        // 查询设备绑定信息
        @POST("WEBLIB_MOB_INF.GST_OTP_SECRET.FieldFormula.IScript_opr_select?postDatabin=Y")
        Call<ResponseBody> checkDeviceInfo(@Body RequestBody requestBody);


    }

    /**
     * getBookList takes six query values; for example, with only paging set it sends page_size and
     * page_num. setBookDinner and setFoodComment are body-only POSTs.
     */
    public interface RestaurantAPIService {

        // 获取餐饮列表
        @GET("WEBLIB_MOB_INF.GST_APP_RESTAURANT.FieldFormula.IScript_menu_list")
        Call<ResponseBody> getWeekMenu(@Query("menu_date") String menu_date);

        // 预订餐饮
        @POST("WEBLIB_MOB_INF.GST_APP_RESTAURANT.FieldFormula.IScript_menu_reserve?postDatabin=Y")
        Call<ResponseBody> setBookDinner(@Body RequestBody requestBody);

        // 预订记录
        @GET("WEBLIB_MOB_INF.GST_APP_RESTAURANT.FieldFormula.IScript_my_order_list")
        Call<ResponseBody> getBookList(@Query("start_date") String start_date,
                                       @Query("end_date") String end_date,
                                       @Query("order_type") String order_type,
                                       @Query("order_status") String order_status,
                                       @Query("page_size") String page_size,
                                       @Query("page_num") String page_num);

        // 订单评分
        @POST("WEBLIB_MOB_INF.GST_APP_RESTAURANT.FieldFormula.IScript_food_score?postDatabin=Y")
        Call<ResponseBody> setFoodComment(@Body RequestBody requestBody);

    }


    /**************************************** 家庭基金 **************************************************/
    public interface FundAPIService {

        /**
         * This routes under mobileRestaurant/familyfundation. RechargeAPIService.createOrder has
         * the same signature but a different path, so the proxy type picks the route.
         */
        @POST("apigateway/mobileRestaurant/familyfundation/createOrder")
        Call<ResponseBody> createOrder(@Body RequestBody requestBody,
                                       @Query("appKey") String appKey,
                                       @Query("g-signature") String gSignature);

        /**
         * This is a POST with a body to mobileCommon/config/familyfund/enbleFlag.
         * RechargeAPIService.getEnable, by contrast, is a body-less GET.
         */
        @POST("apigateway/mobileCommon/config/familyfund/enbleFlag")
        Call<ResponseBody> getEnable(@Body RequestBody requestBody,
                                     @Query("appKey") String appKey,
                                     @Query("g-signature") String gSignature);

        /**
         * query/donationStatus takes its subject from the body. The URL carries only the two keys.
         */
        @POST("apigateway/mobileRestaurant/familyfundation/query/donationStatus")
        Call<ResponseBody> getFundStatus(@Body RequestBody requestBody,
                                         @Query("appKey") String appKey,
                                         @Query("g-signature") String gSignature);

        /**
         * query/donations returns records for whatever the body selects.
         */
        @POST("apigateway/mobileRestaurant/familyfundation/query/donations")
        Call<ResponseBody> getRecord(@Body RequestBody requestBody,
                                     @Query("appKey") String appKey,
                                     @Query("g-signature") String gSignature);
    }

    /**************************************** 餐卡充值 **************************************************/
    public interface RechargeAPIService {

        /**
         * commitApplyInvoice sits under mobileRestaurant/restaurant. The body carries the request.
         */
        @POST("apigateway/mobileRestaurant/restaurant/commitApplyInvoice")
        Call<ResponseBody> applyInvoice(@Body RequestBody requestBody,
                                        @Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);

        /**
         * The path is restaurant/createOrder. Compared with FundAPIService.createOrder, only this
         * path segment differs.
         */
        @POST("apigateway/mobileRestaurant/restaurant/createOrder")
        Call<ResponseBody> createOrder(@Body RequestBody requestBody,
                                       @Query("appKey") String appKey,
                                       @Query("g-signature") String gSignature);

        /**
         * query/IdCardAmount is a POST, so the card or user it concerns must be in the body.
         */
        @POST("apigateway/mobileRestaurant/restaurant/query/IdCardAmount")
        Call<ResponseBody> getBalance(@Body RequestBody requestBody,
                                      @Query("appKey") String appKey,
                                      @Query("g-signature") String gSignature);

        /**
         * This is a GET, unlike FundAPIService.getEnable, so it sends only appKey and g-signature
         * and no body.
         */
        @GET("apigateway/mobileCommon/config/resta/enbleFlag")
        Call<ResponseBody> getEnable(@Query("appKey") String appKey,
                                     @Query("g-signature") String gSignature);

        /**
         * query/commitApplyInvoiceHis is a POST; history filters belong in the body.
         */
        @POST("apigateway/mobileRestaurant/restaurant/query/commitApplyInvoiceHis")
        Call<ResponseBody> getHistory(@Body RequestBody requestBody,
                                      @Query("appKey") String appKey,
                                      @Query("g-signature") String gSignature);

        /**
         * query/rechargeToIDCardStatus identifies the recharge only through the body.
         */
        @POST("apigateway/mobileRestaurant/restaurant/query/rechargeToIDCardStatus")
        Call<ResponseBody> getRechargeStatus(@Body RequestBody requestBody,
                                             @Query("appKey") String appKey,
                                             @Query("g-signature") String gSignature);

        /**
         * queryrecharge is a single segment, not query/recharge. It is sent exactly as written.
         */
        @POST("apigateway/mobileRestaurant/restaurant/queryrecharge")
        Call<ResponseBody> getRecordList(@Body RequestBody requestBody,
                                         @Query("appKey") String appKey,
                                         @Query("g-signature") String gSignature);

        /**
         * This is a GET with only the two keys, so every call sends the same URL.
         */
        @GET("apigateway/mobileCommon/config/resta/applyInvoiceTips")
        Call<ResponseBody> getTips(@Query("appKey") String appKey,
                                   @Query("g-signature") String gSignature);

        /**
         * unApplyRecordList's route is unApplyInvoiceRecharge. It has the same body, appKey,
         * g-signature shape as its neighbours.
         */
        @POST("apigateway/mobileRestaurant/restaurant/unApplyInvoiceRecharge")
        Call<ResponseBody> getUnApplyRecordList(@Body RequestBody requestBody,
                                                @Query("appKey") String appKey,
                                                @Query("g-signature") String gSignature);
    }

    /**************************************** 访客接待 **************************************************/
    public interface ReceptionAPIService {

        /**
         * flow_id and operation come before appKey, so ("f", "o", "k", "s") builds
         * bpmWCReceptionProxy?flow_id=f&operation=o&appKey=k&g-signature=s, with the body posted
         * alongside. A null flow_id or operation is simply dropped.
         */
        @POST("apigateway/mobileReception/busi/bpmWCReceptionProxy")
        Call<ResponseBody> bpmReceptionRequest(@Body RequestBody requestBody,
                                               @Query("flow_id") String flowId,
                                               @Query("operation") String operation,
                                               @Query("appKey") String appKey,
                                               @Query("g-signature") String gSignature);

        /**
         * other/visitor/reception is separate from busi/reception. The method chosen picks the
         * branch.
         */
        @POST("apigateway/mobileReception/other/visitor/reception")
        Call<ResponseBody> otherRequest(@Body RequestBody requestBody,
                                        @Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);

        /**
         * busi/reception takes only the body and the two keys, unlike bpmWCReceptionProxy in the
         * same busi subtree.
         */
        @POST("apigateway/mobileReception/busi/reception")
        Call<ResponseBody> receptionRequest(@Body RequestBody requestBody,
                                            @Query("appKey") String appKey,
                                            @Query("g-signature") String gSignature);
    }

    /**************************************** 意见反馈 **************************************************/
    public interface FeedBackAPIService {
        /**
         * This route is under apigateway/mobileAssist. GlobalAPIService.setFeedBack has the same
         * name but posts a body alone to a WEBLIB route.
         */
        @POST("apigateway/mobileAssist/jira/gqtIssueFeedBack")
        Call<ResponseBody> setFeedBack(@Body RequestBody requestBody,
                                                      @Query("appKey") String appKey,
                                                      @Query("g-signature") String gSignature);


    }

    /*********************************************** 微信 ********************************************************/
    public interface WeiXinAPIService {
        /**
         * grant_type, appid and secret are all percent-encoded into the query string of a GET. The
         * relative path cgi-bin/token resolves against the base URL of the Retrofit instance that
         * creates this interface.
         */
        @GET("cgi-bin/token")
        Call<ResponseBody> getAccessToken(@Query("grant_type") String grant_type,
                                          @Query("appid") String appid,
                                          @Query("secret") String secret);

        /**
         * access_token is the only query value, and the body is posted alongside. Nothing in the
         * contract links this call to getAccessToken, so the caller must pass the token in.
         */
        @POST("card/invoice/reimburse/getinvoicebatch")
        Call<ResponseBody> getInvoiceInfo(@Query("access_token") String access_token,
                                          @Body RequestBody requestBody);

    }

    /******************************************* 云学堂 ****************************************************/
    public interface CloudSchoolAPIService {
        /**
         * v1/users/thirdtokens takes only a body. There are no appKey or signature parameters.
         */
        @POST("v1/users/thirdtokens")
        Call<ResponseBody> getUrl(@Body RequestBody requestBody);

    }

    /**************************************** Zoom **************************************************/
    public interface ZoomAPIService {
        // 获取用户令牌
        @GET("v2/users/{userId}/token")
        Call<ResponseBody> getToken(@Path("userId") String userId,
                                    @Header("authorization") String authorization);
    }

    /**************************************** 物流信息 **************************************************/
    public interface LogisticsAPIService {

        // 物流-获取物流列表
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_log_stics_list")
        Call<ResponseBody> getLogisticsList(@Query("statucd") String statucd);

        // 物流-获取硬件明细信息
        @GET("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_log_stics_hardList")
        Call<ResponseBody> getShipmentList(@Query("par_rowid") String par_rowid);

        // 物流信息-物流签收
        @POST("WEBLIB_MOB_INF.GST_CRM_REPORT.FieldFormula.IScript_update_logist_sign?postDatabin=Y")
        Call<ResponseBody> signed(@Body RequestBody requestBody);

    }

    /**************************************** 资产盘点 **************************************************/

    public interface NewAssetsAPIService {

        /**
         * asset/bbgcode is a POST with the usual body, appKey, g-signature shape.
         */
        @POST("apigateway/mobileAssist/asset/bbgcode")
        Call<ResponseBody> confirmAssets(@Body RequestBody requestBody,
                                         @Query("appKey") String appKey,
                                         @Query("g-signature") String gSignature);


        /**
         * This is a GET with only appKey and g-signature, so the list depends on those values
         * alone.
         */
        @GET("apigateway/mobileAssist/asset/list")
        Call<ResponseBody> getAssetsInventoryList(@Query("appKey") String appKey,
                                                  @Query("g-signature") String gSignature);


        /**
         * asset/feedback and asset/appeal are parallel POSTs. Each carries its own body.
         */
        @POST("apigateway/mobileAssist/asset/feedback")
        Call<ResponseBody> feedBackAssets(@Body RequestBody requestBody,
                                          @Query("appKey") String appKey,
                                          @Query("g-signature") String gSignature);


        /**
         * The appeal details, including which asset, go in the body.
         */
        @POST("apigateway/mobileAssist/asset/appeal")
        Call<ResponseBody> appealAssets(@Body RequestBody requestBody,
                                        @Query("appKey") String appKey,
                                        @Query("g-signature") String gSignature);


    }


    /**************************************** 交资产维修 **************************************************/
    //资产维修之中 交资产 跟自己资产信息查询

    public interface AssetsAPIService {
//      获取线下列表
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_loc_list")
        Call<ResponseBody> getAssetsSelect(@Query("req_type") String req_type);

//      获取资产申诉-线下信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_asset_list1")
        Call<ResponseBody> getAssetsNonServer(@Query("asset_name") String asset_name,
                                         @Query("asset_id") String asset_id,
                                         @Query("asset_type") String asset_type);

//      获取资产申诉-维修件信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_asset_list3")
        Call<ResponseBody> getAssetsParts(@Query("asset_name") String asset_name,
                                         @Query("asset_id") String asset_id,
                                         @Query("asset_type") String asset_type);

//      获取交资产申请-线上信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_asset_list2")
        Call<ResponseBody> getAssetsServer(@Query("asset_name") String asset_name,
                                         @Query("asset_id") String asset_id,
                                         @Query("asset_type") String asset_type);

//      获取交资产申请-资产交回单信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_asset_ss_dtl")
        Call<ResponseBody> getAssetsConfigDetail(@Query("asset_id") String asset_id);

//      获取交资产变更-资产交回单信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_chg_list")
        Call<ResponseBody> getMyAssetsChangeDetail(@Query("asset_id") String asset_id);

//       获取交资产申请-资产交回单信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_list")
        Call<ResponseBody> getMyAssetsBackDetail(@Query("asset_id") String asset_id);

//     审批交资产变更-同意
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_apr?postDatabin=Y")
        Call<ResponseBody> agreeBack(@Body RequestBody requestBody);

//      审批交资产变更-回退
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_back?postDatabin=Y")
        Call<ResponseBody> rejectBack(@Body RequestBody requestBody);

//       审批交资产变更-撤销
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_cancel?postDatabin=Y")
        Call<ResponseBody> revokeBack(@Body RequestBody requestBody);

//      审批交资产申请-同意
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_chg_apr?postDatabin=Y")
        Call<ResponseBody> agreeChange(@Body RequestBody requestBody);

//      审批交资产申请-回退
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_chg_back?postDatabin=Y")
        Call<ResponseBody> rejectChang(@Body RequestBody requestBody);

//      审批交资产申请-撤销
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_chg_cancel?postDatabin=Y")
        Call<ResponseBody> revokeChange(@Body RequestBody requestBody);

//      资产申诉审批列表信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_apr_list")
        Call<ResponseBody> getAssetsAppeal();

//      申诉审批-信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_apr_dtl")
        Call<ResponseBody> getAssetsChangeDetail(@Query("asset_id") String asset_id);

//      交资产变更审批列表信息
        @GET("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_apr_dtl")
        Call<ResponseBody> getAssetsBackDetail(@Query("asset_id") String asset_id);

//      更新-交资产变更-退给
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_chg_update?postDatabin=Y")
        Call<ResponseBody> setAssetsChange(@Body RequestBody requestBody);

//      更新-交资产申请-退给
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_ass_back_update?postDatabin=Y")
        Call<ResponseBody> setBack(@Body RequestBody requestBody);

//     更新-资产申诉
        @POST("WEBLIB_MOB_INF.GST_ASSET_WF.FieldFormula.IScript_appeal_update?postDatabin=Y")
        Call<ResponseBody> setAppeal(@Body RequestBody requestBody);

    }

    /**************************************** 扫码登录 **************************************************/


    public interface QRLoginAPIService {

        /**
         * oauth/qrcode/login/confirm takes only a body, with no appKey or g-signature. It shares
         * the name login with LoginAPIService.login.
         */
        @POST("oauth/qrcode/login/confirm")
        Call<ResponseBody> login(@Body RequestBody requestBody);

        /**
         * scan/notice is a separate body-only POST on the same oauth/qrcode/login path. The
         * contract does not order it relative to confirm.
         */
        @POST("oauth/qrcode/login/scan/notice")
        Call<ResponseBody> scanQrCode(@Body RequestBody requestBody);

        /**
         * This moves to apigateway/mobileAssist and adds appKey and g-signature through parameters
         * named key and signature.
         */
        @POST("apigateway/mobileAssist/qr/login/process")
        Call<ResponseBody> loginQrCode(@Body RequestBody requestBody,
                                       @Query("appKey") String key,
                                       @Query("g-signature") String signature);

        /**
         * qr/login/it/process differs from loginQrCode only by the it segment. Its parameters are
         * identical.
         */
        @POST("apigateway/mobileAssist/qr/login/it/process")
        Call<ResponseBody> itLoginQrCode(@Body RequestBody requestBody,
                                       @Query("appKey") String key,
                                       @Query("g-signature") String signature);
    }

    /**************************************** 即时通讯 **************************************************/

    public interface IMAPIService {

        // 获取私钥
        @POST("apiservice/getPrivateKey")
        Call<ResponseBody> getPrivateKey(@Body RequestBody requestBody);

        // 设置公钥
        @POST("apiservice/setPublicKey")
        Call<ResponseBody> setPublicKey(@Body RequestBody requestBody);

        // 获取公钥
        @POST("apiservice/getPublicKey")
        Call<ResponseBody> getPublicKey(@Body RequestBody requestBody);

        // 获取配置
        @POST("apiservice/config")
        Call<ResponseBody> getConfig();

        // 单聊历史记录
        @POST("apiservice/u2history")
        Call<ResponseBody> getU2History(@Body RequestBody requestBody);

        // 群聊历史记录
        @POST("apiservice/grouphistory")
        Call<ResponseBody> getGroupHistory(@Body RequestBody requestBody);

        // 文件上传
        @POST("apiservice/fileUpload")
        Call<ResponseBody> uploadFile(@Body RequestBody requestBody);

        // 群组请求
        @POST("apiservice/api")
        Call<ResponseBody> groupRequest(@Body RequestBody requestBody);

    }


}
