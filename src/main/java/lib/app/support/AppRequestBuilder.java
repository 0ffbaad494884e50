package lib.app.support;

import android.content.Context;

import f.f.a.n_2;

/**
 * Request builder whose option methods return this type.
 *
 * @param <TranscodeType> The type of resource that will be loaded.
 */
public class AppRequestBuilder<TranscodeType> extends f.f.a.l_2  implements Cloneable {
    /**
     * Returns this whatever super returns, so chained calls stay on this builder.
     */
    @Override
    public f.f.a.l_2 a(f.f.a.u.e_2 listener) {
        super.a(listener);
        return this;
    }

    /**
     * These overrides cast the base result to this type. A base returning a different object would
     * throw ClassCastException.
     */
    @Override
    public f.f.a.u.a b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public f.f.a.u.a e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public f.f.a.u.a f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public f.f.a.u.a g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public f.f.a.l_2 a_5(f.f.a.u.a options) {
        return (AppRequestBuilder) super.a_5(options);
    }

    /**
     * G is set to null before a(listener) runs. Reversing the two steps would clear G after the
     * listener is added.
     */
    @Override
    public f.f.a.l_2 b(f.f.a.u.e_2 listener) {
        G = null;
        a(listener);
        return this;
    }

    /**
     * Delegates to super.a_5, not super.a, so both entry points share a_5's behaviour.
     */
    @Override
    public f.f.a.u.a a(f.f.a.u.a options) {
        return (AppRequestBuilder) super.a_5(options);
    }

    @Override
    public f.f.a.u.a b(boolean flag) {
        return (AppRequestBuilder) super.b(flag);
    }

    @Override
    public f.f.a.u.a a(Class type) {
        return (AppRequestBuilder) super.a(type);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.m.k_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.o.b.j_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    /**
     * Returns this, ignoring the base return value.
     */
    @Override
    public f.f.a.l_2 a(Object model) {
        super.a(model);
        return this;
    }

    /**
     * Routes through b(string) and drops its result, returning this.
     */
    @Override
    public f.f.a.l_2 a(String string) {
        b(string);
        return this;
    }

    @Override
    public f.f.a.u.a a(int width, int height) {
        return (AppRequestBuilder) super.a(width, height);
    }

    @Override
    public f.f.a.u.a a(int value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.j_2 value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.g_2 option, Object value) {
        return (AppRequestBuilder) super.a(option, value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.f_2 value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public f.f.a.u.a a(float value) {
        return (AppRequestBuilder) super.a(value);
    }

    @Override
    public f.f.a.u.a a(boolean flag) {
        return (AppRequestBuilder) super.a(flag);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.k_2 value) {
        // Always passes true as the second argument, not calling super.a(value).
        return (AppRequestBuilder) a(value, true);
    }

    @Override
    public f.f.a.l_2 a(n_2 options) {
        super.a(options);
        return this;
    }

    /**
     * All arguments go unchanged to the base constructor; no extra state is added.
     */
    public AppRequestBuilder(f.f.a.e_2 glide, f.f.a.m_2 requestManager,
                           Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Unchecked cast; it holds only while super.clone() keeps the runtime class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
