/*
 * Holds three strings, with Lombok @Data generating getters, setters, equals and hashCode; the
 * written toString replaces the one Lombok would otherwise add.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class InvoiceGmfmc implements BaseInfo {
    private static final long serialVersionUID = 1842917649494425695L;
    private String gmfmc;
    private String shortDesc;
    private String gmfnsrsbh;

    @Override
    public String toString() {
        return "InvoiceGmfmc{" +
                "gmfmc='" + gmfmc + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", gmfnsrsbh='" + gmfnsrsbh + '\'' +
                '}';
    }
}
