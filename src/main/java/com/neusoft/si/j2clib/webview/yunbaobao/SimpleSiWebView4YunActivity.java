/*
 * An activity that exchanges a one-time code for a login before showing its web page.
 * startJ2CActivity packs URL, title, hidden-title flag and code into the intent. When the base
 * class calls handleTenview, doPost sends the code as a form POST. On HTTP 200 the reply is
 * decoded into a person record, repackaged with its token into the static mPersonInfo, and only
 * then is the root view built and displayed. Any other status, a decode error or a network failure
 * shows a toast and finishes the activity. YbbTenView reads mPersonInfo when the page asks for a
 * token, so it must be set before the view is created.
 */
package com.neusoft.si.j2clib.webview.yunbaobao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.neusoft.si.j2clib.base.util.JsonUtil;
import com.neusoft.si.j2clib.webview.TenBaseSiWebViewActivity;
import com.neusoft.si.j2clib.webview.inters.RequestNetInterface;
import com.neusoft.si.j2clib.webview.views.TenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Ten需求，Activity
 */

public class SimpleSiWebView4YunActivity extends TenBaseSiWebViewActivity {

    private final String TAG = SimpleSiWebView4YunActivity.class.getSimpleName();

    /**
     * In seconds; the same 60 is used for the connect, write and read timeouts.
     */
    private long DEFAULT_TIMEOUT = 60;


    /**
     * The extra keys are looked up again by exact name, for example INTENT_PARAM_CODE in doPost.
     * The overload below adds tenActivityCode under INTENT_PARAM_COLOR.
     */
    public static void startJ2CActivity(Context context, String url, String title, Boolean hideTitle, String code) {
        Intent intent = new Intent();
        intent.setClass(context, SimpleSiWebView4YunActivity.class);
        intent.putExtra("INTENT_PARAM_URL", url);
        intent.putExtra("INTENT_PARAM_CODE", code);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("INTENT_PARAM_HIDDEN_TITLE", hideTitle);
        context.startActivity(intent);
    }

    public static void startJ2CActivity(Context context, String url, String title, Boolean hideTitle, String code, int tenActivityCode) {
        Intent intent = new Intent();
        intent.setClass(context, SimpleSiWebView4YunActivity.class);
        intent.putExtra("INTENT_PARAM_URL", url);
        intent.putExtra("INTENT_PARAM_CODE", code);
        intent.putExtra("INTENT_PARAM_TITLE", title);
        intent.putExtra("INTENT_PARAM_HIDDEN_TITLE", hideTitle);
        intent.putExtra("INTENT_PARAM_COLOR", tenActivityCode);
        context.startActivity(intent);
    }

    /**
     * Overwritten in doPost from the intent. A missing extra gives null, and the body then becomes
     * the literal text code=null.
     */
    private String CODE = "";

    @Override
    public void handleTenview() {
        doPost();
    }

    ProgressDialog dialog;


    private void doPost() {
        // Shown before the request and dismissed at the end of either callback.
        dialog = new ProgressDialog(this);
        dialog.show();
        CODE = getIntent().getStringExtra("INTENT_PARAM_CODE");
        try {
            HashMap<String, String> head = new HashMap<>();
            // Asks the server for an uncompressed body, which is read as text below.
            head.put("Accept-Encoding", "identity");

            // The code is concatenated without URL-encoding; a code abc gives the body code=abc.
            String content = "code=" + CODE;
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, content);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getString(com.neusoft.si.j2clib.R.string.yun_base_url)) //设置网络请求的Url地址
                    .client(client)
                    .build();

            RequestNetInterface requestNetInterface = retrofit.create(RequestNetInterface.class);
            Call<ResponseBody> call = requestNetInterface.requestNetPost("/uaa/api/third/login", head, requestBody);
            // Runs asynchronously. On Android, Retrofit delivers these callbacks on the main
            // thread, which is why Toast and view work are done directly inside them.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response == null) {
                        Toast.makeText(SimpleSiWebView4YunActivity.this, "response 为空", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // Status 401 is treated as an expired login. Only 200 builds the page, and any
                    // other status is shown to the user as its bare number before the activity
                    // closes.
                    if (response.code() == 401) {
                        Toast.makeText(SimpleSiWebView4YunActivity.this, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.code() == 200) {
                        FxhPersonInfo fxhPersonInfo = new FxhPersonInfo();
                        try {
                            // The body stream can be read only once. A null body or a decode
                            // failure throws and lands in the catch below.
                            PersonReceive person = JsonUtil.decode(response.body().string(), PersonReceive.class);


                            PersonInfo personInfo = new PersonInfo();
                            personInfo.setName(person.getName());
                            personInfo.setMobile(person.getMobile());
                            personInfo.setIdNumber(person.getIdNumber());
                            // Only the first associated person is copied: a list of three yields a
                            // one-element list, and a null or empty list stores null.
                            if (null != person.getAssociatedPersons() && person.getAssociatedPersons().size() > 0) {
                                AssociatedPersonsReceive associatedPersons = person.getAssociatedPersons().get(0);
                                AssociatedPersons associatedPerson = new AssociatedPersons();
                                associatedPerson.setId(associatedPersons.getId());
                                associatedPerson.setName(associatedPersons.getName());
                                associatedPerson.setPersonNumber(associatedPersons.getPersonNumber());
                                List<AssociatedPersons> associatedPersonsList = new ArrayList<>();
                                associatedPersonsList.add(associatedPerson);
                                personInfo.setAssociatedPersons(associatedPersonsList);
                            } else {
                                personInfo.setAssociatedPersons(null);
                            }

                            fxhPersonInfo.setToken(person.getAccessToken());
                            fxhPersonInfo.setPersonInfo(personInfo);
                            // Must precede the view creation on the next line, because the view's
                            // token handler serializes this static value.
                            mPersonInfo = fxhPersonInfo;

                            // Builds the root entry with name root, an empty filter and level 0,
                            // using the inherited URL, TITLE and HIDDEN_TITLE. It pushes the
                            // entry, shows the top of the stack, then resumes timers and calls
                            // onResume on the view now displayed.
                            addTenToStack(genTenView(SimpleSiWebView4YunActivity.this, URL, "root", "", 0, TITLE, HIDDEN_TITLE));
                            disPlayTenView(peekTenFromStack());
                            tenViewNow.tenResumeTimers();
                            tenViewNow.tenOnResume();
                        } catch (Exception e) {
                            Toast.makeText(SimpleSiWebView4YunActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            finish();
                        }


                    } else {
                        Toast.makeText(SimpleSiWebView4YunActivity.this, response.code() + "", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // Reached after every status branch, including those that already called
                    // finish.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(SimpleSiWebView4YunActivity.this, "前置请求失败", Toast.LENGTH_SHORT).show();
                    finish();
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Static, so it is shared by all instances and overwritten by each successful login.
     * YbbTenView.getToken reads it.
     */
    public static FxhPersonInfo mPersonInfo;

    @Override
    protected TenView genTenView(Context context, String URL, String name, String filter, int level, String title, boolean hideTitle) {
        // Every view this activity pushes is a YbbTenView sized to fill its parent.
        YbbTenView tenView = new YbbTenView(SimpleSiWebView4YunActivity.this, URL, name, filter, level, title, hideTitle);
        tenView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return tenView;
    }
}
