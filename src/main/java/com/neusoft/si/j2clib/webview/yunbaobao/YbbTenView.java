/*
 * A TenView variant with its own title bar, web view layout and bridge handlers. The title bar
 * holds a back icon and a return text, both calling the activity's back handling, plus a close
 * control that finishes the activity. After the base handlers are registered, four more are added.
 * Each answers by loading a javascript: URL that calls a J2C function, not through the supplied
 * callback. The token handler sends the static login info from SimpleSiWebView4YunActivity as
 * JSON.
 */
package com.neusoft.si.j2clib.webview.yunbaobao;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyy.jsbridge.HyyBridgeHandler;
import com.hyy.jsbridge.HyyCallBackFunction;
import com.neusoft.si.j2clib.R;
import com.neusoft.si.j2clib.base.util.JsonUtil;
import com.neusoft.si.j2clib.webview.TenBaseSiWebViewActivity;
import com.neusoft.si.j2clib.webview.views.TenView;
import com.neusoft.si.j2clib.webview.views.TenWebView;

public class YbbTenView extends TenView {

    /**
     * Same as the seven-argument form with hide set to false.
     */
    public YbbTenView(Context context, String URL, String name, String filter, int titleType, String tip) {
        super(context, URL, name, filter, titleType, tip, false);
    }

    public YbbTenView(Context context, String URL, String name, String filter, int titleType, String tip, boolean hide) {
        super(context, URL, name, filter, titleType, tip, hide);
    }

    public YbbTenView(Context context) {
        super(context);
    }

    public YbbTenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View genAndInitTitleView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's own root layout params are not applied. Each
        // click cast requires the hosting context to be a TenBaseSiWebViewActivity.
        View view = inflater.inflate(R.layout.j2clib_a1_title_and_back_fybb, null);
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewTitle.setText(titleName);
        ivBack = view.findViewById(R.id.imageViewBack);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TenBaseSiWebViewActivity) getmContext()).handleBackProcess();
            }
        });
        // Looked up as a TextView despite its id name; it closes the whole activity rather than
        // stepping back.
        TextView tvClose = view.findViewById(R.id.imageViewClose);
        TextView returnBtn = view.findViewById(R.id.tv_return);
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TenBaseSiWebViewActivity) getmContext()).handleBackProcess();
            }
        });
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TenBaseSiWebViewActivity) getmContext()).finish();
            }
        });
        return view;
    }

    private ImageView ivBack;


    @Override
    protected TenWebView genAndInitWebview(LayoutInflater inflater) {
        // The layout's root element must be a TenWebView or this cast throws.
        TenWebView view = (TenWebView) inflater.inflate(R.layout.j2clib_ten_webview, null);
        return view;
    }

    TenWebView myWebView;

    @Override
    protected void registerNativeMethod4J2C() {
        // The base handlers are registered first, then the four below are added to the same web
        // view.
        super.registerNativeMethod4J2C();

        myWebView = getTenWebView();
        myWebView.registerHandler("Native.requestGetToken4Nanning", new HyyBridgeHandler() {
            @Override
            public void handler(String data, HyyCallBackFunction function) {

                // Stays null if getToken throws. The concatenation below then sends the literal
                // string 'null' to the page.
                String token = null;
                try {
                    //请求token
                    token = getToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (token != null) {
                    // Escape for use inside a single-quoted JS string literal
                    token = token.replace("\\", "\\\\").replace("'", "\\'");
                }
                // The data and function arguments are ignored. The result goes back by running
                // J2C.onGetTokenSuccessed4NanNing on the page.
                String url = "javascript:J2C.onGetTokenSuccessed4NanNing('" + token + "')";
                myWebView.loadUrl(url);
            }
        });
        myWebView.registerHandler("Native.requestISLogin", new HyyBridgeHandler() {
            @Override
            public void handler(String data, HyyCallBackFunction function) {
                // Always answers yes, whatever the page sent.
                String isLogin = "yes";
                String url = "javascript:J2C.requestISLoginSuccessed('" + isLogin + "')";
                myWebView.loadUrl(url);
            }
        });
        myWebView.registerHandler("Native.requestInjuryCertification", new HyyBridgeHandler() {
            @Override
            public void handler(String data, HyyCallBackFunction function) {
                // The page always receives '1', regardless of the request data.
                String url = "javascript:J2C.requestInjuryCertificationSuccessed('" + "1" + "')";
                myWebView.loadUrl(url);
            }
        });
        myWebView.registerHandler("Native.requestPensionCertification", new HyyBridgeHandler() {
            @Override
            public void handler(String data, HyyCallBackFunction function) {

                // Same fixed '1' reply as the injury handler, delivered to a different J2C
                // function.
                String url = "javascript:J2C.requestPensionCertificationSuccessed('" + "1" + "')";
                myWebView.loadUrl(url);
            }
        });
    }

    public String getToken() throws Exception {
        // JSON text of the static login info set by SimpleSiWebView4YunActivity after a 200 login
        // reply.
        return JsonUtil.encode(SimpleSiWebView4YunActivity.mPersonInfo);
    }
}
