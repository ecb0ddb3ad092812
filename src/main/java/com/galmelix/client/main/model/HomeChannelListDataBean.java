/*
 * Jackson-bound list of channel entries, each with an int channel, a title and a default flag; the
 * classes only store values.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeChannelListDataBean implements Serializable {
    private ArrayList<HomeChannelItemBean> channels;

    public ArrayList<HomeChannelItemBean> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<HomeChannelItemBean> channels) {
        this.channels = channels;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeChannelItemBean implements Serializable {
        /**
         * Primitive int, so a missing key leaves 0, which cannot be told apart from a real channel
         * 0.
         */
        private int channel;
        private String title;
        /**
         * Jackson names this property from isDefault and setDefault, so the JSON key it binds is
         * "default", not "aDefault"; renaming the accessors changes the key.
         */
        private boolean aDefault;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isDefault() {
            return aDefault;
        }

        public void setDefault(boolean aDefault) {
            this.aDefault = aDefault;
        }
    }
}
