/*
 * Holds one work, picture book or museum header record as plain string fields with getters and
 * setters, on top of the shared BaseResponseModel. Counts and flags are kept as strings, not
 * parsed numbers. Only workPlate, picUrl, workName and workAuthor are read by the holder shown
 * here.
 */
package com.galmelix.client.ui.comment.model;

import com.galmelix.client.base.response.BaseResponseModel;

public class CommentTopModel extends BaseResponseModel {

    private String id;
    /**
     * Compared by callers as a string code, not as a boolean.
     */
    private String ifPicBook; // 0：作品 1：画册
    private String picUrl;
    private String workName;
    private String workAuthor;
    private String picSheetName;
    private String picSheetAuthor;
    private String picSheetAuthorImg;
    private String museumImg;
    private String museumName;
    /**
     * Stored as text exactly as received, so callers must parse the value before doing any
     * arithmetic.
     */
    private String worksNum;
    private String fansNum;

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    /**
     * Starts at 0 until a caller sets another value.
     */
    private int source = 0;

    public String getMuseumName() {
        return museumName;
    }

    public void setMuseumName(String museumName) {
        this.museumName = museumName;
    }

    public String getMuseumImg() {
        return museumImg;
    }

    public void setMuseumImg(String museumImg) {
        this.museumImg = museumImg;
    }

    /**
     * WorkDescHolder treats "1" as landscape and any other value, including null, as portrait.
     */
    private String workPlate;
    private String workAuthorId;
    /**
     * Starts true, so the nickname tap goes to search unless a caller turns it off.
     */
    private boolean gotoSearch = true; // 点击昵称跳转搜索
    /**
     * Kept as a string cursor for the next request rather than as a page number.
     */
    private String nextPage;
    private String userType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isGotoSearch() {
        return gotoSearch;
    }

    public void setGotoSearch(boolean gotoSearch) {
        this.gotoSearch = gotoSearch;
    }

    public String getWorkAuthorId() {
        return workAuthorId;
    }

    public void setWorkAuthorId(String workAuthorId) {
        this.workAuthorId = workAuthorId;
    }

    public String getWorkPlate() {
        return workPlate;
    }

    public void setWorkPlate(String workPlate) {
        this.workPlate = workPlate;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getIfPicBook() {
        return ifPicBook;
    }

    public void setIfPicBook(String ifPicBook) {
        this.ifPicBook = ifPicBook;
    }

    public String getPicSheetAuthorImg() {
        return picSheetAuthorImg;
    }

    public void setPicSheetAuthorImg(String picSheetAuthorImg) {
        this.picSheetAuthorImg = picSheetAuthorImg;
    }

    public String getPicSheetAuthor() {
        return picSheetAuthor;
    }

    public void setPicSheetAuthor(String picSheetAuthor) {
        this.picSheetAuthor = picSheetAuthor;
    }

    public String getPicSheetName() {
        return picSheetName;
    }

    public void setPicSheetName(String picSheetName) {
        this.picSheetName = picSheetName;
    }

    /**
     * An empty or null author makes WorkDescHolder hide the author line instead of showing blank
     * text.
     */
    public String getWorkAuthor() {
        return workAuthor;
    }

    public void setWorkAuthor(String workAuthor) {
        this.workAuthor = workAuthor;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
