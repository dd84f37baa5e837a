/*
 * call fills an RpcRequest as Example.handle does and lets the handler for a media type serve it
 * without HTTP. It then unpacks the reply with the matching Processor and writes it, after the
 * status code, as compact JSON with nulls kept. The tests compare that text exactly: results in
 * all three formats, named params, the code and status of each error, undecodable bodies, and the
 * fallback for unknown media types.
 */
package com.baidu.rpc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.gson.JsonCompactFormatter;
import com.baidu.gson.JsonParser;
import com.baidu.rpc.JsonProcessor;
import com.baidu.rpc.McpackLegacyProcessor;
import com.baidu.rpc.McpackProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.example.Example;

import org.junit.Test;

public class HandlerFactoryTest {

    /**
     * The three media types the factory tells apart; any other value, null included, gets the
     * legacy handler.
     */
    static final String JSON = "application/baidu.json-rpc";
    static final String MCPACK = "application/baidu.mcpack-rpc";
    static final String LEGACY = "application/baidu.mcpacklegacy-rpc";
    /**
     * Every error reply below has id null, even when the request had id 1; the message slot takes
     * raw JSON, so callers pass null or a quoted string.
     */
    static final String ERROR = "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":%d,\"message\":%s},\"id\":null}";

    /**
     * Hands the request to the handler for type as a caller's HTTP code does, packed and unpacked by
     * processor; gives the status code and the reply as JSON text.
     */
    static String call(String type, Processor processor, byte[] body) throws Exception {
        RpcRequest request = new RpcRequest();
        request.encoding = "utf-8";
        request.request = body;
        request.service = Example.Calculator.class;
        request.actor = new Example.SimpleCalculator();
        // A new factory is made per call; service fills in response and statusCode on the request.
        new HandlerFactory().getProtocolHandler(type).service(request);
        StringBuilder reply = new StringBuilder();
        // Nulls are written out so members such as "id":null and "message":null stay in the
        // compared text.
        new JsonCompactFormatter(false).format(processor.deserialize("utf-8", request.response), reply, true);
        return request.statusCode + " " + reply;
    }

    static String call(String type, Processor processor, String json) throws Exception {
        // The same JSON text can be sent in any format, because it is parsed and then packed by
        // the given processor.
        return call(type, processor, processor.serialize("utf-8", new JsonParser().parse(json)));
    }

    static String callJson(String json) throws Exception {
        return call(JSON, new JsonProcessor(), json);
    }

    @Test
    public void eachFormatIsAnsweredWithItsResult() throws Exception {
        assertEquals("200 {\"jsonrpc\":\"2.0\",\"result\":{\"sum\":6,\"max\":3},\"id\":1}",
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"stats\",\"params\":[[3,1,2]],\"id\":1}"));
        // A string id comes back unchanged in every format.
        String range = "{\"jsonrpc\":\"2.0\",\"method\":\"range\",\"params\":[1,4],\"id\":\"a\"}";
        String result = "200 {\"jsonrpc\":\"2.0\",\"result\":[1,2,3],\"id\":\"a\"}";
        assertEquals(result, call(MCPACK, new McpackProcessor(), range));
        assertEquals(result, call(LEGACY, new McpackLegacyProcessor(), range));
    }

    @Test
    public void namedParamsReachTheirArguments() throws Exception {
        // Members of a params object go to the parameters of those names, so range(2, 4) gives [2,
        // 3].
        assertEquals("200 {\"jsonrpc\":\"2.0\",\"result\":[2,3],\"id\":1}",
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"range\",\"params\":{\"from\":2,\"to\":4},\"id\":1}"));
    }

    @Test
    public void errorsGiveTheirCodeAndStatus() throws Exception {
        // A jsonrpc other than 2.0, and in the next case a missing method, give -32600 with status
        // 400.
        assertEquals("400 " + String.format(ERROR, -32600, "null"),
                callJson("{\"jsonrpc\":\"1.0\",\"method\":\"range\",\"params\":[1,4],\"id\":1}"));
        assertEquals("400 " + String.format(ERROR, -32600, "null"),
                callJson("{\"jsonrpc\":\"2.0\",\"params\":[1,4],\"id\":1}"));
        // An unknown method name gives 404, and too few params gives 500.
        assertEquals("404 " + String.format(ERROR, -32601, "null"),
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"sum\",\"params\":[1,4],\"id\":1}"));
        assertEquals("500 " + String.format(ERROR, -32602, "null"),
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"range\",\"params\":[1],\"id\":1}"));
        // A JsonRpcException from the service keeps its own code and message.
        assertEquals("500 " + String.format(ERROR, -32602, "\"to is less than from\""),
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"range\",\"params\":[4,1],\"id\":1}"));
        // Collections.max on the empty list throws NoSuchElementException, which, not being a
        // JsonRpcException, is answered as -32000 with its class name as the message.
        assertEquals("500 " + String.format(ERROR, -32000, "\"java.util.NoSuchElementException\""),
                callJson("{\"jsonrpc\":\"2.0\",\"method\":\"stats\",\"params\":[[]],\"id\":1}"));
    }

    @Test
    public void undecodableBodiesAreAnsweredWithParseErrors() throws Exception {
        byte[] junk = "junk".getBytes("utf-8");
        // Only the start is compared, since the message text comes from the decoder; mcpack
        // answers -32701 and legacy answers -32700, both with status 500.
        String mcpack = call(MCPACK, new McpackProcessor(), junk);
        assertTrue(mcpack, mcpack.startsWith("500 {\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32701,"));
        String legacy = call(LEGACY, new McpackLegacyProcessor(), junk);
        assertTrue(legacy, legacy.startsWith("500 {\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32700,"));
    }

    @Test
    public void otherContentTypesGetTheLegacyHandler() {
        HandlerFactory factory = new HandlerFactory();
        // assertSame shows the factory hands back the same handler object for the legacy type, an
        // unknown type and null.
        assertSame(factory.getProtocolHandler(LEGACY), factory.getProtocolHandler("text/plain"));
        assertSame(factory.getProtocolHandler(LEGACY), factory.getProtocolHandler(null));
    }
}
