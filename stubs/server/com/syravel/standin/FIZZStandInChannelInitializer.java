package com.syravel.standin;

import com.corundumstudio.socketio.SocketIOChannelInitializer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

/**
 * Part of the stand-in for the chat service's server (tests and the example): puts the HTTP API
 * on netty-socketio's own port. The SDK uses one server URL for the socket ({@code /socket.io/})
 * and for HTTP ({@code /api/...}), so a handler placed ahead of the Socket.IO handlers answers
 * every aggregated HTTP request under {@code /api/} from the server's routes and passes anything
 * else (handshakes, websocket frames) on untouched.
 */
class FIZZStandInChannelInitializer extends SocketIOChannelInitializer {

    private static final String API_HANDLER = "standInApi";
    private static final String API_PREFIX = "/api/";

    private final FIZZStandInServer mServer;

    FIZZStandInChannelInitializer(FIZZStandInServer server) {
        mServer = server;
    }

    @Override
    protected void addSocketioHandlers(ChannelPipeline pipeline) {
        super.addSocketioHandlers(pipeline);
        pipeline.addBefore(PACKET_HANDLER, API_HANDLER, new ApiHandler(mServer));
    }

    @ChannelHandler.Sharable
    private static final class ApiHandler extends ChannelInboundHandlerAdapter {

        private final FIZZStandInServer mServer;

        ApiHandler(FIZZStandInServer server) {
            mServer = server;
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof FullHttpRequest) {
                FullHttpRequest request = (FullHttpRequest) msg;
                String uri = request.uri();
                int queryStart = uri.indexOf('?');
                String path = queryStart < 0 ? uri : uri.substring(0, queryStart);
                if (path.startsWith(API_PREFIX)) {
                    try {
                        answer(ctx, request, path, queryStart < 0 ? null : uri.substring(queryStart + 1));
                    } finally {
                        request.release();
                    }
                    return;
                }
            }
            ctx.fireChannelRead(msg);
        }

        private void answer(ChannelHandlerContext ctx, FullHttpRequest request, String path, String query) {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, String> header : request.headers()) {
                headers.put(header.getKey().toLowerCase(), header.getValue());
            }
            FIZZStandInHttp.Request standInRequest = new FIZZStandInHttp.Request(request.method().name(), path, query,
                    headers, request.content().toString(StandardCharsets.UTF_8));
            FIZZStandInHttp.Response standInResponse = mServer.handleHttp(standInRequest);

            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(standInResponse.getStatus()),
                    Unpooled.wrappedBuffer(standInResponse.getBodyBytes()));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, standInResponse.getContentType());
            if (standInResponse.getLocation() != null) {
                response.headers().set(HttpHeaderNames.LOCATION, standInResponse.getLocation());
            }
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            boolean keepAlive = HttpUtil.isKeepAlive(request);
            if (keepAlive) {
                response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
                ctx.writeAndFlush(response);
            } else {
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            }
        }
    }
}
