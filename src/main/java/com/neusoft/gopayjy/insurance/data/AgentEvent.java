package com.neusoft.gopayjy.insurance.data;

import android.content.Intent;

/**
 * A screen's result posted on the bus (below API 21) instead of being returned through
 * onActivityResult.
 */
public class AgentEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public AgentEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
