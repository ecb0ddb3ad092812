/*
 * Carries one response payload made of several content sections: a banner list, a single special,
 * activity and video item, an artist list, four titled group wrappers, a list of DrawListGropBean
 * and a labels string. Every field is a plain property with a getter and setter. Nothing is
 * computed, validated or given a default, so any section missing from the input stays null, or 0
 * for the int ids inside the groups. The flat fields and the group wrappers hold the same item
 * types, but the code does not link them.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Jackson skips unknown properties in the incoming JSON instead of failing the whole mapping, so
 * extra fields in the input do not break parsing of this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisionPicBookDataBean extends BaseResponseModel {

    /**
     * Has no initial value, so callers must check for null before iterating when the input had no
     * banners.
     */
    private ArrayList<HomeLstBannerAppBean> banners;

    /**
     * Holds one item, not a list. SpecialGroup carries the same item type together with an id and
     * a title.
     */
    private HomeDailySelectionDataBean.HomeDailySelectionItemData special;

    private HomeDailySelectionDataBean.HomeActivityItemData activity;

    private VideoModel video;

    private ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists;

    private ActivityGroup activityGroup;

    /**
     * Holds one ArtistGroup object, not a list, even though the name is plural. That ArtistGroup
     * carries the artist list.
     */
    private ArtistGroup artistGroups;

    private SpecialGroup specialGroup;

    private VideoGroup videoGroup;

    /**
     * Unlike the other groups, this one is a list and uses an outside bean type rather than a
     * nested class.
     */
    private ArrayList<DrawListGropBean> drawListGroups;

    /**
     * A single String rather than a list. This class does not split or parse it.
     */
    private String labels;

    public ArrayList<HomeLstBannerAppBean> getBanners() {
        return banners;
    }

    public HomeDailySelectionDataBean.HomeDailySelectionItemData getSpecial() {
        return special;
    }

    public void setSpecial(HomeDailySelectionDataBean.HomeDailySelectionItemData special) {
        this.special = special;
    }

    public HomeDailySelectionDataBean.HomeActivityItemData getActivity() {
        return activity;
    }

    public void setActivity(HomeDailySelectionDataBean.HomeActivityItemData activity) {
        this.activity = activity;
    }

    public VideoModel getVideo() {
        return video;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }

    public ArrayList<HomeArtistListDataBean.HomeArtListItemData> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists) {
        this.artists = artists;
    }

    public void setBanners(ArrayList<HomeLstBannerAppBean> banners) {
        this.banners = banners;
    }

    public ActivityGroup getActivityGroup() {
        return activityGroup;
    }

    public void setActivityGroup(ActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
    }

    public ArtistGroup getArtistGroups() {
        return artistGroups;
    }

    public void setArtistGroups(ArtistGroup artistGroups) {
        this.artistGroups = artistGroups;
    }

    public SpecialGroup getSpecialGroup() {
        return specialGroup;
    }

    public void setSpecialGroup(SpecialGroup specialGroup) {
        this.specialGroup = specialGroup;
    }

    public VideoGroup getVideoGroup() {
        return videoGroup;
    }

    public void setVideoGroup(VideoGroup videoGroup) {
        this.videoGroup = videoGroup;
    }

    public ArrayList<DrawListGropBean> getDrawListGroups() {
        return drawListGroups;
    }

    public void setDrawListGroups(ArrayList<DrawListGropBean> drawListGroups) {
        this.drawListGroups = drawListGroups;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Pairs an int id and a title with one special item. ActivityGroup and VideoGroup follow the
     * same three-field shape, while ArtistGroup holds a list instead.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SpecialGroup{
        /**
         * A primitive int, so a missing id reads as 0 rather than null. The same holds for the ids
         * of the other groups.
         */
        private int id;
        private String title;
        private HomeDailySelectionDataBean.HomeDailySelectionItemData special;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HomeDailySelectionDataBean.HomeDailySelectionItemData getSpecial() {
            return special;
        }

        public void setSpecial(HomeDailySelectionDataBean.HomeDailySelectionItemData special) {
            this.special = special;
        }
    }

    /**
     * Uses the same id and title pair as the other groups, but wraps a list of artist items that
     * stays null when absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ArtistGroup{
        private int id;
        private String title;
        private ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<HomeArtistListDataBean.HomeArtListItemData> getArtists() {
            return artists;
        }

        public void setArtists(ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists) {
            this.artists = artists;
        }
    }

    /**
     * Wraps one activity item with an id and title, mirroring the flat activity field of the outer
     * class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActivityGroup{
        private int id;
        private String title;
        private HomeDailySelectionDataBean.HomeActivityItemData activity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HomeDailySelectionDataBean.HomeActivityItemData getActivity() {
            return activity;
        }

        public void setActivity(HomeDailySelectionDataBean.HomeActivityItemData activity) {
            this.activity = activity;
        }
    }

    /**
     * Wraps one VideoModel with an id and title, mirroring the flat video field of the outer
     * class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoGroup{
        private int id;
        private String title;
        private VideoModel video;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VideoModel getVideo() {
            return video;
        }

        public void setVideo(VideoModel video) {
            this.video = video;
        }
    }



}
