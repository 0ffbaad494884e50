/*
 * Declares the order, cart, product and address endpoints as a Retrofit interface, which ApiClient
 * turns into a proxy whose calls resolve each path against the configured base URL. @Query values
 * are appended to the URL even on POST methods, while @Body parameters are sent as the raw request
 * body. Every response is decoded into ApiBaseBean by the converter factory. Each returned Call
 * can be executed or enqueued only once.
 */
package app.order.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.bean.Address;
import com.quavevex.racoonkitchen.module.shop.bean.Cart;
import com.quavevex.racoonkitchen.module.shop.bean.GenOrderBean;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.quavevex.racoonkitchen.module.shop.bean.GoodsClass;
import com.quavevex.racoonkitchen.module.shop.bean.Order;
import com.quavevex.racoonkitchen.module.shop.bean.PayType;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {
    @GET("cart/list")
    Call<ApiBaseBean<List<Cart>>> getCartList();

    @GET("product/getProductByCategory")
    Call<ApiBaseBean<List<Goods>>> getProductsByCategory(@Query("categoryId") int categoryId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("product/likeTo")
    Call<ApiBaseBean<List<Goods>>> getLikedProducts(@Query("productCategoryId") long productCategoryId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes pageSize before pageNum, the reverse of the other paged queries, so positional
     * arguments must follow this order.
     */
    @GET("product/query")
    Call<ApiBaseBean<List<Goods>>> searchProducts(@Query("keyword") String keyword, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * The member id is passed explicitly by the caller rather than taken from the token header
     * that ApiClient adds.
     */
    @POST("cart/add")
    Call<ApiBaseBean> addToCart(@Query("memberId") String memberId, @Query("productId") long productId, @Query("skuId") long skuId, @Query("count") int count);

    @GET("product/getDetails")
    Call<ApiBaseBean<Goods>> getProductDetails(@Query("id") long id);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL.
     */
    @GET("/product/getRecommend")
    Call<ApiBaseBean<List<Goods>>> getRecommendProducts();

    @GET("order/getPayTyte")
    Call<ApiBaseBean<List<PayType>>> getPayTypes();

    @POST("order/generateOrder")
    Call<ApiBaseBean<Integer>> generateOrder(@Body RequestBody body);

    /**
     * Takes the order id as a long, whereas confirmReceive, getOrderDetail and deleteOrder take an
     * int, so callers holding a long id must narrow it for those.
     */
    @POST("order/prepay")
    Call<ApiBaseBean<GenOrderBean>> prepayOrder(@Query("orderId") long orderId, @Query("code") int code);

    @POST("order/confirmReceive")
    Call<ApiBaseBean<Integer>> confirmReceive(@Query("orderId") int orderId);

    /**
     * The whole ids value is sent as a single query parameter whose text the caller builds.
     */
    @POST("cart/delete")
    Call<ApiBaseBean> deleteCartItems(@Query("ids") String ids);

    @POST("cart/update/quantity")
    Call<ApiBaseBean> updateCartQuantity(@Query("id") long id, @Query("quantity") int quantity);

    @GET("member/address/list")
    Call<ApiBaseBean<List<Address>>> getAddressList();

    @POST("member/address/update")
    Call<ApiBaseBean> updateAddressBody(@Body RequestBody body);

    @POST("member/address/add")
    Call<ApiBaseBean> addAddress(@Body RequestBody body);

    @POST("member/address/delete")
    Call<ApiBaseBean> deleteAddress(@Query("id") long id);

    @GET("order/getOrderDetail")
    Call<ApiBaseBean<Order>> getOrderDetail(@Query("orderId") int orderId);

    @GET("order/getMyOrder")
    Call<ApiBaseBean<List<Order>>> getMyOrders(@Query("status") int status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("order/deleteOrder")
    Call<ApiBaseBean<String>> deleteOrder(@Query("orderId") int orderId);

    @GET("product/hot")
    Call<ApiBaseBean<List<Goods>>> getHotProducts();

    @GET("product/getProductCatogery")
    Call<ApiBaseBean<List<GoodsClass>>> getProductCategories();
}
