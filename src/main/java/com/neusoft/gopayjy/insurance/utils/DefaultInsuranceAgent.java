/*
 * Fetches the signed-in account's person list and picks which person becomes the default. getData
 * is the single entry point: it builds the REST service with the persistent cookie store. On
 * success it writes self and the default person to InsuranceUtils before calling onGetDataSuccess.
 * Subclasses implement both callbacks, and both failure paths end in onGetDataError.
 */
package com.neusoft.gopayjy.insurance.utils;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayjy.base.http.HttpHelper;
import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.base.net.NRestAdapter;
import com.neusoft.gopayjy.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayjy.insurance.data.PersonInfoEntity;
import com.neusoft.gopayjy.insurance.data.PersonRelation;
import com.neusoft.gopayjy.insurance.net.InsuranceNetOperate;

import java.util.Collections;
import java.util.List;

import retrofit.client.Header;

/**
 * Loads the signed-in account's persons, caches self and the default person (self, else the
 * first listed) in InsuranceUtils, then hands over the default person: null when the account has
 * no person.
 */
public abstract class DefaultInsuranceAgent {

    private final Context context;

    public DefaultInsuranceAgent(Context context) {
        this.context = context;
    }

    public void getData() {
        InsuranceNetOperate operate = new NRestAdapter<InsuranceNetOperate>(context, HttpHelper.loadBaseHttpUrl(context),
                InsuranceNetOperate.class).setCookie(new PersistentCookieStore(context)).create();
        if (operate == null) {
            // No service could be built: this is reported as a network error with status 0 and
            // empty headers, and the cache is left untouched.
            onGetDataError(0, Collections.<Header>emptyList(), NCallback.ERROR_NETWORK, null, null);
            return;
        }
        operate.getInsuranceList(new NCallback<List<PersonInfoEntity>>(context, new TypeReference<List<PersonInfoEntity>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, List<PersonInfoEntity> list) {
                // Relation codes are ordinals written as decimal text, so self is "0".
                String selfCode = String.valueOf(PersonRelation.self.ordinal());
                PersonInfoEntity self = null;
                if (list != null) {
                    for (PersonInfoEntity person : list) {
                        // The first person with relation "0" wins; later ones are skipped, though
                        // the loop keeps running.
                        if (self == null && selfCode.equals(person.getRelation())) {
                            self = person;
                        }
                    }
                }
                // Example: relations ["2","0"] give self = second and default = second; ["2","3"]
                // give self null and default = first; a null or empty list gives null for both.
                PersonInfoEntity insurance = self != null || list == null || list.isEmpty() ? self : list.get(0);
                // Both saves run even with null, which removes the cached entry, so an account
                // without persons clears an earlier choice.
                InsuranceUtils.saveSelf(context, self);
                InsuranceUtils.saveInsurance(context, insurance);
                onGetDataSuccess(insurance);
            }

            @Override
            public void onFailure(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error) {
                onGetDataError(statusCode, headers, errorCode, errorMsg, error);
            }
        });
    }

    protected abstract void onGetDataSuccess(PersonInfoEntity personInfoEntity);

    protected abstract void onGetDataError(int statusCode, List<Header> headers, int errorCode, String errorMsg, Throwable error);
}
