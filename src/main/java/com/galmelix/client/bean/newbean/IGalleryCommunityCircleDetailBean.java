package com.galmelix.client.bean.newbean;

public class IGalleryCommunityCircleDetailBean extends IGalleryCommunityConversationBean{

    private String ccGroupCount;

    private String ccGroupCreateAt;

    private String ccGroupDesc;

    private String ccGroupId;

    private String ccGroupIcon;

    private String ccGroupName;

    private boolean isSelected = false;

    private boolean isFollow;

    private boolean isArtistTalk = false;

    private int defaultTempResourceId = -1;

    //从 IGalleryCommunityGruopBean 复制圈子信息
    public IGalleryCommunityCircleDetailBean(IGalleryCommunityGruopBean bean){
        // The only constructor needs a source bean, and a null bean throws NullPointerException at
        // this first getter call. The source's url, isSelected, isArtistTalk and describeNoHtml
        // are not carried over, and the inherited slots stay null until set.
        this.setCcGroupCount(bean.getCcGroupCount());
        this.setCcGroupCreateAt(bean.getCcGroupCreateAt());
        this.setCcGroupDesc(bean.getCcGroupDesc());
        this.setCcGroupIcon(bean.getCcGroupIcon());
        this.setCcGroupId(bean.getCcGroupId());
        this.setCcGroupName(bean.getCcGroupName());
        // Only the exact string "1" gives true; "0", null or any other text gives false. For
        // example, "1 " with a trailing space reads as not followed.
        this.setFollow("1".equals(bean.getIsFollow()));  //是否被关注
    }

    public boolean isArtistTalk() {
        return isArtistTalk;
    }

    public void setArtistTalk(boolean artistTalk) {
        isArtistTalk = artistTalk;
    }

    public String getCcGroupCount() {
        return ccGroupCount;
    }

    public void setCcGroupCount(String ccGroupCount) {
        this.ccGroupCount = ccGroupCount;
    }

    public String getCcGroupCreateAt() {
        return ccGroupCreateAt;
    }

    public void setCcGroupCreateAt(String ccGroupCreateAt) {
        this.ccGroupCreateAt = ccGroupCreateAt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCcGroupDesc() {
        return ccGroupDesc;
    }

    public void setCcGroupDesc(String ccGroupDesc) {
        this.ccGroupDesc = ccGroupDesc;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getCcGroupName() {
        return ccGroupName;
    }

    public void setCcGroupName(String ccGroupName) {
        this.ccGroupName = ccGroupName;
    }

    public String getCcGroupIcon() {
        return ccGroupIcon;
    }

    public void setCcGroupIcon(String ccGroupIcon) {
        this.ccGroupIcon = ccGroupIcon;
    }

    public String getCcGroupId() {
        return ccGroupId;
    }

    public void setCcGroupId(String ccGroupId) {
        this.ccGroupId = ccGroupId;
    }

    public int getDefaultTempResourceId() {
        return defaultTempResourceId;
    }

    public void setDefaultTempResourceId(int defaultTempResourceId) {
        this.defaultTempResourceId = defaultTempResourceId;
    }
}
