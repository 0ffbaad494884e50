package app.mine.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.bean.Buddy;
import com.quavevex.racoonkitchen.module.mine.bean.Commision;
import com.quavevex.racoonkitchen.module.mine.bean.Integration;
import com.quavevex.racoonkitchen.module.mine.bean.MyCommision;
import com.quavevex.racoonkitchen.module.mine.bean.MyInteragtion;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import i.d0;
import i.f0;

import java.util.List;

import o.r.a;
import o.r.e_2;
import o.r.l_2;
import o.r.q;

public interface MineApi {
    @e_2("intgeral/inteState")
    o.b<ApiBaseBean<List<Integration>>> getIntegrationList(@q("pageSize") int pageSize, @q("pageNum") int pageIndex);

    @e_2("commi/state")
    o.b<ApiBaseBean<List<Commision>>> getCommisionList(@q("pageSize") int pageSize, @q("pageNum") int pageIndex);

    @e_2("intgeral/subUser")
    o.b<ApiBaseBean<List<Buddy>>> getBuddyList(@q("pageSize") int pageSize, @q("pageNum") int pageIndex,
                                               @q("rank") int level);

    @e_2("intgeral/sup")
    o.b<ApiBaseBean<Buddy>> getBuddy();

    @e_2("intgeral/info")
    o.b<ApiBaseBean<String>> getIntegralInfo();

    @e_2("intgeral/my")
    o.b<ApiBaseBean<MyInteragtion>> getMyIntegral();

    @e_2("commi/my")
    o.b<ApiBaseBean<MyCommision>> getMyCommision();

    @l_2("commi/withdraw")
    o.b<ApiBaseBean<String>> withdrawCommision(@a d0 body);

    @e_2("intgeral/sub")
    o.b<ApiBaseBean<String>> subscribeIntegral(@q("userId") int userId);

    @l_2("sso/updataNicknameOrIcon")
    o.b<ApiBaseBean<String>> updateNicknameOrIcon(@a d0 body);

    @e_2("sso/loadMyinfo")
    o.b<ApiBaseBean<User>> loadMyInfo();

    @l_2("position/add")
    o.b<ApiBaseBean> addPosition(@a d0 body);

    @l_2("position/remove")
    o.b<ApiBaseBean> removePosition();

    @e_2("insurance/status")
    o.b<ApiBaseBean> getInsuranceStatus();

    @l_2("insurance/addInsurance")
    o.b<ApiBaseBean<String>> addInsurance(@q("name") String name, @q("idNumber") String idNumber,
                                          @q("sex") int gender, @q("age") int age,
                                          @q("machineNumber") String machineNumber);

    @e_2("sso/getAuthCode")
    o.b<f0> getAuthCode(@q("telephone") String telephone);

    @e_2("inteTask/daily")
    o.b<ApiBaseBean<Boolean>> getDailyTask();

    @e_2("inteTask/goods")
    o.b<ApiBaseBean<Boolean>> getGoodsTask();

    @l_2("sso/login")
    o.b<ApiBaseBean<User>> login(@q("username") String userName, @q("password") String password);

    @l_2("sso/register")
    o.b<ApiBaseBean<User>> register(@q("username") String userName, @q("password") String password,
                                    @q("authCode") String authCode);

    @l_2("sso/updatePassword")
    o.b<ApiBaseBean<String>> updatePassword(@q("telephone") String telephone,
                                            @q("password") String password,
                                            @q("authCode") String authCode);
}
