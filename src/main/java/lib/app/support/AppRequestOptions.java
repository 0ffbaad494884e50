package lib.app.support;

/**
 * Request options whose option methods return this type.
 */
public final class AppRequestOptions extends f.f.a.u.f_2 implements Cloneable {
    /**
     * Each override casts the base result to this type. If the base returned another object, the
     * call would throw ClassCastException.
     */
    @Override
    public f.f.a.u.a a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public f.f.a.u.a b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * The cast assumes super.clone() keeps the runtime class, which Object.clone does when the
     * chain reaches it.
     */
    @Override
    public f.f.a.u.a clone() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Unlike the others, this does not call super. It sets t and returns this.
     */
    @Override
    public f.f.a.u.a d() {
        t = true;
        return this;
    }

    @Override
    public f.f.a.u.a e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public f.f.a.u.a f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public f.f.a.u.a g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public f.f.a.u.a a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public f.f.a.u.a b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.m.k_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.o.b.j_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public f.f.a.u.a a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public f.f.a.u.a a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.j_2 value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.g_2 option, Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public f.f.a.u.a a(f.f.a.q.f_2 value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public f.f.a.u.a a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public f.f.a.u.a a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    /**
     * Goes through the two-argument a(value, true) rather than super.a(value), so the second
     * argument is always true.
     */
    @Override
    public f.f.a.u.a a(f.f.a.q.k_2 value) {
        return (AppRequestOptions) a(value, true);
    }

    /**
     * The narrowed return type lets callers chain without casting.
     */
    @Override
    public AppRequestOptions a(f.f.a.u.a<?> options) {
        return (AppRequestOptions) super.a(options);
    }
}
