/*
 * Wraps the folderList array of a JSON answer, which Jackson builds as an ArrayList. The field
 * stays null when the key is absent, so check it before iterating.
 */
package com.galmelix.client.mine.mypush.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FolderDataBean implements Serializable {
    private ArrayList<FolderListBean> folderList;

    public ArrayList<FolderListBean> getFolderList() {
        return folderList;
    }

    public void setFolderList(ArrayList<FolderListBean> folderList) {
        this.folderList = folderList;
    }
}
