/*
 * Robolectric tests that drive the app's sign-up and sign-in screens against a BackendServer
 * started before each test, with AppHost.settle run after each one. Most tests start in a brush
 * opened from ExerciseSteps.touristOnBank1771. There, a tap on favourite brings up the
 * Jump2LoginOrRegisterDialogFragment, whose buttons lead to RegisterActivity or LoginActivity.
 * Each step waits through AppHost.runUntil or AppHost.nextActivity for the asynchronous screen or
 * reply. An account a test needs in advance is made by a direct registration followed by a logout,
 * so the test then goes on without a signed-in user. The last tests cover an expired session, a
 * username taken twice and sign-up by mobile with an SMS code.
 */
package com.up91.android.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.ErrorKnowledgeActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.user.LoginActivity;
import com.hy.up91.android.edu.view.user.RegisterActivity;
import com.nd.hy.android.auth.storage.AuthPreferences;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;
import com.nd.up91.p17.R;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * A tourist who favourites a question is asked to sign in, and signs up or in from there; a member
 * whose session runs out is sent to sign in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristSignInTest {

    /**
     * Kept so tests can reach the server's auth side, both to expire its tokens and to read back
     * the SMS code it sent.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * The cast throws ClassCastException if the view with that id is not an EditText, and an id
     * the page lacks gives a NullPointerException.
     */
    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /** The dialog that a tourist's tap on favourite in a brush opens. */
    private static DialogFragment signInDialog() throws Exception {
        BrushExerciseActivity brush = ExerciseSteps.brush(ExerciseSteps.touristOnBank1771(), 1);
        ExerciseSteps.page(brush, 0);
        brush.findViewById(R.id.ib_favourite).performClick();
        Fragment host = brush.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The dialog is added to the child fragment manager of the fragment in fragment_container,
        // not to the activity's own manager, so the lookup goes through host.
        AppHost.runUntil(() -> host.getChildFragmentManager().findFragmentByTag("Jump2LoginOrRegisterDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("Jump2LoginOrRegisterDialogFragment");
        // A DialogFragment is in its manager before its Dialog is built, and getDialog() stays
        // null until onCreateDialog has run; callers click buttons on that Dialog, so it must
        // exist first.
        AppHost.runUntil(() -> dialog.getDialog() != null);
        return dialog;
    }

    @Test
    public void aTouristWritingANoteInTheListOfNotesIsAskedToSignIn() throws Exception {
        BrushExerciseActivity brush = ExerciseSteps.brush(ExerciseSteps.touristOnBank1771(), 1);
        ExerciseSteps.tapOption(brush, 0, 1);
        Fragment page = ExerciseSteps.page(brush, 0);
        ListView notesOfThePage = (ListView) page.getView().findViewById(R.id.lv_note);
        // Waits until the note list has an adapter with three rows; the row at index 2 is the one
        // whose tv_check_all_note is clicked next.
        AppHost.runUntil(() -> notesOfThePage.getAdapter() != null && notesOfThePage.getAdapter().getCount() == 3);
        // The row view is built straight from the adapter rather than taken from laid-out
        // children, so the click reaches whatever listener getView binds to it.
        notesOfThePage.getAdapter().getView(2, null, notesOfThePage).findViewById(R.id.tv_check_all_note).performClick();
        // Waits for both the dialog and its view, because et_note is found through getView().
        AppHost.runUntil(() -> ExerciseSteps.lastDialog(page) != null && ExerciseSteps.lastDialog(page).getView() != null);
        DialogFragment notes = ExerciseSteps.lastDialog(page);
        notes.getView().findViewById(R.id.et_note).performClick();
        // Here the sign-in dialog shows up in the notes dialog's child manager, not in the brush's
        // host fragment.
        AppHost.runUntil(() -> notes.getChildFragmentManager().findFragmentByTag("Jump2LoginOrRegisterDialogFragment") != null);
    }

    private static RegisterActivity registerPage() throws Exception {
        signInDialog().getDialog().findViewById(R.id.btn_register_at_once).performClick();
        // nextActivity hands back the RegisterActivity the click started, so callers can type into
        // the live page.
        return AppHost.nextActivity(RegisterActivity.class);
    }

    private static MainActivity registerByUsername(String username, String password) throws Exception {
        RegisterActivity register = registerPage();
        type(register, R.id.et_username, username);
        type(register, R.id.et_password, password);
        register.findViewById(R.id.btn_register).performClick();
        return AppHost.nextActivity(MainActivity.class);
    }

    /** Someone who signed up on this device earlier and then left it to a new user. */
    private static void registeredEarlier(String username, String password) throws Exception {
        // Built directly by Robolectric, with setup bringing it to resumed, instead of through the
        // dialog, so the account exists before the test's own flow begins.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_username, username);
        type(register, R.id.et_password, password);
        register.findViewById(R.id.btn_register).performClick();
        AppHost.nextActivity(MainActivity.class);
        // The logout leaves the app without a signed-in user for the following signInDialog, while
        // the account stays on the server for a later sign-in or a duplicate name.
        AssistModule.INSTANCE.getUserState().logout();
    }

    @Test
    public void aTouristRegistersFromTheDialogAndItsNameShowsInTheDrawer() throws Exception {
        MainActivity main = registerByUsername("reader01", "pass01");

        assertEquals("reader01", ExerciseSteps.text(main, R.id.tv_nickname));
        // After a registration the app no longer reports the none-register state.
        assertEquals(false, AssistModule.INSTANCE.isNoneRegisterState());
    }

    @Test
    public void aUserRegisteredEarlierSignsInFromTheDialogAndAWrongPasswordShowsTheError() throws Exception {
        registeredEarlier("reader02", "pass02");

        signInDialog().getDialog().findViewById(R.id.btn_login).performClick();
        LoginActivity login = AppHost.nextActivity(LoginActivity.class);
        type(login, R.id.et_username, "reader02");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        TextView error = (TextView) login.findViewById(R.id.tv_error);
        // The reply arrives asynchronously, so the wait ends only once tv_error holds some text,
        // and only then is it compared.
        AppHost.runUntil(() -> error.getText().length() > 0);
        assertEquals("帐号或密码错误", error.getText().toString());

        // The same LoginActivity is used again, so a failed try must leave the page able to sign
        // in with the right password and reach MainActivity.
        type(login, R.id.et_password, "pass02");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("reader02", ExerciseSteps.text(AppHost.nextActivity(MainActivity.class), R.id.tv_nickname));
    }

    @Test
    public void theLoginPageLinksToTheRegisterPage() throws Exception {
        signInDialog().getDialog().findViewById(R.id.btn_login).performClick();
        // The test has no assert of its own and rests on nextActivity finding RegisterActivity
        // started from tv_register.
        AppHost.nextActivity(LoginActivity.class).findViewById(R.id.tv_register).performClick();

        AppHost.nextActivity(RegisterActivity.class);
    }

    @Test
    public void aMemberWhoseSessionRunsOutWhileUsingTheAppIsSentToSignIn() throws Exception {
        MainActivity main = ExerciseSteps.memberOnBank1771("reader04");
        // Two hours later, for the server and for the app's saved session
        server.auth.expireTokens();
        // The saved session's user_create_timestamp is set to 0 on the app side, beside the token
        // expiry on the server side.
        new AuthPreferences(RuntimeEnvironment.getApplication()).put("user_create_timestamp", 0L);

        // Opening the wrong-question book is the first step after the expiry;
        // ErrorKnowledgeActivity starts, and after it the app starts LoginActivity.
        main.findViewById(R.id.tv_error_question_book).performClick();
        ErrorKnowledgeActivity book = AppHost.nextActivity(ErrorKnowledgeActivity.class);
        AppHost.nextActivity(LoginActivity.class);

        // The book is finishing and the user state no longer counts as logged in.
        assertTrue(book.isFinishing());
        assertFalse(AssistModule.INSTANCE.getUserState().isLoggedIn());
    }

    @Test
    public void aUsernameCanBeTakenOnlyOnce() throws Exception {
        registeredEarlier("reader03", "pass03");

        // Reached through the dialog after registeredEarlier has logged the first owner of the
        // name out.
        RegisterActivity again = registerPage();
        type(again, R.id.et_username, "reader03");
        type(again, R.id.et_password, "other");
        again.findViewById(R.id.btn_register).performClick();
        TextView error = (TextView) again.findViewById(R.id.tv_error);
        AppHost.runUntil(() -> error.getText().length() > 0);

        assertEquals("用户名已被使用", error.getText().toString());
    }

    @Test
    public void aMobileNumberSignsUpOnlyWithTheSmsCodeSentToIt() throws Exception {
        RegisterActivity register = registerPage();
        TextView error = (TextView) register.findViewById(R.id.tv_error);
        register.findViewById(R.id.btn_send_code).performClick();
        AppHost.runUntil(() -> error.getText().length() > 0);
        // With et_mobile still empty, tapping send code must give the empty-mobile message.
        assertEquals("手机号不能为空", error.getText().toString());
        type(register, R.id.et_mobile, "13900000001");
        register.findViewById(R.id.btn_send_code).performClick();
        // Waits until the server has recorded a code for the typed number before the form goes on.
        AppHost.runUntil(() -> server.auth.smsCodeSentTo("13900000001") != null);
        type(register, R.id.et_mobile_password, "pass03");
        register.findViewById(R.id.btn_mobile_register).performClick();
        // tv_error still holds the empty-mobile message, so a wait for any text would pass at
        // once; it waits for the exact invalid-code text instead, which is what registering with
        // no SMS code typed gives.
        AppHost.runUntil(() -> error.getText().toString().equals("无效验证码"));

        // The code is read back from the server, so only the code actually sent to that number is
        // entered.
        type(register, R.id.et_sms_code, server.auth.smsCodeSentTo("13900000001"));
        register.findViewById(R.id.btn_mobile_register).performClick();
        AppHost.nextActivity(MainActivity.class);

        assertNotNull(AssistModule.INSTANCE.getUserState().getUserId());
        // The signed-in user carries the registered mobile number as its phone.
        assertEquals("13900000001", AssistModule.INSTANCE.getUserState().getPhone());
    }
}
