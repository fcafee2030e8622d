/*
 * Lists the account's insured persons from the server and, in select mode, hands one back. Two
 * lists run in step: persons holds the entities and the adapter holds their row text, both filled
 * in the same order. The list loads once, from initEvent, after initData has built the adapter.
 * select returns the person either through the bus or as the activity result, depending on the API
 * level, and then finishes.
 */
package com.neusoft.gopayjy.insurance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayjy.R;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.base.utils.BusProvider;
import com.neusoft.gopayjy.base.utils.StrUtil;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.core.ui.activity.SiActivity;
import com.neusoft.gopayjy.function.actionbar.SiActionBar;
import com.neusoft.gopayjy.insurance.data.AgentEvent;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/**
 * The account's insured persons. In select mode ("isSelectMode") tapping one returns it as
 * "PersonInfoEntity"; unauthorised persons are listed only with "canSelectUnauthorized". Below API
 * 21 the choice goes out as an AgentEvent on the bus, with the "REQUEST_CODE" extra.
 */
public class InsuranceManagementActivity extends SiActivity {

    /** What the person screens are opened for. */
    public enum OperaterType {
        add
    }

    private ListView listViewPersons;
    /**
     * Same order and size as the adapter's rows, so a tapped position indexes this list directly.
     */
    private final List<PersonInfoEntity> persons = new ArrayList<>();
    /**
     * Holds only display text; the entities stay in persons.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_management);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        listViewPersons = (ListView) findViewById(R.id.listViewPersons);
    }

    @Override
    protected void initData() {
        SiActionBar.getTitleAndBackActionBar(getSupportActionBar(), (v) -> onBackPressed(),
                getString(R.string.insurance_mgmt_title));
        // Created in initData, before initEvent starts the load, so onSuccess always has an
        // adapter to fill.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listViewPersons.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        listViewPersons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read on each tap; outside select mode a tap does nothing.
                if (getIntent().getBooleanExtra("isSelectMode", false)) {
                    select(persons.get(position));
                }
            }
        });
        loadPersons();
    }

    private void loadPersons() {
        InsuranceNetOperate operate = new NRestAdapter<InsuranceNetOperate>(this, HttpHelper.loadBaseHttpUrl(this),
                InsuranceNetOperate.class).setCookie(new PersistentCookieStore(this)).create();
        if (operate == null) {
            return;
        }
        // Read once before the request and captured for the callback.
        final boolean canSelectUnauthorized = getIntent().getBooleanExtra("canSelectUnauthorized", false);
        operate.getInsuranceList(new NCallback<List<PersonInfoEntity>>(this, new TypeReference<List<PersonInfoEntity>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, List<PersonInfoEntity> list) {
                // Both lists are cleared together to stay in step; a null answer leaves the list
                // empty.
                persons.clear();
                adapter.clear();
                if (list != null) {
                    for (PersonInfoEntity person : list) {
                        // For example, three persons with one unauthorised give two rows when the
                        // flag is false and three when it is true.
                        if (person.isAuth() || canSelectUnauthorized) {
                            persons.add(person);
                            // The row text is the name, two spaces, then the authorised or
                            // unauthorised label.
                            adapter.add(person.getName() + "  " + getString(person.isAuth()
                                    ? R.string.insurance_mgmt_auth : R.string.insurance_mgmt_unauth));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                // Only codes from -9 to 9 that carry a message are toasted.
                if (errorCode > -10 && errorCode < 10 && StrUtil.isNotEmpty(errorMsg)) {
                    Toast.makeText(InsuranceManagementActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void select(PersonInfoEntity person) {
        Intent data = new Intent();
        // Callers must read this exact key, which begins with a capital P.
        data.putExtra("PersonInfoEntity", person);
        // Below API 21 the result goes out as an AgentEvent carrying the "REQUEST_CODE" extra (0
        // if absent), RESULT_OK and the data; otherwise it is set as the activity result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BusProvider.getInstance().post(new AgentEvent(getIntent().getIntExtra("REQUEST_CODE", 0), RESULT_OK, data));
        } else {
            setResult(RESULT_OK, data);
        }
        // The screen finishes on either path.
        finish();
    }
}
