/*
 * Pairs a lookup-table byte array with two int ids and a name, all plain mutable fields.
 */
package com.galmelix.hzx.pesdk.ui.procedure.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

public class OverLayLut extends PEBaseBean {
    private int id;
    private String name;
    private int overId;
    private byte[] lut;

    public int getOverId() {
        return overId;
    }

    public void setOverId(int overId) {
        this.overId = overId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself and setLut keeps the passed reference, so changes made
     * through either are seen by every holder.
     */
    public byte[] getLut() {
        return lut;
    }

    public void setLut(byte[] lut) {
        this.lut = lut;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
