/*
 * Two callbacks a host implements: a sifting click carrying an id, and a pavilion-area click.
 */
package com.galmelix.client.community.listener;

public interface IExhibitionHeaderView {
    public void clickSifting(String id);
    public void clickPavilionArea();
}
