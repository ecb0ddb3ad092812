/*
 * Describes one selectable function entry: a name, drawable ids for the unselected and selected
 * states, and a selection flag. Callers read isSelect to choose between the two images, because
 * nothing here switches them.
 */
package com.galmelix.hzx.pesdk.ui.procedure.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

public class FunctionBean extends PEBaseBean {
    private String name;
    private int imageNormalSrc; //下方 未选中显示
    private int imageSelectSrc; //下方 选中显示
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageNormalSrc() {
        return imageNormalSrc;
    }

    public void setImageNormalSrc(int imageNormalSrc) {
        this.imageNormalSrc = imageNormalSrc;
    }

    public int getImageSelectSrc() {
        return imageSelectSrc;
    }

    public void setImageSelectSrc(int imageSelectSrc) {
        this.imageSelectSrc = imageSelectSrc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
