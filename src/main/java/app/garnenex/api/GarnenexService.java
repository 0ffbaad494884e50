package app.garnenex.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.Comment;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import java.util.List;

import o.b;
import o.r.e_2;
import o.r.l_2;
import o.r.q;

public interface GarnenexService {

    @l_2("userFocus/focus")
    b<ApiBaseBean<String>> focusUser(@q("userId") long userId);

    @l_2("userFocus/cancel")
    b<ApiBaseBean<String>> cancelFocus(@q("userId") long userId);

    @l_2("share/praiseForShare")
    b<ApiBaseBean<Integer>> praiseShare(@q("userId") String userId, @q("shareId") int shareId);

    @e_2("position/nearby")
    b<ApiBaseBean<List<NearByUser>>> getNearbyUsers();

    @l_2("share/addShare")
    b<ApiBaseBean> addShare(@q("userId") String userId,
                            @q("pic") String pic,
                            @q("video") String video,
                            @q("commentText") String commentText,
                            @q("address") String address,
                            @q("lat") double lat,
                            @q("lng") double lng);

    @l_2("review/reviewForShare")
    b<ApiBaseBean<Integer>> reviewShare(@q("userId") int userId,
                                        @q("shareId") int shareId,
                                        @q("commentText") String commentText);

    @e_2("share/getLatest")
    b<ApiBaseBean<List<Garnenex>>> getLatestShares(@q("offset") int offset, @q("limit") int limit);

    @e_2("share/getMyShare")
    b<ApiBaseBean<List<Garnenex>>> getMyShares(@q("pageSize") int pageSize, @q("pageNum") int pageNum);

    @e_2("userFocus/focusShare")
    b<ApiBaseBean<List<Garnenex>>> getFocusedShares(@q("pageSize") int pageSize, @q("pageNum") int pageNum);

    @e_2("review/findReviewForShare")
    b<ApiBaseBean<List<Comment>>> findReviews(@q("shareId") int shareId, @q("offset") int offset, @q("limit") int limit);

}
