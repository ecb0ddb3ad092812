/*
 * Wraps one EquipmentUserBean behind a getter and a setter; the field stays null until
 * setEquipmentUser is called.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2BindDefaultEquDataResp  implements Serializable {
    private EquipmentUserBean equipmentUser;

    public EquipmentUserBean getEquipmentUser() {
        return equipmentUser;
    }

    public void setEquipmentUser(EquipmentUserBean equipmentUser) {
        this.equipmentUser = equipmentUser;
    }
}
