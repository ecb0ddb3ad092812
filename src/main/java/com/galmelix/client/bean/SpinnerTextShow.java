/*
 * Pairs the text shown in a spinner with its id.
 */
package com.galmelix.client.bean;

public class SpinnerTextShow {
    public String textStr;
    public String spinnerId;
}
