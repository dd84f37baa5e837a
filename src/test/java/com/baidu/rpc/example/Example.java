package com.baidu.rpc.example;

import com.baidu.rpc.client.ProxyFactory;
import com.baidu.rpc.exception.InvalidParamException;
import com.baidu.rpc.exception.JsonRpcException;
import com.baidu.rpc.server.HandlerFactory;
import com.baidu.rpc.server.RpcRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The host's part: an HTTP server on 127.0.0.1 that hands each request to HandlerFactory, then
 * calls it through ProxyFactory in the three wire formats.
 */
public class Example implements HttpHandler {

    /** The port that server_config.xml names. */
    static final int PORT = 18080;
    /**
     * Ends in a slash so callers can add a path; for example, URL + "json" ends in /json.
     */
    public static final String URL = "http://127.0.0.1:" + PORT + "/";

    public interface Calculator {
        /**
         * from is inclusive and to is exclusive; a to equal to from gives an empty list.
         */
        List<Integer> range(int from, int to) throws JsonRpcException;

        Stats stats(List<Integer> values) throws JsonRpcException;
    }

    /**
     * Plain public fields, filled and read by the JSON conversion on both ends.
     */
    public static class Stats {
        public int sum;
        public int max;
    }

    public static class SimpleCalculator implements Calculator {
        public List<Integer> range(int from, int to) throws JsonRpcException {
            if (to < from) {
                throw new InvalidParamException("to is less than from");
            }
            List<Integer> values = new ArrayList<Integer>();
            // For example, range(7, 10) gives [7, 8, 9].
            for (int i = from; i < to; i++) {
                values.add(i);
            }
            return values;
        }

        public Stats stats(List<Integer> values) {
            Stats stats = new Stats();
            // An empty list makes Collections.max throw NoSuchElementException, which
            // HandlerFactoryTest expects to be answered as a -32000 error; sum wraps around on int
            // overflow.
            stats.max = Collections.max(values);
            for (int value : values) {
                stats.sum += value;
            }
            return stats;
        }
    }

    /**
     * One factory serves every request, including those of the extra Example that ProxyFactoryTest
     * makes for /auth.
     */
    static final HandlerFactory handlers = new HandlerFactory();

    public void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // With "application/baidu.json-rpc; charset=gbk" the encoding becomes gbk; everything
        // after charset= up to the end is taken, and a header with no charset gives utf-8.
        int charset = type == null ? -1 : type.indexOf("charset=");
        RpcRequest request = new RpcRequest();
        request.encoding = charset < 0 ? "utf-8" : type.substring(charset + "charset=".length()).trim();
        request.request = exchange.getRequestBody().readAllBytes();
        request.service = Calculator.class;
        request.actor = new SimpleCalculator();
        try {
            // The media type is the text before the first semicolon, trimmed; a missing header
            // passes null, which HandlerFactoryTest shows gets the legacy handler.
            handlers.getProtocolHandler(type == null ? null : type.split(";")[0].trim()).service(request);
        } catch (JsonRpcException e) {
            // HttpHandler.handle may throw only IOException, so a failure the handler throws
            // instead of answering is wrapped.
            throw new IOException(e);
        }
        // The exact body length gives a fixed Content-Length; a zero-length reply would instead be
        // sent chunked.
        exchange.sendResponseHeaders(request.statusCode, request.response.length);
        exchange.getResponseBody().write(request.response);
        exchange.close();
    }

    public static HttpServer start() throws IOException {
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the
        // system.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // The / context matches every path; a longer context such as /auth takes its own requests
        // first.
        server.createContext("/", new Example());
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
        Calculator json = ProxyFactory.createProxy(URL + "json", Calculator.class);
        Calculator mcpack = ProxyFactory.createProxy(URL + "mcpack", Calculator.class);
        Calculator legacy = ProxyFactory.createProxy(URL + "mcpacklegacy", Calculator.class);
        // Prints [1, 2, 3, 4], then sum 6 and max 3, then [7, 8, 9].
        System.out.println("json: range(1, 5) = " + json.range(1, 5));
        Stats stats = mcpack.stats(Arrays.asList(3, 1, 2));
        System.out.println("mcpack: stats([3, 1, 2]) = sum " + stats.sum + ", max " + stats.max);
        System.out.println("mcpack legacy: range(7, 10) = " + legacy.range(7, 10));
        System.out.println("serving at " + URL + " until stopped");
    }
}
