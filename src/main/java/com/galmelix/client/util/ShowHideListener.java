/*
 * Three callbacks; setBoolean receives a boxed flag that may be null.
 */
package com.galmelix.client.util;

/**
 * 控制标题栏的显示隐藏，接口
 */
public interface ShowHideListener {

    void show();

    void hide();

    void setBoolean(Boolean hideScrollHead);
}
