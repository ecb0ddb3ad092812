package com.common.update.pojo;

import java.io.Serializable;

/**
 * Serializable holder for one base tag, null until setBaseTag is called.
 */
public class FinishBean implements Serializable
{
    /** 基准Tag */
    private String baseTag;

    /**
     * @return Returns the baseTag.
     */

    public String getBaseTag()
    {
        return baseTag;
    }

    /**
     * @param baseTag
     *            The baseTag to set.
     */

    public void setBaseTag(String baseTag)
    {
        this.baseTag = baseTag;
    }

}
