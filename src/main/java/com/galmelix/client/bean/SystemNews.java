/*
 * System notice row with title, comm_num and creation time strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class SystemNews implements Serializable {
    public String title;
    public String comm_num;
    public String created_at;
}
