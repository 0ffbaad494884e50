/*
 * One banner page: the goods id opened on click, and its image URL.
 */
package app.order.banner;

public class BannerData {
    public long bannerId;
    public String imageUrl;
}
