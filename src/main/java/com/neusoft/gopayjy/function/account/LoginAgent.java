package com.neusoft.gopayjy.function.account;

/** An action that needs a signed-in account; LoginManager runs it. */
public interface LoginAgent {

    void execute();
}
