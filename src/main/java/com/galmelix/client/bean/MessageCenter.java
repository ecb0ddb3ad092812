/*
 * Holds a comment count string, an int news count and a list of MessageList entries.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class MessageCenter implements Serializable {

    public String comm_num;
    public int news_num;
    public List<MessageList> new_list;
}
