/*
 * Holds one order record from JSON. It pairs two BigDecimal amounts, artPoint and price, with
 * string counterparts, artPointActual and priceActual, plus display and id strings. Jackson skips
 * unknown keys. No field is derived from another, so the BigDecimal and string versions can
 * differ.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCollectionOrderBean implements Serializable {
    /**
     * BigDecimal keeps decimal digits exactly, so 0.1 plus 0.2 gives 0.3, which double arithmetic
     * would not. Compare values with compareTo, because equals also checks scale: 2.0 and 2.00 are
     * not equal.
     */
    private BigDecimal artPoint;
    /**
     * Stored as text with no parsing or rounding, unlike artPoint.
     */
    private String artPointActual;
    private String image;
    private String method;
    private BigDecimal price;
    private String priceActual;
    private String seller;
    private String title;
    private String worksId;
    /**
     * The lowercase o after get in getoId and setoId keeps Jackson's derived property name as oId,
     * matching the field.
     */
    private String oId;

    public BigDecimal getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(BigDecimal artPoint) {
        this.artPoint = artPoint;
    }

    public String getArtPointActual() {
        return artPointActual;
    }

    public void setArtPointActual(String artPointActual) {
        this.artPointActual = artPointActual;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getPriceActual() {
        return priceActual;
    }

    public void setPriceActual(String priceActual) {
        this.priceActual = priceActual;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }
}
