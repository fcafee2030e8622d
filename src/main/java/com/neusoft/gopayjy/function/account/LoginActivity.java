/*
 * Reads the account and password and posts them to the login path. On success it stores the
 * account and the server's name, sends the login broadcast to this package, and closes itself. It
 * then runs the action LoginManager kept waiting. onCreate calls initView, initData and initEvent
 * in that order, because the click listener needs the button found first. A failure toasts the
 * server's message, or a fixed fallback when there is none.
 */
package com.neusoft.gopayjy.function.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;

import java.util.List;

import retrofit.client.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Login with account and password: keeps the session cookie, broadcasts the login and runs the
 * action that waited for it.
 */
public class LoginActivity extends SiActivity {

    private EditText editTextAccount;
    private EditText editTextPassword;
    private Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        editTextAccount = (EditText) findViewById(R.id.editTextAccount);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
    }

    @Override
    protected void initData() {
        setTitle(R.string.login_title);
    }

    @Override
    protected void initEvent() {
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed. The password is kept exactly as typed, so leading or
        // trailing spaces are part of it.
        final String account = editTextAccount.getText().toString().trim();
        String password = editTextPassword.getText().toString();
        // Both fields must be non-empty; otherwise a hint is toasted and nothing is sent.
        if (StrUtil.isEmpty(account) || StrUtil.isEmpty(password)) {
            Toast.makeText(this, R.string.login_input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The client uses the persistent cookie store, so cookies from this answer are kept for
        // later clients built on the same store.
        LoginNetOperate operate = new NRestAdapter<LoginNetOperate>(this, HttpHelper.loadBaseHttpUrl(this),
                LoginNetOperate.class).setCookie(new PersistentCookieStore(this)).create();
        if (operate == null) {
            return;
        }
        operate.login(account, password, new NCallback<LoginUser>(this, LoginUser.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, LoginUser user) {
                // A null body still signs in, with the account shown as the name.
                LoginModel.Instance(LoginActivity.this).saveLogin(account, user == null ? account : user.getName());
                // setPackage limits the broadcast to receivers inside this app.
                sendBroadcast(new Intent("MAINACTIVITY_LOGIN_ACTION").setPackage(getPackageName()));
                finish();
                // The waiting action runs only after the login is saved, so LoginModel.hasLogin is
                // already true inside it.
                LoginManager.onLoginSuccess();
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                Toast.makeText(LoginActivity.this, StrUtil.isNotEmpty(errorMsg) ? errorMsg
                        : getString(R.string.login_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The account and password travel as path segments of the login URL.
     */
    public interface LoginNetOperate {
        @POST("/login/v1.0/{username}/{password}.action")
        void login(@Path("username") String username, @Path("password") String password, NCallback<LoginUser> callback);
    }

    /** The server's answer to a login. */
    public static class LoginUser {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
