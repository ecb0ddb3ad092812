package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable search response that nests itself: u_list, p_list and new_list each hold
 * FindsSearch items, so a single class carries every field that any nested item may use.
 */
public class FindsSearch implements Serializable {
    public List<FindsSearch> u_list;
    public String u_id;
    public String nike;
    public String image;
    public String content;
    public String title;
    public String n_id;
    public String s_id;
    public String created_at ;
    public String read_num;
    public String types;
    public List<FindsSearch> p_list;
    public List<FindsSearch> new_list;
    public String plates;
    public String c_id;
}
