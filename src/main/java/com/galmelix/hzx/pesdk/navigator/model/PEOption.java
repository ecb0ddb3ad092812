/*
 * Abstract holder of an output path and a JPEG or PNG output type for subclasses.
 */
package com.galmelix.hzx.pesdk.navigator.model;

public abstract class PEOption {

    protected String path;

    enum OutType {JPEG, PNG}

    protected OutType type;

}
