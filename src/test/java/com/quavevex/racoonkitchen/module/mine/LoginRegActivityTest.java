/*
 * Exercises registration, login and password reset through LoginRegActivity's two-page pager and
 * ForgetPwdActivity, with verification codes read back from the backend through Accounts.code.
 * Page 0 is the register form and page 1 the login form; EXTRA_TYPE 1 opens the login page, which
 * is also where a finished reset leads. A cart observer installed before each test counts
 * notifications, and a successful register or login must send exactly one. The code-callback test
 * hands an error response straight to the callbacks to show the send button comes back.
 */
package com.quavevex.racoonkitchen.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.core.UserSession;
import app.mine.SendCodeCallback;
import app.mine.CodeCallback;
import app.mine.RegisterFragment;
import app.mine.Accounts;
import app.observer.CartObservable;
import app.observer.ObservableRegistry;

@RunWith(RobolectricTestRunner.class)
public class LoginRegActivityTest {
    /**
     * Collects the observable from each CartObservable notification; JUnit builds a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List<Object> cartChanges = new ArrayList<>();

    @Before
    public void server() throws Exception {
        Accounts.setUp();
        // Registered before any screen is built, so notifications sent while signing in are
        // caught.
        ObservableRegistry.getInstance().getObservable(CartObservable.class).addObserver((o, arg) -> cartChanges.add(o));
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The pager is moved first so that the page being typed into is the one on screen.
     */
    static View page(LoginRegActivity screen, int index) {
        screen.viewPager.setCurrentItem(index);
        return screen.pagerAdapter.getItem(index).getView();
    }

    @Test
    public void registerSendsTheCodeAndNeedsTheAgreement() {
        LoginRegActivity screen = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        assertEquals("注册", screen.tabLayout.getTabAt(0).getText());
        View form = page(screen, 0);
        String phone = Accounts.newPhone();
        type(form, R.id.edit_phone, phone);
        form.findViewById(R.id.btn_sendcode).performClick();
        // The send button is disabled as soon as it is tapped, before the server answers.
        assertFalse(form.findViewById(R.id.btn_sendcode).isEnabled());
        Accounts.await(() -> ("验证码发送到:" + phone).equals(ShadowToast.getTextOfLatestToast()));
        // Accounts.code reads the code the backend issued for this phone, so the test can finish
        // the form.
        type(form, R.id.edit_code, Accounts.code(phone));
        type(form, R.id.password, "secret1");

        // Without the agreement checkbox ticked, the register is refused with a toast.
        form.findViewById(R.id.btn_register).performClick();
        assertEquals("请同意浣熊妈妈协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.btn_register).performClick();

        Accounts.await(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.instance.isLoggedIn());
        // Exactly one cart notification follows the successful register.
        assertEquals(1, cartChanges.size());
    }

    @Test
    public void anErrorStatusForTheCodeLetsTheUserAskAgain() {
        LoginRegActivity screen = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
        View form = page(screen, 0);
        String phone = Accounts.newPhone();
        type(form, R.id.edit_phone, phone);
        form.findViewById(R.id.btn_sendcode).performClick();
        // The tap has just disabled the button; an error response given straight to the callback
        // enables it again, so the user can ask for another code. The reset screen below behaves
        // the same way.
        new CodeCallback((RegisterFragment) screen.pagerAdapter.getItem(0), phone).onResponse(null, busy());
        assertTrue(form.findViewById(R.id.btn_sendcode).isEnabled());

        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(reset.getWindow().getDecorView(), R.id.edit_phone, phone);
        reset.sendCodeButton.performClick();
        new SendCodeCallback(reset, phone).onResponse(null, busy());
        assertTrue(reset.sendCodeButton.isEnabled());
    }

    /** The server's answer when it can't send a code now. */
    static Response<ResponseBody> busy() {
        // A 503 with an empty body; Retrofit's Response.error accepts only error statuses, so this
        // is always a failed response.
        return Response.error(503, ResponseBody.create(null, ""));
    }

    @Test
    public void loginRefusesAWrongPasswordThenSignsIn() throws Exception {
        User user = Accounts.signUp();
        UserSession.instance.logout();
        // EXTRA_TYPE 1 selects the login page at start, as the next assertion checks.
        Intent intent = new Intent().putExtra("EXTRA_TYPE", 1);
        LoginRegActivity screen = Robolectric.buildActivity(LoginRegActivity.class, intent).setup().get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        View form = page(screen, 1);
        type(form, R.id.edit_phone, user.phone);
        type(form, R.id.password, "wrong1");
        form.findViewById(R.id.btn_login).performClick();
        // A wrong password leaves the screen open with a toast starting 登录失败:; String.valueOf
        // turns a missing toast into "null" so the wait keeps polling instead of throwing.
        Accounts.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败:"));
        assertFalse(screen.isFinishing());

        type(form, R.id.password, user.password);
        form.findViewById(R.id.btn_login).performClick();
        Accounts.await(screen::isFinishing);
        assertEquals(user.phone, UserSession.instance.getUser().phone);
        // The count is still 1, so the failed login sent no cart notification.
        assertEquals(1, cartChanges.size());

        form.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetPwdActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordOpensTheLoginPage() throws Exception {
        User user = Accounts.signUp();
        ForgetPwdActivity screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // The reset screen fills the phone field with the signed-in user's phone.
        assertEquals(user.phone, ((TextView) screen.findViewById(R.id.edit_phone)).getText().toString());
        View form = screen.getWindow().getDecorView();
        screen.sendCodeButton.performClick();
        // The code goes into edit_piccode, and the two password fields differ at first to reach
        // the mismatch toast.
        type(form, R.id.edit_piccode, Accounts.code(user.phone));
        type(form, R.id.edit_pwd, "newpass1");
        type(form, R.id.edit_confirm, "newpass2");
        form.findViewById(R.id.button_commit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(form, R.id.edit_confirm, "newpass1");
        form.findViewById(R.id.button_commit).performClick();
        Accounts.await(screen::isFinishing);
        // A finished reset opens LoginRegActivity on the login page and leaves the session logged
        // out.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginRegActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("EXTRA_TYPE", -1));
        assertFalse(UserSession.instance.isLoggedIn());
    }
}
