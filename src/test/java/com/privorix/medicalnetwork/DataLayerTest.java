/*
 * Exercises the app's data layer end to end under Robolectric: RemoteProcess calls go through the
 * shared request queue to a freshly reset server, and DataBaseManager reads the bundled address
 * database. Each network test issues a call and blocks on a polled one-slot holder until the
 * callback delivers a Result. Tests that need server-issued values, like a sign-up code, read them
 * from the server's state object. The request-labelling test skips the network and inspects the
 * queued Volley request directly.
 */
package com.privorix.medicalnetwork;

import android.content.Context;

import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.DDX0201D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.request.DDX0101M01RequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.data.response.DDX0101M01ResponseData;
import com.privorix.medicalnetwork.db.DataBaseManager;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RemoteProcess and AppController's queue against the back-end stand-in, and the shipped address database. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private RemoteProcess rp;
    /**
     * Kept so tests can read values the server generated, such as the last verification code sent
     * to a mobile number.
     */
    private backend.BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps accounts and codes from one test out of the next.
        server = AppTestSupport.freshServer();
        rp = new RemoteProcess(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs one remote call synchronously: the callback stores the Result and waitFor polls until
     * it is non-null, so the caller gets the answer or waitFor gives up under the label
     * module/method.
     */
    private Result<?> call(String module, String method, Object data, Class cls) {
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // can read after the wait.
        final Result<?>[] answer = new Result<?>[1];
        rp.invoke(module, method, (com.privorix.medicalnetwork.data.GenericRequestData) data, cls,
                new RemoteResponseInvoke() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        answer[0] = result;
                    }
                });
        AppTestSupport.waitFor(module + "/" + method, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    /**
     * Builds the credential request shared by the code, login and sign-up calls; a null password
     * is passed when only a code is requested.
     */
    private AccessRequestData access(String mobile, String password) {
        UserConditionBean bean = new UserConditionBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setRole("0001");
        AccessRequestData data = new AccessRequestData();
        data.setBean(bean);
        return data;
    }

    @Test
    public void signUpWithTheIssuedCodeThenLogIn() {
        // Requesting a code first is needed because sign-up is checked against the code the server
        // issued for that number.
        Result<?> code = call("accessm", "getMobileCodeByRegister", access("13900000009", null), AccessResponseData.class);
        assertTrue(code.isSuccess());
        DDX0201D01ConditionBean bean = new DDX0201D01ConditionBean();
        bean.setMobile("13900000009");
        bean.setPassword("secret9");
        bean.setRole("0001");
        // The code is read back from server state rather than hard-coded, so the test follows
        // whatever code the server produced.
        bean.setCode(server.state().lastCode("13900000009"));
        DDX0101M01RequestData signUp = new DDX0101M01RequestData();
        signUp.setBean(bean);
        assertTrue(call("DDX0101M01", "doSignUpJson", signUp, DDX0101M01ResponseData.class).isSuccess());

        Result<?> login = call("accessm", "login", access("13900000009", "secret9"), AccessResponseData.class);
        assertTrue(login.isSuccess());
        // A successful login returns the account bean, so the mobile number echoed back proves the
        // new account was the one signed in.
        assertEquals("13900000009", ((AccessResponseData) login.getData()).getBean().getMobile());
    }

    @Test
    public void aWrongCodeOrPasswordIsAnErrorWithTheServersMessage() {
        call("accessm", "getMobileCodeByRegister", access("13900000008", null), AccessResponseData.class);
        DDX0201D01ConditionBean bean = new DDX0201D01ConditionBean();
        bean.setMobile("13900000008");
        bean.setPassword("secret8");
        // A code the server never issued must make sign-up fail with a field error keyed by the
        // bean path ecBean.code.
        bean.setCode("000000x");
        DDX0101M01RequestData signUp = new DDX0101M01RequestData();
        signUp.setBean(bean);
        Result<?> refused = call("DDX0101M01", "doSignUpJson", signUp, DDX0101M01ResponseData.class);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getData().getFieldErrors().containsKey("ecBean.code"));

        // This number and password pair is expected to be rejected, giving a failed Result whose
        // first action message is the server's text.
        Result<?> login = call("accessm", "login", access("13800000001", "wrong"), AccessResponseData.class);
        assertFalse(login.isSuccess());
        assertTrue(login.isHasMessage());
        assertEquals("用户名或密码错误", login.getData().getActionMessages().get(0));
    }

    @Test
    public void anExceptionBodyIsAnError() {
        final Result<?>[] answer = new Result<?>[1];
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        // The JSON value is cut off mid-object, so the server gets a malformed body.
        params.put("jsonString", "{\"ecBean\":{\"mobile\"");
        rp.invokeUsingMap("accessm", "login", params, AccessResponseData.class, new RemoteResponseInvoke<AccessResponseData>() {
            @Override
            public void InvokeCompleted(Result<AccessResponseData> result) {
                answer[0] = result;
            }
        });
        AppTestSupport.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        Result<?> result = answer[0];
        assertFalse(result.isSuccess());
        // On this failure the Result carries no data at all, unlike the refusals above, which
        // carry messages.
        assertEquals(null, result.getData());
    }

    @Test
    public void aFormBodyIsLabelledAsAForm() throws Exception {
        // A null callback is enough here because the request is cancelled before any answer can
        // arrive.
        rp.invokeUsingMap("accessm", "login", new java.util.HashMap<String, String>(), AccessResponseData.class, null);
        final com.android.volley.Request<?>[] sent = new com.android.volley.Request<?>[1];
        // cancelAll visits each queued request; the filter records the one it sees and returns
        // true, so nothing is actually sent.
        AppController.getInstance().getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                sent[0] = request;
                return true;
            }
        });
        // The request must send a Content-Type header that matches the type its own body reports.
        assertEquals(sent[0].getBodyContentType(), sent[0].getHeaders().get("Content-Type"));
    }

    @Test
    public void theAddressDatabaseReadsFromProvinceDownToStreet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database file has to be in place before DataBaseManager opens it.
        AppTestSupport.copyAddressDatabase();

        List<Prov> provinces = DataBaseManager.getProvinceList(context);
        assertFalse(provinces.isEmpty());
        // Each level is queried with the id of the first row above it, turned into a string by
        // concatenation, walking province to city to district to street.
        List<City> cities = DataBaseManager.getCityList(context, "" + provinces.get(0).getId());
        assertFalse(cities.isEmpty());
        List<Dist> areas = DataBaseManager.getAreaList(context, "" + cities.get(0).getId());
        assertFalse(areas.isEmpty());
        List<Street> streets = DataBaseManager.getStreetList(context, "" + areas.get(0).getId());
        assertTrue(streets.size() > 1);
        // Every street list read here should end with a catch-all entry named 其他, after at least
        // one real street.
        assertEquals("其他", streets.get(streets.size() - 1).getName());
    }
}
