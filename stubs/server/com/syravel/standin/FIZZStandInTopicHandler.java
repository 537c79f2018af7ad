package com.syravel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchTopics;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the chat service's server (tests and the example): topics (user
 * topics and sticker packs). {@code fetchTopics} answers the topics of the state; the SDK then
 * fetches each new topic's details from its URL, and each new sticker pack's stickers from the
 * pack's {@code stickers_url}. The stand-in serves both from the state's topic items
 * ({@link FIZZStandInState.Topic#items}) and hands out {@code http://} URLs of its TLS port, which
 * the SDK fetches as {@code https://}.
 */
class FIZZStandInTopicHandler extends FIZZStandInHandler {

    static final String TOPIC_DETAILS_PATH = "/api/v4.0/topic_details";
    static final String STICKER_PACK_PATH = "/api/v4.0/sticker_pack";

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchTopics", FIZZPFetchTopics.FIZZFetchTopicsRequestP::new, this::fetchTopics);
        mServer.onHttp(TOPIC_DETAILS_PATH, this::topicDetails);
        mServer.onHttp(STICKER_PACK_PATH, this::stickerPack);
    }

    private FIZZPFetchTopics.FIZZFetchTopicsAckP fetchTopics(FIZZStandInCall call,
                                                             FIZZPFetchTopics.FIZZFetchTopicsRequestP request) {
        List<FIZZPFetchTopics.FIZZTopicsP> topics = new ArrayList<>();
        synchronized (mState) {
            for (FIZZStandInState.Topic topic : mState.getTopics()) {
                FIZZPFetchTopics.FIZZTopicsP entry = new FIZZPFetchTopics.FIZZTopicsP();
                entry.id = topic.id;
                entry.type = topic.type;
                entry.url = topic.url.isEmpty() ? url(TOPIC_DETAILS_PATH, "topicId", topic.id) : topic.url;
                entry.isPublic = topic.isPublic;
                entry.title = topic.title;
                topics.add(entry);
            }
        }
        FIZZPFetchTopics.FIZZFetchTopicsAckP ack = new FIZZPFetchTopics.FIZZFetchTopicsAckP();
        ack.status = true;
        ack.topics = topics.toArray(new FIZZPFetchTopics.FIZZTopicsP[0]);
        return ack;
    }

    /**
     * {@code {"items": [...]}}: the topic's items without their stickers; a sticker pack's
     * itemInfo gets its {@code stickers_url} and {@code sticker_count}.
     */
    private FIZZStandInHttp.Response topicDetails(FIZZStandInHttp.Request request) {
        JsonArray items = new JsonArray();
        synchronized (mState) {
            FIZZStandInState.Topic topic = mState.getTopic(request.param("topicId"));
            if (topic == null) {
                return FIZZStandInHttp.Response.errorDesc(404, "No such topic: " + request.param("topicId"));
            }
            for (JsonObject stored : topic.items.values()) {
                JsonObject item = stored.deepCopy();
                JsonArray stickers = (JsonArray) item.remove("stickers");
                if (stickers != null) {
                    JsonObject info = item.getAsJsonObject("itemInfo");
                    info.addProperty("stickers_url", url(STICKER_PACK_PATH, "topicId", topic.id)
                            + "&itemId=" + encode(item.get("id").getAsString()));
                    info.addProperty("sticker_count", stickers.size());
                }
                items.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        return FIZZStandInHttp.Response.ok(body);
    }

    /**
     * {@code {"package": {"stickers": [...]}}} of one sticker pack.
     */
    private FIZZStandInHttp.Response stickerPack(FIZZStandInHttp.Request request) {
        JsonObject body = new JsonObject();
        synchronized (mState) {
            FIZZStandInState.Topic topic = mState.getTopic(request.param("topicId"));
            JsonObject pack = topic == null ? null : topic.items.get(request.param("itemId"));
            if (pack == null || !pack.has("stickers")) {
                return FIZZStandInHttp.Response.errorDesc(404, "No such sticker pack: " + request.param("itemId"));
            }
            JsonObject stickers = new JsonObject();
            stickers.add("stickers", pack.get("stickers").deepCopy());
            body.add("package", stickers);
        }
        return FIZZStandInHttp.Response.ok(body);
    }

    /**
     * A URL of the TLS port with an http scheme, as the SDK expects them from the server.
     */
    private String url(String path, String key, String value) {
        return "http://" + FIZZStandInServer.HOST + ":" + mServer.getTlsPort() + path + "?" + key + "=" + encode(value);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
