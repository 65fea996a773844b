/*
 * Order reply: the order number, price and product id are read-only, while ext can only be
 * written.
 */
package com.evrolix.gamesdk.fusion.bean;

/**
 * 服务器的融合下单应答
 */
public class AwFusionpayBean {
    private String cno;
    private String price;
    private String productid;
    private String ext;

    public String getCno() {
        return cno;
    }

    public String getPrice() {
        return price;
    }

    public String getProductid() {
        return productid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
