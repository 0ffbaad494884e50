package lib.app.support;

import android.content.Context;

/**
 * Request manager that hands out {@link AppRequestBuilder} instances and keeps its
 * options as {@link AppRequestOptions}.
 */
public class AppRequestManager extends f.f.a.m_2 {
    public AppRequestManager(f.f.a.e_2 glide,
                           f.f.a.r.h_2 lifecycle,
                           f.f.a.r.m_2 treeNode,
                           Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Hands out AppRequestBuilder. The casts in d, e and f hold only when the base creates
     * builders through this method.
     */
    @Override
    public f.f.a.l_2 a(Class resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public f.f.a.l_2 d() {
        return (AppRequestBuilder) super.d();
    }

    @Override
    public f.f.a.l_2 e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public f.f.a.l_2 f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public void a(f.f.a.u.f_2 requestOptions) {
        // Foreign options are copied into a new AppRequestOptions. Instances already of this type
        // are stored as they are.
        super.a(!(requestOptions instanceof AppRequestOptions)
                ? new AppRequestOptions().a(requestOptions) : requestOptions);
    }


    /**
     * Builds through e(), then applies the string to that builder.
     */
    @Override
    public f.f.a.l_2 a(String string) {
        return (AppRequestBuilder) e().a(string);
    }
}
