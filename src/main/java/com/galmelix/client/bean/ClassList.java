/*
 * Serializable entry pairing a c_id with its title.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ClassList  implements Serializable {

    public String c_id;
    public String title;
}
