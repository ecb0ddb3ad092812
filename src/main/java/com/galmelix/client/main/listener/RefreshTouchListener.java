/*
 * A single callback whose one boolean argument switches the implementer's behaviour on or off.
 */
package com.galmelix.client.main.listener;

//根据collpasinglayout是否打开 来设置内部RecyclerView是否有power
public interface RefreshTouchListener {
    void enable(boolean isCanEnable);
}
