/*
 * One message entry as public strings, carrying both a types and a type field plus sender id, name
 * and state.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class MessageList implements Serializable {
    public String n_id;
    public String image;
    public String title;
    public String created_at;
    public String types;
    public String type;
    public String comm_num;
    public String u_id;
    public String name;
    public String state;
}
