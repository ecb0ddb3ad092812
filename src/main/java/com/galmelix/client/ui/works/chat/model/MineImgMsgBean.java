/*
 * Keeps its own local flag, so isLocal returns what setLocal last stored here, false until set.
 */
package com.galmelix.client.ui.works.chat.model;

public class MineImgMsgBean extends ChatMsgBean {

    private boolean isLocal;

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public void setLocal(boolean local) {
        isLocal = local;
    }
}
