/*
 * Starts the example server once for the class. It then checks, through assertServes, that proxies
 * made each way ProxyFactory offers give the same answers: by URL, by interface name, with an
 * explicit JSON or mcpack proxy, and through StatelessDelegate. The /auth context serves like the
 * example but first stores the Authorization header in a static field, which the last test reads
 * after its calls return.
 */
package com.baidu.rpc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.baidu.rpc.example.Example;
import com.baidu.rpc.example.Example.Calculator;
import com.baidu.rpc.example.Example.Stats;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.InvalidParamException;
import com.baidu.rpc.exception.JsonRpcException;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ProxyFactoryTest {

    /**
     * Shared by all tests, and stopped with no delay once they are done.
     */
    static HttpServer server;
    /**
     * Written on the server's thread for each /auth request, so it holds the header of the latest
     * one.
     */
    static String authorization;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Example.start();
        // Serves as the example does, and keeps the Authorization header it was sent.
        server.createContext("/auth", exchange -> {
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            new Example().handle(exchange);
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * range(1, 4) gives [1, 2, 3] because to is exclusive; stats of [3, 1, 2] gives sum 6 and max
     * 3.
     */
    static void assertServes(Calculator calculator) throws JsonRpcException {
        assertEquals(Arrays.asList(1, 2, 3), calculator.range(1, 4));
        Stats stats = calculator.stats(Arrays.asList(3, 1, 2));
        assertEquals(6, stats.sum);
        assertEquals(3, stats.max);
    }

    @Test
    public void urlWithNoBeanCallsByJson() throws Exception {
        // The server answers every path under / alike and picks the format from Content-Type, so
        // the json ending matters only to how ProxyFactory builds the proxy.
        assertServes(ProxyFactory.createProxy(Example.URL + "json", Calculator.class));
    }

    @Test
    public void mcpackProxiesGiveTheSameResults() throws Exception {
        // The legacy proxy sends gbk, and the example server takes the charset from the
        // Content-Type header, so both ends use it.
        assertServes(ProxyFactory.createProxy(Calculator.class,
                new McpackRpcProxy(Example.URL, "utf-8", new ExceptionHandler())));
        assertServes(ProxyFactory.createProxy(Calculator.class,
                new McpackLegacyRpcProxy(Example.URL, "gbk", new ExceptionHandler())));
    }

    @Test
    public void interfaceByNameTakesTheConfiguredBean() throws Exception {
        assertServes((Calculator) ProxyFactory.createProxy(Example.URL + "mcpacklegacy", Calculator.class.getName()));
        assertThrows(RuntimeException.class,
                () -> ProxyFactory.createProxy(Example.URL + "json", Calculator.class.getName()));
        // A blank URL is refused when the proxy is made, before any request is sent.
        assertThrows(IllegalArgumentException.class, () -> ProxyFactory.createProxy(" ", Calculator.class));
    }

    @Test
    public void serverErrorsAreThrownAsTheirException() {
        Calculator calculator = ProxyFactory.createProxy(Example.URL + "json", Calculator.class);
        // SimpleCalculator throws InvalidParamException; the server sends code -32602 with its
        // message, and ExceptionHandler rebuilds the same class and text on this side.
        InvalidParamException e = assertThrows(InvalidParamException.class, () -> calculator.range(4, 1));
        assertEquals("to is less than from", e.getMessage());
    }

    @Test
    public void statelessDelegateCallsWithBasicAuth() throws Exception {
        JsonRpcProxy proxy = new JsonRpcProxy(Example.URL + "auth", "utf-8", new ExceptionHandler());
        BasicAuthHandler auth = new BasicAuthHandler();
        auth.setUsername("user");
        auth.setPassword("a password long enough that its Base64 form runs past one line");
        proxy.setAuthHandler(auth);
        // StatelessDelegate gives each call its own clone of proxy; the copy is shallow, so it
        // keeps the auth handler set above.
        assertServes(ProxyFactory.createProxy(Calculator.class, new StatelessDelegate(proxy)));
        // The header is compared whole, so any line break inside the encoded credentials would
        // fail this check.
        assertEquals("Basic dXNlcjphIHBhc3N3b3JkIGxvbmcgZW5vdWdoIHRoYXQgaXRzIEJhc2U2NCBmb3JtIHJ1bnMgcGFzdCBvbmUgbGluZQ==",
                authorization);
    }
}
