/*
 * Carries one login flag, false unless setLogin(true) is called.
 */
package com.galmelix.client.bean.eventbean;

public class LoginCmsEventBus {
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
