package com.neusoft.gopayjy.base.ui.gridpwdview;

/** What a GridPasswordView accepts: NUMBER = digits only. */
public enum PasswordType {
    NUMBER
}
