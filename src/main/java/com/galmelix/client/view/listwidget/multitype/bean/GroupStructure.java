/*
 * Models one list group as an optional header item plus its child items, and counts the rows the
 * group fills.
 */
package com.galmelix.client.view.listwidget.multitype.bean;

import java.io.Serializable;
import java.util.List;

public class GroupStructure<P, C> implements Serializable {
    public P parent;
    public List<C> children;

    public boolean hasHeader(){
        return parent!=null;
    }

    public int getChildrenCount(){
        return children!=null?children.size():0;
    }

    public boolean equalParent(Object o){
        return parent==o;
    }

    public int count(){
        // A parent with three children gives 4; a null parent with null children gives 0.
        return hasHeader()?(1+getChildrenCount()):getChildrenCount();
    }
}
