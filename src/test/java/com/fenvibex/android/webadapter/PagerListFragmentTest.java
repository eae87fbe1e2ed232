/*
 * Drives a PagerListFragment subclass against a local HTTP server and checks the requests it sends
 * and the callbacks it receives. The server records each request as method, URI and body, and
 * always answers "halaman". It answers with status 500 on the path /rusak, and holds any request
 * whose query contains "lambat" until the test releases a permit. Each test starts with the search
 * string "doa" and the static page set to 2. It then waits for the callbacks collected in
 * ResultList.calls before asserting.
 */
package com.fenvibex.android.webadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbezo.android.hadisarbain.TestSupport;
import com.fenvibex.android.enums.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerListFragmentTest {

    /** The library's caller: a list that pages through search results. */
    public static class ResultList extends PagerListFragment {
        /**
         * Each callback is recorded in arrival order, in the exact text the tests compare against.
         */
        final List<String> calls = new ArrayList<String>();
        String url;

        @Override
        public void onLoaded(Boolean success, DownloadInfo downloadInfo, String result) {
            calls.add("loaded " + success + " " + downloadInfo + " " + result);
        }

        @Override
        public void onRefreshComplete(Boolean success, DownloadInfo downloadInfo, String result) {
            calls.add("refreshed " + success + " " + downloadInfo + " " + result);
        }

        @Override
        public List<NameValuePair> getPostParams() {
            return Collections.<NameValuePair>singletonList(new BasicNameValuePair("kota", "Jakarta Pusat"));
        }

        @Override
        public String getUrl() {
            return url;
        }
    }

    /**
     * Server handler threads add to this list while the test thread reads it, hence the
     * synchronized wrapper.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private final ResultList list = new ResultList();
    /**
     * It starts with no permits, so a slow request blocks in the handler until a test calls
     * release.
     */
    private final Semaphore slowAnswer = new Semaphore(0);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            if (exchange.getRequestURI().getQuery().contains("lambat"))
                slowAnswer.acquireUninterruptibly();
            byte[] answer = "halaman".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/rusak") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // A cached pool lets a new request be served while a slow one is still blocked.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        list.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cari";
        list.setSearchString("doa");
        // page is static, so it is set before every test; 2 shows up in the query as posisi=2.
        PagerListFragment.page = 2;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void waitForCalls(int count) throws InterruptedException {
        // Waits for an exact count, so an extra callback would keep it waiting.
        TestSupport.waitFor(() -> list.calls.size() == count);
    }

    @Test
    public void getRequestPostsTheParamsForThePageAndHandsOnTheBody() throws Exception {
        list.getRequest();
        waitForCalls(1);
        assertEquals("POST /cari?user=0&posisi=2&batas=10&kunci=doa kota=Jakarta+Pusat", requests.get(0));
        assertEquals("loaded true SUCCESS halaman", list.calls.get(0));
    }

    @Test
    public void refreshReportsOnceThenLoadsAgainAndResetAsksForTheFirstPage() throws Exception {
        // refresh reports through onRefreshComplete; reset then loads through onLoaded and asks
        // for posisi=0.
        list.refresh();
        waitForCalls(1);
        list.reset();
        waitForCalls(2);
        assertEquals("refreshed true SUCCESS halaman", list.calls.get(0));
        assertEquals("loaded true SUCCESS halaman", list.calls.get(1));
        assertEquals("POST /cari?user=0&posisi=0&batas=10&kunci=doa kota=Jakarta+Pusat", requests.get(1));
    }

    @Test
    public void refreshWhileALoadIsRunningReportsEachToItsOwnCallback() throws Exception {
        // This load uses "doa" and is answered at once, while the refresh below sends "lambat" and
        // stays blocked until the permit is released.
        list.getRequest();
        list.setSearchString("lambat");
        list.refresh();
        waitForCalls(1);
        slowAnswer.release();
        waitForCalls(2);
        assertEquals("loaded true SUCCESS halaman", list.calls.get(0));
        assertEquals("refreshed true SUCCESS halaman", list.calls.get(1));
    }

    @Test
    public void searchKeyIsEmptyUntilSetAndItsTextIsEncoded() throws Exception {
        // This instance never had setSearchString called, so its kunci is empty, yet posisi is
        // still 2 because page is shared.
        ResultList fresh = new ResultList();
        fresh.url = list.url;
        fresh.getRequest();
        TestSupport.waitFor(() -> requests.size() == 1);
        list.setSearchString("puasa & zakat=wajib");
        list.getRequest();
        TestSupport.waitFor(() -> requests.size() == 2);
        assertTrue(requests.get(0).startsWith("POST /cari?user=0&posisi=2&batas=10&kunci= "));
        // The query text is percent-encoded, so a space becomes %20, & becomes %26 and = becomes
        // %3D, while the form body encodes a space as +.
        assertTrue(requests.get(1).startsWith("POST /cari?user=0&posisi=2&batas=10&kunci=puasa%20%26%20zakat%3Dwajib "));
    }

    @Test
    public void serverErrorOrNoServerLoadsNothing() throws Exception {
        // /rusak makes the server answer 500, giving HTTP_ERROR with a null result; after the
        // stop, the connection fails and CONNECTION_ERROR is reported.
        list.url = list.url.replace("/cari", "/rusak");
        list.getRequest();
        waitForCalls(1);
        server.stop(0);
        list.getRequest();
        waitForCalls(2);
        assertEquals("loaded false HTTP_ERROR null", list.calls.get(0));
        assertEquals("loaded false CONNECTION_ERROR null", list.calls.get(1));
    }
}
